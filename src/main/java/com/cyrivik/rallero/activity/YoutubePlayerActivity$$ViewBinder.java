/*
 * Binds the player activity's layout views into its public fields, on top of the bindings the base
 * activity class makes, and clears them again on unbind. bind returns a Binding whose constructor
 * does every lookup against source, and its unbind nulls the same seven fields after the
 * superclass unbinds.
 */
package com.cyrivik.rallero.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.fmsirvent.ParallaxEverywhere.PEWImageView;
import com.cyrivik.rallero.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
public class YoutubePlayerActivity$$ViewBinder<T extends com.cyrivik.rallero.activity.YoutubePlayerActivity> extends com.cyrivik.rallero.activity.base.BaseActivity$$ViewBinder<T> {
  // The returned Binding is the Unbinder, so the caller keeps it and calls unbind when the views
  // go away.
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends com.cyrivik.rallero.activity.YoutubePlayerActivity> extends com.cyrivik.rallero.activity.base.BaseActivity$$ViewBinder.BaseActivityUnbinder<T> {
    public Binding(final T target, Finder finder, Object source) {
      // The superclass bindings run first, so base activity fields are set before this class's
      // own.
      super(target, finder, source);

      // Only the coordinator layout and the player container are looked up as required and fail
      // when their id is absent; every optional lookup leaves its field null, which is why the
      // activity null-checks those fields before use.
      target.mMainCoordinatorLayout = finder.findRequiredViewAsType(source, R.id.youtube_player_main_coordinator_layout, "field 'mMainCoordinatorLayout'", CoordinatorLayout.class);
      target.mThumbnailImageContainerView = finder.findOptionalView(source, R.id.youtube_player_you_thumbnail_image_container_view);
      target.mThumbnailImageView = finder.findOptionalViewAsType(source, R.id.youtube_player_you_thumbnail_image_view, "field 'mThumbnailImageView'", PEWImageView.class);
      target.mYoutubeContainerView = finder.findRequiredView(source, R.id.youtube_player_you_tube_player_container, "field 'mYoutubeContainerView'");
      target.mTitleTextView = finder.findOptionalViewAsType(source, R.id.youtube_player_title_text_view, "field 'mTitleTextView'", TextView.class);
      target.mViewsValueTextView = finder.findOptionalViewAsType(source, R.id.youtube_player_views_value_text_view, "field 'mViewsValueTextView'", TextView.class);
      target.mShareFloatingActionButton = finder.findOptionalViewAsType(source, R.id.youtube_player_share_image_view, "field 'mShareFloatingActionButton'", ImageView.class);
    }

    @Override public void unbind() {
      // Copying the target to a local first keeps it usable for the clears below whatever
      // super.unbind does with this.target.
      T target = this.target;

      super.unbind();
      target.mMainCoordinatorLayout = null;
      target.mThumbnailImageContainerView = null;
      target.mThumbnailImageView = null;
      target.mYoutubeContainerView = null;
      target.mTitleTextView = null;
      target.mViewsValueTextView = null;
      target.mShareFloatingActionButton = null;
    }
  }
}
