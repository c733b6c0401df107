/*
 * View holder for one filter option in the home feed list, with IntPair as its data type through
 * BaseViewHolder. It exposes a checkable container, its label and icon, and two dividers. The
 * generated binder fills these fields in and clears them; the constructor only forwards to the
 * base class.
 */
package com.cyrivik.rallero.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.view.CheckableLinearLayout;

import app.shared.core.adapter.holder.BaseViewHolder;
import app.chart.model.IntPair;

public class ListItemHomeFeedFilterViewHolder extends BaseViewHolder<IntPair> {

    /**
     * Public and non-final so the binder can assign it and later null it.
     */
    @BindView(R.id.list_item_home_feed_filter_icon_text_conatiner_checkable_linear_layout) public CheckableLinearLayout mIconTextCheckableLinearLayout;
    @BindView(R.id.list_item_home_feed_filter_text_view) public TextView mTextView;
    @BindView(R.id.list_item_home_feed_filter_icon_image_view) public ImageView mIconImageView;
    /**
     * Null until binding and again after unbind, like every bound field here.
     */
    @BindView(R.id.divider) public View mDivider;
    @BindView(R.id.divider_highlighted) public View mDividerHighlighted;

    public ListItemHomeFeedFilterViewHolder(
            final Context context,
            final View view
    ) {
        super(context, view);
    }

}
