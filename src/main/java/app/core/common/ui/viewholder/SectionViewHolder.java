package app.core.common.ui.viewholder;

import android.content.Context;
import android.view.View;

import app.shared.core.adapter.holder.BaseViewHolder;

/**
 * View holder of a list section header.
 */
public class SectionViewHolder<T> extends BaseViewHolder<T> {

    public SectionViewHolder(Context context, View view) {
        super(context, view);
    }
}
