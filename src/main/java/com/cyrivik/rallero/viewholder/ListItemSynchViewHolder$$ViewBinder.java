/*
 * Wires the four view fields of a ListItemSynchViewHolder to the views with matching ids under a
 * source, and clears them again later. bind creates a Binding, whose constructor looks up each
 * view through the Finder, and the returned Unbinder nulls the same fields once.
 */
package com.cyrivik.rallero.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivik.rallero.R;

public class ListItemSynchViewHolder$$ViewBinder<T extends ListItemSynchViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends ListItemSynchViewHolder> implements Unbinder {
    public T target;

    public Binding(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a missing id or a view of another type makes the Finder fail,
      // naming the quoted field.
      target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.list_item_synch_title_text_view, "field 'mTitleTextView'", TextView.class);
      target.mLicenceTypeTextView = finder.findRequiredViewAsType(source, R.id.list_item_synch_licence_type_text_view, "field 'mLicenceTypeTextView'", TextView.class);
      target.mFavouriteIconImageView = finder.findRequiredViewAsType(source, R.id.list_item_synch_favourite_icon_image_view, "field 'mFavouriteIconImageView'", ImageView.class);
      target.mCurrencyFeeTextView = finder.findRequiredViewAsType(source, R.id.list_item_synch_currency_fee_text_view, "field 'mCurrencyFeeTextView'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitleTextView = null;
      target.mLicenceTypeTextView = null;
      target.mFavouriteIconImageView = null;
      target.mCurrencyFeeTextView = null;

      this.target = null;
    }
  }
}
