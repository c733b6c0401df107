/*
 * View holder for one music entry in the home list, typed to Music through MediaViewHolder. The
 * generated binder fills in a background image and four text views. The constructor also stores a
 * UserAccount.RightsType given by whoever creates the holder.
 */
package com.cyrivik.rallero.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.Music;
import com.cyrivik.rallero.model.api.UserAccount;

import app.shared.core.adapter.holder.MediaViewHolder;

public class ListItemHomeMusicViewHolder extends MediaViewHolder<Music> {

    @BindView(R.id.list_item_home_music_bg_image_view) public ImageView mBgImageView;
    @BindView(R.id.list_item_home_music_title_text_view) public TextView mTitleTextView;
    @BindView(R.id.list_item_home_music_artists_writers_text_view) public TextView mArtistsWritersTextView;
    @BindView(R.id.list_item_home_music_earnings_text_view) public TextView mEarningsTextView;
    @BindView(R.id.list_item_home_music_earnings_value_text_view) public TextView mEarningsValueTextView;

    /**
     * Set from the constructor argument; it is public and mutable, so it can be changed after
     * construction.
     */
    public UserAccount.RightsType rightsType;

    public ListItemHomeMusicViewHolder(
            final Context context,
            final View view,
            final UserAccount.RightsType rightsType
    ) {
        // Uses MediaViewHolder's two-argument constructor, unlike the YouTube holder, which passes
        // an extra flag.
        super(context, view);
        this.rightsType = rightsType;
    }

}
