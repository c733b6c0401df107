/*
 * View holder for one video entry in the home list, typed to Video through MediaViewHolder. It
 * exposes a ParallaxEverywhere PEWImageView background, title and views text, and a share icon,
 * all assigned and cleared by the generated binder.
 */
package com.cyrivik.rallero.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fmsirvent.ParallaxEverywhere.PEWImageView;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.Video;

import app.shared.core.adapter.holder.MediaViewHolder;

public class ListItemHomeYoutubeViewHolder extends MediaViewHolder<Video> {

    @BindView(R.id.list_item_home_youtube_bg_image_view) public PEWImageView mBgImageView;
    @BindView(R.id.list_item_home_youtube_title_text_view) public TextView mTitleTextView;
    @BindView(R.id.list_item_home_youtube_views_text_view) public TextView mViewsTextView;
    @BindView(R.id.list_item_home_youtube_share_image_view) public ImageView mShareImageView;

    public ListItemHomeYoutubeViewHolder(
            final Context context,
            final View view
    ) {
        // Passes true as a third argument to MediaViewHolder, unlike the music holder, which uses
        // the two-argument constructor.
        super(context, view, true);
    }

}
