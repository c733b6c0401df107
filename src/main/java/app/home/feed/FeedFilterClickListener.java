/*
 * Turns a tap on a filter menu row into a filter choice. The row's title string resource picks the
 * FeedAdapter filter type, and both are passed to the fragment's onFilterSelected. A title outside
 * the five known ones does nothing.
 */
package app.home.feed;

import android.view.View;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.fragment.HomeFeedFragment;

import app.chart.model.IntPair;
import app.client.main.adapter.FeedAdapter;

public class FeedFilterClickListener implements View.OnClickListener {
    public final FeedFilterAdapter adapter;
    public final IntPair item;

    public FeedFilterClickListener(final FeedFilterAdapter adapter, final IntPair item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        // The item's first value is the title resource id. For example, the row titled with the
        // news string calls onFilterSelected(NEWS, that id). The adapter's listener must be a
        // HomeFeedFragment for the cast to succeed.
        switch (this.item.first) {
            case R.string.home_feed_filter_list_all_item:
                ((HomeFeedFragment) this.adapter.listener).onFilterSelected(FeedAdapter.FilterType.NONE, this.item.first);
                break;
            case R.string.home_feed_filter_list_activity_item:
                ((HomeFeedFragment) this.adapter.listener).onFilterSelected(FeedAdapter.FilterType.ACTIVITY, this.item.first);
                break;
            case R.string.home_feed_filter_list_news_item:
                ((HomeFeedFragment) this.adapter.listener).onFilterSelected(FeedAdapter.FilterType.NEWS, this.item.first);
                break;
            case R.string.home_feed_filter_list_synch_item:
                ((HomeFeedFragment) this.adapter.listener).onFilterSelected(FeedAdapter.FilterType.SYNCH, this.item.first);
                break;
            case R.string.home_feed_filter_list_twitter_item:
                ((HomeFeedFragment) this.adapter.listener).onFilterSelected(FeedAdapter.FilterType.TWITTER, this.item.first);
                break;
            default:
                break;
        }
    }
}
