/*
 * Binds a list of videos into cards in a RecyclerView: each card gets a background image, a title,
 * a view count, a click listener that opens the player and a share button. The view count counts
 * up from zero the first time a position is bound and is shown as plain text on later binds.
 * animatedPositions remembers which positions have already been bound. The host passed as callback
 * is handed to the share and click listeners.
 */
package app.home.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.Images;
import com.cyrivik.rallero.model.api.Video;
import com.cyrivik.rallero.viewholder.ListItemHomeYoutubeViewHolder;

import java.util.ArrayList;
import java.util.HashSet;

import app.mobile.client.share.ShareClickListener;
import app.common.utils.AppUtils;
import app.prefs.AppPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeYoutubeAdapter extends RecyclerView.Adapter
{
    public ArrayList<Video> videos;
    public VideoListHost callback;

    public Context context;

    /**
     * Positions, not videos, are recorded, so after the list changes a new video at an already
     * bound position shows its count without animating.
     */
    public HashSet<Integer> animatedPositions = new HashSet<>();

    public HomeYoutubeAdapter(Context context, ArrayList<Video> videosList, VideoListHost listener)
    {
        this.context = context;
        this.videos = videosList;
        this.callback = listener;
    }

    @Override
    public int getItemCount()
    {
        return this.videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ListItemHomeYoutubeViewHolder vh = (ListItemHomeYoutubeViewHolder) holder;
        final Video video = this.videos.get(position);

        vh.itemView.setOnClickListener(new YoutubeVideoClickListener(this, video, vh));

        // Read before the position is added at the end of this method, so it is false only on the
        // first bind of this position.
        boolean itemAlreadyAnimated = this.animatedPositions.contains(position);

        // set background image
        String imageURL = null;
        final Images image = video.image;
        if (image != null)
        {
            imageURL = image.large;
        }
        // The tag holds the last URL loaded into this view; a recycled holder already showing the
        // same URL skips the reload, while a null tag always triggers one.
        if (vh.mBgImageView.getTag()==null || !vh.mBgImageView.getTag().equals(imageURL))
        {
            ImageLoader.getInstance().displayImage(imageURL, vh.mBgImageView, AppUtils.defaultImageOptions());
            vh.mBgImageView.setTag(imageURL);
        }

        vh.mTitleTextView.setText(AppUtils.htmlToSpanned(video.title));
        // A count of zero is never animated; it falls to the else branch and is shown formatted at
        // once.
        if (!itemAlreadyAnimated && video.views != 0)
        {
            // a recycled holder may still be counting up an earlier video
            if (vh.viewsAnimator != null)
            {
                vh.viewsAnimator.cancel();
            }
            vh.viewsAnimator = AppPrefs.animateAbbreviatedLong(0L, video.views, vh.mViewsTextView, vh.isCompact);
        }
        else
        {
            // Cancelled before the text is set so that a count-up still running on this recycled
            // holder cannot overwrite it.
            if (vh.viewsAnimator != null)
            {
                vh.viewsAnimator.cancel();
            }
            vh.mViewsTextView.setAlpha(1.0f);
            vh.mViewsTextView.setText(AppUtils.formatCount(video.views, vh.isCompact));
        }

        vh.mShareImageView.setOnClickListener(new ShareClickListener(vh, callback, video));

        this.animatedPositions.add(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_home_youtube, parent, false);
        return new ListItemHomeYoutubeViewHolder(this.context, view);
    }

    /**
     * Implemented by the fragment that shows the list of videos.
     */
    public interface VideoListHost
    {
    }
}
