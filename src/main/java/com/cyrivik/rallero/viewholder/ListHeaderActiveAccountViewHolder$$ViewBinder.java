/*
 * Wires the active-account header holder's name TextView from its view tree and clears it again.
 * bind creates a Binding whose constructor looks up the required view by id and assigns it to the
 * holder's public field. unbind nulls that field and the stored target, so a second unbind throws.
 */
package com.cyrivik.rallero.viewholder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivik.rallero.R;

public class ListHeaderActiveAccountViewHolder$$ViewBinder<T extends ListHeaderActiveAccountViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends ListHeaderActiveAccountViewHolder> implements Unbinder {
    public T target;

    public Binding(T target, Finder finder, Object source) {
      this.target = target;

      target.mNameTextView = finder.findRequiredViewAsType(source, R.id.list_header_active_account_name_text_view, "field 'mNameTextView'", TextView.class);
    }

    @Override
    public void unbind() {
      // target is nulled at the end of unbind, so this guard makes a repeated unbind fail loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mNameTextView = null;
      this.target = null;
    }
  }
}
