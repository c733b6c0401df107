/*
 * View holder for a section title in the sync-status header list. Its data type is Integer through
 * BaseViewHolder, and it exposes one title TextView filled in by the generated binder.
 */
package com.cyrivik.rallero.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrivik.rallero.R;

import app.shared.core.adapter.holder.BaseViewHolder;

public class ListHeaderSynchStatusSectionViewHolder extends BaseViewHolder<Integer> {

    /**
     * Null before binding and after unbind, so any code using it must run between the two.
     */
    @BindView(R.id.list_header_synch_status_section_title_text_view) public TextView mTitleTextView;

    public ListHeaderSynchStatusSectionViewHolder(
            final Context context,
            final View view
    ) {
        super(context, view);
    }

}
