package app.shared.core.adapter.holder;

import android.content.Context;
import android.view.View;

/**
 * View holder of an account row or header.
 */
public class AccountViewHolder<T> extends BaseViewHolder<T> {

    public AccountViewHolder(Context context, View view) {
        super(context, view);
    }
}
