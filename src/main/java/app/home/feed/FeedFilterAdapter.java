/*
 * Builds the home feed's filter menu from a resource array whose entries each pair a title string
 * with an icon, and shows it in a RecyclerView. Each bound row gets a FeedFilterClickListener that
 * reports the chosen item through the listener. The row matching the feed adapter's current filter
 * is drawn checked and highlighted, and it can't be clicked. The item list is fixed at
 * construction, so it reflects the rights type of the account that was active at that moment.
 */
package app.home.feed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.UserAccount;
import com.cyrivik.rallero.viewholder.ListItemHomeFeedFilterViewHolder;

import java.util.ArrayList;

import app.chart.model.IntPair;
import app.client.main.adapter.FeedAdapter;

public class FeedFilterAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<IntPair> items;
    public final FeedAdapter feedAdapter;

    /**
     * Has no methods; the listener passed in must be a HomeFeedFragment, because
     * FeedFilterClickListener casts it to that class to report a choice.
     */
    public interface FeedFilterListener {
    }

    public final FeedFilterListener listener;

    public FeedFilterAdapter(final Context context, final FeedFilterListener listener, final FeedAdapter feedAdapter) {
        this.context = context;
        final UserAccount currentAccount = RalleroApplication.instance.appState.activeAccount;

        final ArrayList<IntPair> items = new ArrayList<>();
        final Resources resources = context.getResources();
        final TypedArray list = resources.obtainTypedArray(R.array.home_feed_filter_dialog_list);
        // Each element of the outer array is itself a typed array. Only entries with exactly two
        // items become menu items, with the title at index 0 and the icon at index 1; any other
        // entry is dropped.
        for (int i = 0; i < list.length(); i++) {
            TypedArray entry = resources.obtainTypedArray(list.getResourceId(i, 0));
            if (entry.length() == 2) {
                int itemText = entry.getResourceId(0, 0);
                int itemIcon = entry.getResourceId(1, 0);
                // Do not add synchs item if user's rights type is neighbouring rights
                if (currentAccount.getRightsType() == UserAccount.RightsType.NEIGHBOURING_RIGHTS && itemText == R.string.home_feed_filter_list_synch_item) {
                    // Recycled before continue because the recycle at the end of the loop is
                    // skipped on this path.
                    entry.recycle();
                    continue;
                }
                items.add(new IntPair(itemText, itemIcon));
            }
            entry.recycle();
        }
        list.recycle();
        this.items = items;

        this.listener = listener;
        this.feedAdapter = feedAdapter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ListItemHomeFeedFilterViewHolder itemHolder = (ListItemHomeFeedFilterViewHolder) holder;
        final IntPair item = items.get(position);
        // A new listener is set on every bind, so a recycled row always reports the item at its
        // current position.
        holder.itemView.setOnClickListener(new FeedFilterClickListener(this, item));
        // Read at bind time, so a filter change only shows once the rows are bound again. For
        // example, with filter NEWS only the row titled with the news string is active, and with
        // NONE only the "all" row is.
        final FeedAdapter.FilterType filter = this.feedAdapter.filter;
        final int title = item.first;
        // Check if item is current set filter
        final boolean isActive = (filter == FeedAdapter.FilterType.NONE && title == R.string.home_feed_filter_list_all_item)
                || (filter == FeedAdapter.FilterType.ACTIVITY && title == R.string.home_feed_filter_list_activity_item)
                || (filter == FeedAdapter.FilterType.NEWS && title == R.string.home_feed_filter_list_news_item)
                || (filter == FeedAdapter.FilterType.SYNCH && title == R.string.home_feed_filter_list_synch_item)
                || (filter == FeedAdapter.FilterType.TWITTER && title == R.string.home_feed_filter_list_twitter_item);
        // Show the highlighted divider for the selected item, which can't be clicked again
        if (isActive) {
            itemHolder.mDividerHighlighted.setVisibility(View.VISIBLE);
            itemHolder.mDivider.setVisibility(View.GONE);
            itemHolder.itemView.setClickable(false);
        } else {
            itemHolder.mDivider.setVisibility(View.VISIBLE);
            itemHolder.mDividerHighlighted.setVisibility(View.GONE);
            itemHolder.itemView.setClickable(true);
        }
        // The checked state is set in both cases, so a recycled row never keeps an old check.
        itemHolder.mIconTextCheckableLinearLayout.setChecked(isActive);
        itemHolder.mTextView.setText(item.first);
        itemHolder.mIconImageView.setImageResource(item.second);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_feed_filter, parent, false);
        return new ListItemHomeFeedFilterViewHolder(context, view);
    }
}
