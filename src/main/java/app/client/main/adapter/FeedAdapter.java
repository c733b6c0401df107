/*
 * Builds a home feed list that shows only the feeds the current filter lets through. The
 * constructor first reads the filter dialog's resource list into a map from label to icon. It then
 * fills filteredItems through applyFilter. getItemCount and onBindViewHolder read only
 * filteredItems, so a change to items shows on screen only after applyFilter runs again. Each row
 * gets its title, icon and label from the filter type of its feed, and a click listener bound to
 * that feed.
 */
package app.client.main.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.Feed;
import com.cyrivik.rallero.viewholder.ListItemHomeFeedViewHolder;

import java.util.ArrayList;

import app.common.utils.AppUtils;
import app.home.feed.FeedItemClickListener;

/**
 * Home feed list. items holds every feed; the rows show the ones that the current filter lets
 * through. Tapping a row is handled by FeedItemClickListener, which reports to listener.
 */
public class FeedAdapter extends RecyclerView.Adapter {

    /**
     * Implemented by the fragment that shows the feed.
     */
    public interface Listener {
    }

    /**
     * The filters of the filter dialog; NONE shows every feed.
     */
    public enum FilterType {
        NONE,
        ACTIVITY,
        NEWS,
        SYNCH,
        TWITTER
    }

    public final Context context;
    public final ArrayList<Feed> items;
    public final ArrayList<Feed> filteredItems = new ArrayList<>();
    public FilterType filter = FilterType.NONE;
    public final Listener listener;
    /**
     * Filter label to icon, read from the filter dialog list, so a row shows its filter's icon.
     */
    public final SparseIntArray icons = new SparseIntArray();

    public FeedAdapter(Context context, ArrayList<Feed> items, Listener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;

        final Resources resources = context.getResources();
        // Each entry of this array is itself an array resource: index 0 holds a label string id,
        // which becomes the key, and index 1 holds the icon id. A missing id reads as 0.
        final TypedArray list = resources.obtainTypedArray(R.array.home_feed_filter_dialog_list);
        for (int i = 0; i < list.length(); i++) {
            TypedArray entry = resources.obtainTypedArray(list.getResourceId(i, 0));
            icons.put(entry.getResourceId(0, 0), entry.getResourceId(1, 0));
            // Each nested TypedArray is recycled once read, and the outer one after the loop, as
            // TypedArray requires.
            entry.recycle();
        }
        list.recycle();

        // Starts with NONE, so every feed shows until a filter is chosen.
        applyFilter(filter);
    }

    /**
     * Shows the items of the given type only, or all of them for NONE.
     */
    public void applyFilter(FilterType filter) {
        this.filter = filter;
        filteredItems.clear();
        for (Feed feed : items) {
            // A feed whose type maps to NONE shows only under NONE. For example, with filter NEWS,
            // a SYNCH_SINGLE feed maps to SYNCH and is skipped.
            if (filter == FilterType.NONE || getFilterType(feed.feedType) == filter) {
                filteredItems.add(feed);
            }
        }
        // The whole list is rebuilt, so every row is redrawn rather than notified item by item.
        notifyDataSetChanged();
    }

    /**
     * SYNCH_SINGLE is the only feed type mapped to SYNCH. Any other unlisted type, null included,
     * falls through to NONE.
     */
    public static FilterType getFilterType(Feed.FeedType feedType) {
        if (feedType == Feed.FeedType.ACTIVITY) {
            return FilterType.ACTIVITY;
        } else if (feedType == Feed.FeedType.NEWS) {
            return FilterType.NEWS;
        } else if (feedType == Feed.FeedType.SYNCH_SINGLE) {
            return FilterType.SYNCH;
        } else if (feedType == Feed.FeedType.TWITTER) {
            return FilterType.TWITTER;
        }
        return FilterType.NONE;
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ListItemHomeFeedViewHolder holder = (ListItemHomeFeedViewHolder) viewHolder;
        final Feed feed = filteredItems.get(position);

        final String title;
        final int label;
        // The label chosen here is also the key into icons, so it must be one of the dialog list's
        // label ids. A label not found there gives icon id 0.
        switch (getFilterType(feed.feedType)) {
            case ACTIVITY:
                title = feed.activityCategoryName;
                label = R.string.home_feed_filter_list_activity_item;
                break;
            case NEWS:
                title = feed.title;
                label = R.string.home_feed_filter_list_news_item;
                break;
            case SYNCH:
                title = feed.projectTitle;
                label = R.string.home_feed_filter_list_synch_item;
                break;
            case TWITTER:
                // Twitter rows show a fixed title from resources, not a field of the feed.
                title = context.getString(R.string.home_feed_twitter_item_title);
                label = R.string.home_feed_filter_list_twitter_item;
                break;
            default:
                title = feed.title;
                label = R.string.home_feed_filter_list_all_item;
                break;
        }
        holder.mIconImageView.setImageResource(icons.get(label));
        // A null or empty title shows as empty text; anything else is parsed as HTML.
        holder.mTitleTextView.setText(TextUtils.isEmpty(title) ? "" : AppUtils.htmlToSpanned(title));
        holder.mDateTimeTextView.setText(AppUtils.formatDate("dd MMM yyyy, HH:mm", feed.createdDate));
        holder.mBodyTextView.setText(TextUtils.isEmpty(feed.message) ? "" : AppUtils.htmlToSpanned(feed.message));

        // The last row ends the list with the white divider.
        if (position == filteredItems.size() - 1) {
            holder.showWhiteDivider();
        } else {
            // Holders are reused, so both dividers are set on every bind. Otherwise a row that was
            // once last would keep its white divider.
            holder.mDividerWhite.setVisibility(View.GONE);
            holder.mDividerLightGrey.setVisibility(View.VISIBLE);
        }

        // A new listener is made on each bind, so a reused holder reports the feed now at its
        // position.
        holder.itemView.setOnClickListener(new FeedItemClickListener(this, feed));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_home_feed, parent, false);
        // The holder gets the adapter's context, not the parent's.
        return new ListItemHomeFeedViewHolder(context, view);
    }
}
