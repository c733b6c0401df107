/*
 * Click listener for a YouTube row that shares the row's video when tapped.
 */
package app.mobile.client.share;

import android.view.View;

import com.cyrivik.rallero.model.api.Video;
import com.cyrivik.rallero.viewholder.ListItemHomeYoutubeViewHolder;

import app.common.utils.AppUtils;
import app.home.feed.HomeYoutubeAdapter;

/**
 * Shares the video of a YouTube list row.
 */
public class ShareClickListener implements View.OnClickListener {
    public final ListItemHomeYoutubeViewHolder holder;
    public final HomeYoutubeAdapter.VideoListHost host;
    public final Video video;

    public ShareClickListener(ListItemHomeYoutubeViewHolder holder, HomeYoutubeAdapter.VideoListHost host, Video video) {
        this.holder = holder;
        this.host = host;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        // The share starts from the context the holder was built with, and it sends this
        // listener's video, not one looked up again from the list.
        AppUtils.shareVideo(holder.context, video);
    }
}
