/*
 * Binds the home feed item's icon, title, date-time and body text views and its white and
 * light-grey dividers. The Binding constructor does one required lookup per field, type-checking
 * the image and text views and fetching the dividers as plain Views. unbind nulls all six fields
 * and then its own target. Since target becomes null, a second call hits the guard and throws.
 */
package com.cyrivik.rallero.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivik.rallero.R;

public class ListItemHomeFeedViewHolder$$ViewBinder<T extends ListItemHomeFeedViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends ListItemHomeFeedViewHolder> implements Unbinder {
    public T target;

    public Binding(T target, Finder finder, Object source) {
      this.target = target;

      target.mIconImageView = finder.findRequiredViewAsType(source, R.id.list_item_home_feed_icon_image_view, "field 'mIconImageView'", ImageView.class);
      target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.list_item_home_feed_title_text_view, "field 'mTitleTextView'", TextView.class);
      target.mDateTimeTextView = finder.findRequiredViewAsType(source, R.id.list_item_home_feed_date_time_text_view, "field 'mDateTimeTextView'", TextView.class);
      target.mBodyTextView = finder.findRequiredViewAsType(source, R.id.list_item_home_feed_body_text_view, "field 'mBodyTextView'", TextView.class);
      // Both dividers come from ids specific to the home feed item, unlike the shared divider ids
      // used by the account and filter rows.
      target.mDividerWhite = finder.findRequiredView(source, R.id.list_item_home_feed_divider_white, "field 'mDividerWhite'");
      target.mDividerLightGrey = finder.findRequiredView(source, R.id.list_item_home_feed_divider_light_grey, "field 'mDividerLightGrey'");
    }

    @Override
    public void unbind() {
      // target is null only after a completed unbind, so this catches a repeated call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mIconImageView = null;
      target.mTitleTextView = null;
      target.mDateTimeTextView = null;
      target.mBodyTextView = null;
      target.mDividerWhite = null;
      target.mDividerLightGrey = null;
      this.target = null;
    }
  }
}
