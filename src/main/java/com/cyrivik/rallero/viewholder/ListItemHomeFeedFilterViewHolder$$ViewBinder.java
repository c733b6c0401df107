/*
 * Binds the home feed filter row's five views: a checkable container, a label, an icon and two
 * dividers. The Binding constructor looks up each required view by id and assigns it to the
 * holder. The container, label and icon are type-checked, and the dividers are fetched as plain
 * Views. unbind nulls all five fields and the target, and a repeated call throws.
 */
package com.cyrivik.rallero.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.view.CheckableLinearLayout;

public class ListItemHomeFeedFilterViewHolder$$ViewBinder<T extends ListItemHomeFeedFilterViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends ListItemHomeFeedFilterViewHolder> implements Unbinder {
    public T target;

    public Binding(T target, Finder finder, Object source) {
      this.target = target;

      // Type-checked against CheckableLinearLayout, so the layout must declare that exact custom
      // view (or a subclass) under this id.
      target.mIconTextCheckableLinearLayout = finder.findRequiredViewAsType(source, R.id.list_item_home_feed_filter_icon_text_conatiner_checkable_linear_layout, "field 'mIconTextCheckableLinearLayout'", CheckableLinearLayout.class);
      target.mTextView = finder.findRequiredViewAsType(source, R.id.list_item_home_feed_filter_text_view, "field 'mTextView'", TextView.class);
      target.mIconImageView = finder.findRequiredViewAsType(source, R.id.list_item_home_feed_filter_icon_image_view, "field 'mIconImageView'", ImageView.class);
      // Divider ids are the generic divider and divider_highlighted, shared with the account list
      // item layout.
      target.mDivider = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
      target.mDividerHighlighted = finder.findRequiredView(source, R.id.divider_highlighted, "field 'mDividerHighlighted'");
    }

    @Override
    public void unbind() {
      // Fires on a second unbind, because target is cleared as the last step below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mIconTextCheckableLinearLayout = null;
      target.mTextView = null;
      target.mIconImageView = null;
      target.mDivider = null;
      target.mDividerHighlighted = null;
      this.target = null;
    }
  }
}
