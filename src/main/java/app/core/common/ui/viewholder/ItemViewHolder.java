/*
 * Generic list-item holder adding nothing to BaseViewHolder; its constructor passes context and
 * view straight through.
 */
package app.core.common.ui.viewholder;

import android.content.Context;
import android.view.View;

import app.shared.core.adapter.holder.BaseViewHolder;

/**
 * View holder of a list item.
 */
public class ItemViewHolder<T> extends BaseViewHolder<T> {

    public ItemViewHolder(Context context, View view) {
        super(context, view);
    }
}
