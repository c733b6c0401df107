/*
 * Shows an empty view when the adapter has no items and hides it otherwise. One shared observer
 * re-checks the count whenever the adapter reports a change, an insert or a removal. setAdapter
 * moves that observer from the old adapter to the new one, and setEmptyView checks at once.
 */
package com.cyrivik.rallero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView extension that supports empty view
 */
public class EmptyViewRecyclerView extends RecyclerView {

    public View emptyView;

    public final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public EmptyViewRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void updateEmptyView() {
        // Nothing happens until both an empty view and an adapter are set; a count of 0 makes the
        // view VISIBLE, a count of 3 makes it GONE.
        if (emptyView != null && getAdapter() != null) {
            // True here means the empty view is hidden.
            boolean hasItems = getAdapter().getItemCount() > 0;
            emptyView.setVisibility(hasItems ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Unregistering first stops a replaced adapter from driving the empty view afterwards.
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        // Visibility is not recomputed here; it changes on the new adapter's next notification or
        // a setEmptyView call.
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    public void setEmptyView(View view) {
        emptyView = view;
        updateEmptyView();
    }

}
