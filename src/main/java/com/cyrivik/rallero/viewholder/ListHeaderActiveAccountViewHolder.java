/*
 * View holder for the active-account list header. It is typed to UserAccount through
 * AccountViewHolder and exposes the name TextView that its generated binder fills in. The
 * constructor only passes context and view to the base class.
 */
package com.cyrivik.rallero.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.UserAccount;

import app.shared.core.adapter.holder.AccountViewHolder;

public class ListHeaderActiveAccountViewHolder extends AccountViewHolder<UserAccount> {

    /**
     * Public and non-final because the binder assigns it directly and nulls it on unbind.
     */
    @BindView(R.id.list_header_active_account_name_text_view) public TextView mNameTextView;

    public ListHeaderActiveAccountViewHolder(
            final Context context,
            final View view
    ) {
        super(context, view);
    }

}
