// Stand-in for header-decor (ca.barrenechea.widget.recyclerview.decoration), which no registry here
// serves: only the members this app calls, written from its callers.
package ca.barrenechea.widget.recyclerview.decoration;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** An adapter whose rows fall into sections, each with a header view. */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    /** The section of the row at position; rows of one section share an id; -1 for a row with no header. */
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewholder, int position);
}
