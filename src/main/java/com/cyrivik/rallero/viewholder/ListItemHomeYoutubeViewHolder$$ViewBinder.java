/*
 * Binds the home YouTube item's parallax background image, title text, views text and share icon,
 * and releases them again. The Binding constructor does one required, type-checked lookup per
 * field. unbind nulls the four fields and then the target, and a repeated call throws.
 */
package com.cyrivik.rallero.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fmsirvent.ParallaxEverywhere.PEWImageView;
import com.cyrivik.rallero.R;

public class ListItemHomeYoutubeViewHolder$$ViewBinder<T extends ListItemHomeYoutubeViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends ListItemHomeYoutubeViewHolder> implements Unbinder {
    public T target;

    public Binding(T target, Finder finder, Object source) {
      this.target = target;

      // The type check is against PEWImageView from the ParallaxEverywhere library, so a plain
      // ImageView under this id fails the lookup.
      target.mBgImageView = finder.findRequiredViewAsType(source, R.id.list_item_home_youtube_bg_image_view, "field 'mBgImageView'", PEWImageView.class);
      target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.list_item_home_youtube_title_text_view, "field 'mTitleTextView'", TextView.class);
      target.mViewsTextView = finder.findRequiredViewAsType(source, R.id.list_item_home_youtube_views_text_view, "field 'mViewsTextView'", TextView.class);
      target.mShareImageView = finder.findRequiredViewAsType(source, R.id.list_item_home_youtube_share_image_view, "field 'mShareImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
      // This guard rejects a second unbind, because target is null by then.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mBgImageView = null;
      target.mTitleTextView = null;
      target.mViewsTextView = null;
      target.mShareImageView = null;
      this.target = null;
    }
  }
}
