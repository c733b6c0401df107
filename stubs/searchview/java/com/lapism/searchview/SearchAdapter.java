// Stand-in for lapism SearchView (com.lapism.searchview), which no registry here serves:
// only the members this app calls, written from its callers.
package com.lapism.searchview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivik.rallero.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The suggestion list of a SearchView: the search history (read from SearchHistoryTable when
 * created, or given by setData), narrowed to the rows containing the typed text. Each row is a
 * TextView with the id R.id.textView_item_text; a tap is passed to every item click listener.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ResultViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<OnItemClickListener> listeners = new ArrayList<>();
    private List<SearchItem> data = new ArrayList<>();
    private final List<SearchItem> shown = new ArrayList<>();
    private CharSequence filterText = "";

    public SearchAdapter(Context context) {
        this.context = context;
        reload();
    }

    /** Adds the listener at position in the call order, or last when position is null. */
    public void addOnItemClickListener(OnItemClickListener listener, Integer position) {
        if (position == null) {
            listeners.add(listener);
        } else {
            listeners.add(position, listener);
        }
    }

    public void setData(List<SearchItem> data) {
        this.data = data == null ? new ArrayList<SearchItem>() : data;
        filter(filterText);
    }

    /** Reads the history again (after the app has saved a search). */
    void reload() {
        setData(new SearchHistoryTable(context).getAllItems(SearchHistoryTable.mConnectionKey));
    }

    /** Keeps the rows whose text contains text, ignoring case; an empty text keeps them all. */
    void filter(CharSequence text) {
        filterText = text == null ? "" : text;
        String needle = filterText.toString().toLowerCase(Locale.getDefault());
        shown.clear();
        for (SearchItem item : data) {
            if (item.getText() != null && item.getText().toString().toLowerCase(Locale.getDefault()).contains(needle)) {
                shown.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setId(R.id.textView_item_text);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
        text.setPadding(padding, padding, padding, padding);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setTextColor(Color.DKGRAY);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ResultViewHolder(text);
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        holder.text.setText(shown.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ResultViewHolder(TextView view) {
            super(view);
            text = view;
            view.setOnClickListener(v -> {
                for (OnItemClickListener listener : new ArrayList<>(listeners)) {
                    listener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
