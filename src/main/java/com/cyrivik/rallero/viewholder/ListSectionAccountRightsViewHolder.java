package com.cyrivik.rallero.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.UserAccount;

import app.core.common.ui.viewholder.SectionViewHolder;

/**
 * Renders a section title in the UI for a UserAccount rights type.
 */
public class ListSectionAccountRightsViewHolder
        extends SectionViewHolder<UserAccount.RightsType> {

    /**
     * These views are only bound here. Nothing in this class sets their text or image.
     */
    @BindView(R.id.list_section_account_rights_name_text_view) public TextView mNameTextView;
    @BindView(R.id.list_section_account_rights_icon_image_view) public ImageView    mIconImageView;

    /**
     * Constructor.
     *
     * @param context the context.
     * @param view    the view the viewHolder is being constructed around.
     */
    public ListSectionAccountRightsViewHolder(Context context, View view) {
        // The views are assigned by the matching ViewBinder, not by this constructor.
        super(context, view);
    }

}
