/*
 * Handles a tap on a home feed entry: the owning fragment opens what the entry points to, and a
 * tracking event is logged. Twitter and news entries open the entry's url in the fragment's web
 * view, with a title that depends on the kind of entry; synch entries open the synch details
 * screen. The branch is chosen by the ordinal of the feed type, so it depends on the order of that
 * enum's constants.
 */
package app.home.feed;

import android.text.TextUtils;
import android.view.View;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.SynchDetailsActivity;
import com.cyrivik.rallero.fragment.HomeFeedFragment;
import com.cyrivik.rallero.model.api.Feed;

import org.json.JSONException;
import org.json.JSONObject;

import app.client.main.adapter.FeedAdapter;
import app.common.utils.AppUtils;
import timber.log.Timber;

public class FeedItemClickListener implements View.OnClickListener {
    public final FeedAdapter owner;
    public final Feed feed;

    public FeedItemClickListener(final FeedAdapter owner, final Feed feed) {
        this.owner = owner;
        this.feed = feed;
    }

    @Override
    public void onClick(final View v) {
        final HomeFeedFragment fragment = (HomeFeedFragment) this.owner.listener;
        // Set on every tap, including taps whose feed type opens nothing.
        fragment.exitTracked = true;
        // Feed type ordinals: 0 twitter, 2 synch, 3 news
        final int ordinal = this.feed.feedType.ordinal();
        if (ordinal == 0) {
            fragment.openWebView(fragment.getString(R.string.home_feed_twitter_item_title), this.feed.url);
            final JSONObject properties = new JSONObject();
            try {
                // A failure to build the properties is only logged; the event is still sent, with
                // whatever properties were set.
                properties.put("URL", this.feed.url);
            } catch (JSONException e) {
                Timber.e(e.getMessage());
            }
            AppUtils.trackEvent("Tapped Twitter Link", properties);
        } else if (ordinal == 2) {
            // Both ids are needed to build the details intent; if either is null or empty, the tap
            // does nothing and no event is sent.
            if (!TextUtils.isEmpty(this.feed.synchId) && !TextUtils.isEmpty(this.feed.id)) {
                fragment.startActivity(SynchDetailsActivity.createIntent(fragment.getContext(), this.feed.synchId, this.feed.id));
                final JSONObject properties = new JSONObject();
                try {
                    properties.put("Synch ID", this.feed.synchId);
                } catch (JSONException e) {
                    Timber.e(e.getMessage());
                }
                AppUtils.trackEvent("Tapped Feed Synch", properties);
            }
        } else if (ordinal == 3) {
            // Only INTERNAL news gets the internal title and event name; every other news type,
            // null included, is treated as external.
            if (this.feed.newsType == Feed.NewsType.INTERNAL) {
                fragment.openWebView(fragment.getString(R.string.home_feed_news_item_internal_title), this.feed.url);
                final JSONObject properties = new JSONObject();
                try {
                    properties.put("URL", this.feed.url);
                } catch (JSONException e) {
                    Timber.e(e.getMessage());
                }
                AppUtils.trackEvent("Tapped Rallero News", properties);
            } else {
                fragment.openWebView(fragment.getString(R.string.home_feed_news_item_external_title), this.feed.url);
                final JSONObject properties = new JSONObject();
                try {
                    properties.put("URL", this.feed.url);
                } catch (JSONException e) {
                    Timber.e(e.getMessage());
                }
                AppUtils.trackEvent("Tapped Industry News", properties);
            }
        }
    }
}
