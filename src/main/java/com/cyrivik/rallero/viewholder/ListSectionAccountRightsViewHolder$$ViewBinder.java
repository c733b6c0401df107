/*
 * Sets the name text view and icon image view of a ListSectionAccountRightsViewHolder from views
 * found by id under a source, and later nulls them. The Binding keeps the target until unbind
 * clears both fields and then the target.
 */
package com.cyrivik.rallero.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivik.rallero.R;

public class ListSectionAccountRightsViewHolder$$ViewBinder<T extends ListSectionAccountRightsViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends ListSectionAccountRightsViewHolder> implements Unbinder {
    public T target;

    public Binding(T target, Finder finder, Object source) {
      this.target = target;

      target.mNameTextView = finder.findRequiredViewAsType(source, R.id.list_section_account_rights_name_text_view, "field 'mNameTextView'", TextView.class);
      target.mIconImageView = finder.findRequiredViewAsType(source, R.id.list_section_account_rights_icon_image_view, "field 'mIconImageView'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNameTextView = null;
      target.mIconImageView = null;

      // Clearing the target last is what makes a repeated unbind hit the IllegalStateException
      // above.
      this.target = null;
    }
  }
}
