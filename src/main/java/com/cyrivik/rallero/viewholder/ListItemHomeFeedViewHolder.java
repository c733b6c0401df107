/*
 * View holder for one home feed entry, typed to Feed through BaseViewHolder. The generated binder
 * fills in its icon, three text views and two dividers. showWhiteDivider switches which divider is
 * visible, so it can only run while the holder is bound.
 */
package com.cyrivik.rallero.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.Feed;

import app.shared.core.adapter.holder.BaseViewHolder;

public class ListItemHomeFeedViewHolder extends BaseViewHolder<Feed> {

    @BindView(R.id.list_item_home_feed_icon_image_view) public ImageView mIconImageView;
    @BindView(R.id.list_item_home_feed_title_text_view) public TextView mTitleTextView;
    @BindView(R.id.list_item_home_feed_date_time_text_view) public TextView mDateTimeTextView;
    @BindView(R.id.list_item_home_feed_body_text_view) public TextView mBodyTextView;
    @BindView(R.id.list_item_home_feed_divider_white) public View mDividerWhite;
    @BindView(R.id.list_item_home_feed_divider_light_grey) public View mDividerLightGrey;

    public ListItemHomeFeedViewHolder(
            final Context context,
            final View view
    ) {
        super(context, view);
    }

    /**
     * Shows the white divider and sets the light-grey one to GONE, so it takes no layout space. It
     * must run after binding, because both fields are null before bind and after unbind.
     */
    public final void showWhiteDivider() {
        mDividerWhite.setVisibility(View.VISIBLE);
        mDividerLightGrey.setVisibility(View.GONE);
    }

}
