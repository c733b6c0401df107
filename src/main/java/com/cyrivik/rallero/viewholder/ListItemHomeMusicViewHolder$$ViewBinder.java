/*
 * Binds the home music item's background image and four text views: title, artists and writers,
 * the earnings label and the earnings value. Each is a required, type-checked lookup done in the
 * Binding constructor. unbind nulls all five and then the target, and a repeated call throws.
 */
package com.cyrivik.rallero.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivik.rallero.R;

public class ListItemHomeMusicViewHolder$$ViewBinder<T extends ListItemHomeMusicViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends ListItemHomeMusicViewHolder> implements Unbinder {
    public T target;

    public Binding(T target, Finder finder, Object source) {
      this.target = target;

      // Any missing id or mismatched view type fails here, during construction of the Binding,
      // before the holder is used.
      target.mBgImageView = finder.findRequiredViewAsType(source, R.id.list_item_home_music_bg_image_view, "field 'mBgImageView'", ImageView.class);
      target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.list_item_home_music_title_text_view, "field 'mTitleTextView'", TextView.class);
      target.mArtistsWritersTextView = finder.findRequiredViewAsType(source, R.id.list_item_home_music_artists_writers_text_view, "field 'mArtistsWritersTextView'", TextView.class);
      target.mEarningsTextView = finder.findRequiredViewAsType(source, R.id.list_item_home_music_earnings_text_view, "field 'mEarningsTextView'", TextView.class);
      target.mEarningsValueTextView = finder.findRequiredViewAsType(source, R.id.list_item_home_music_earnings_value_text_view, "field 'mEarningsValueTextView'", TextView.class);
    }

    @Override
    public void unbind() {
      // target is set to null as the last step, so a second unbind reaches this exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mBgImageView = null;
      target.mTitleTextView = null;
      target.mArtistsWritersTextView = null;
      target.mEarningsTextView = null;
      target.mEarningsValueTextView = null;
      this.target = null;
    }
  }
}
