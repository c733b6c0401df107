/*
 * Opens YoutubePlayerActivity for one video when its list card is tapped, animating five views of
 * the card into the player as shared elements and recording a tracking event. HomeYoutubeAdapter
 * creates a new listener on each bind, holding that bind's video and holder. The adapter's
 * callback must be the HomeYoutubeFragment, which starts the activity.
 */
package app.home.feed;

import android.content.Intent;
import android.view.View;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.YoutubePlayerActivity;
import com.cyrivik.rallero.fragment.HomeYoutubeFragment;
import com.cyrivik.rallero.model.api.Video;
import com.cyrivik.rallero.viewholder.ListItemHomeYoutubeViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.utils.AppUtils;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import timber.log.Timber;

public class YoutubeVideoClickListener implements View.OnClickListener
{
    public final HomeYoutubeAdapter adapter;
    public final Video video;
    public final ListItemHomeYoutubeViewHolder holder;

    public YoutubeVideoClickListener(HomeYoutubeAdapter adapter, Video video,
                                     ListItemHomeYoutubeViewHolder holder)
    {
        this.adapter = adapter;
        this.video = video;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        // The background image's vertical scroll space is read at tap time and sent with the
        // intent as "parallax_scroll_space".
        float scrollSpace = this.holder.mBgImageView.getScrollSpaceY();
        HomeYoutubeFragment fragment = (HomeYoutubeFragment) this.adapter.callback;

        // shared elements of the transition into the player
        View imageView = v.findViewById(R.id.list_item_home_youtube_bg_image_container_view);
        // findViewById searches inside the tapped card, and each view is paired with its own
        // transition name, so all five IDs must exist in the card layout or getTransitionName is
        // called on null.
        Pair<View, String> imagePair = new Pair<>(imageView, imageView.getTransitionName());
        View titleView = v.findViewById(R.id.list_item_home_youtube_title_text_view);
        Pair<View, String> titlePair = new Pair<>(titleView, titleView.getTransitionName());
        View viewsHeadingView = v.findViewById(R.id.list_item_home_youtube_views_heading_text_view);
        Pair<View, String> viewsHeadingPair = new Pair<>(viewsHeadingView, viewsHeadingView.getTransitionName());
        View viewsView = v.findViewById(R.id.list_item_home_youtube_views_text_view);
        Pair<View, String> viewsPair = new Pair<>(viewsView, viewsView.getTransitionName());
        View shareView = v.findViewById(R.id.list_item_home_youtube_share_image_view);
        Pair<View, String> sharePair = new Pair<>(shareView, shareView.getTransitionName());
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(),
                imagePair, titlePair, viewsHeadingPair, viewsPair, sharePair);

        Intent intent = new Intent(fragment.getContext(), YoutubePlayerActivity.class);
        intent.putExtra("video", this.video);
        intent.putExtra("parallax_scroll_space", scrollSpace);
        fragment.startActivity(intent, options.toBundle());

        // A JSONException from put is only logged, and the event is still sent without the ID.
        AppUtils.trackEvent("Tapped Youtube Video", new JSONObject() {{
            try
            {
                put("Youtube ID", video.id);
            }
            catch (JSONException e)
            {
                Timber.e(e.getMessage());
            }
        }});
    }
}
