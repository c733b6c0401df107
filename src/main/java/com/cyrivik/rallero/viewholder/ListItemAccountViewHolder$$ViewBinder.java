/*
 * Binds the account list item's name TextView and its two divider views, and clears them on
 * unbind. The Binding constructor looks up each view in the order declared. unbind nulls the three
 * holder fields and then its own target reference.
 */
package com.cyrivik.rallero.viewholder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivik.rallero.R;

public class ListItemAccountViewHolder$$ViewBinder<T extends ListItemAccountViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends ListItemAccountViewHolder> implements Unbinder {
    public T target;

    public Binding(T target, Finder finder, Object source) {
      this.target = target;

      target.mNameTextView = finder.findRequiredViewAsType(source, R.id.list_item_account_name_text_view, "field 'mNameTextView'", TextView.class);
      // The dividers are fetched as plain Views with findRequiredView, so only their presence is
      // checked, not their type. The ids divider and divider_highlighted are also used by the home
      // feed filter item.
      target.mDivider = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
      target.mDividerHighlighted = finder.findRequiredView(source, R.id.divider_highlighted, "field 'mDividerHighlighted'");
    }

    @Override
    public void unbind() {
      // This guard rejects a second unbind, because target is null by then.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mNameTextView = null;
      target.mDivider = null;
      target.mDividerHighlighted = null;
      this.target = null;
    }
  }
}
