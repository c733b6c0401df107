/*
 * View holder for one account row, typed to UserAccount through AccountViewHolder. It exposes the
 * name text and a normal and a highlighted divider as public fields that the generated binder
 * assigns and clears.
 */
package com.cyrivik.rallero.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.UserAccount;

import app.shared.core.adapter.holder.AccountViewHolder;

public class ListItemAccountViewHolder extends AccountViewHolder<UserAccount> {

    @BindView(R.id.list_item_account_name_text_view) public TextView mNameTextView;
    /**
     * Both divider fields are plain Views; the binder does no type cast for them.
     */
    @BindView(R.id.divider) public View mDivider;
    @BindView(R.id.divider_highlighted) public View mDividerHighlighted;

    public ListItemAccountViewHolder(
            final Context context,
            final View view
    ) {
        super(context, view);
    }

}
