/*
 * Binds the music details screen's views to MusicDetailsActivity's public fields and releases them
 * again. bind hands the work to a new DetailsFieldBinder. Its constructor lets the base binder run
 * first, then looks up each view by resource id and assigns it. unbind runs the base unbind and
 * then sets every one of the ten fields back to null.
 */
package com.cyrivik.rallero.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.base.BaseActivity$$ViewBinder;

public class MusicDetailsActivity$$ViewBinder<T extends MusicDetailsActivity>
		extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // A fresh binder is built on each bind call, and the Unbinder it returns is the object that
    // later clears these fields.
    return new DetailsFieldBinder<T>(target, finder, source);
  }

  public static class DetailsFieldBinder<T extends MusicDetailsActivity> extends BaseActivity$$ViewBinder.BaseActivityUnbinder<T> {
    public DetailsFieldBinder(final T target, Finder finder, Object source) {
      // The base binder's constructor runs before any of the details views are looked up.
      super(target, finder, source);

      // findRequiredViewAsType finds the id in source and casts the view to the given class. The
      // quoted text names the field in the error raised when the view is missing or is of another
      // type.
      target.mMainLayout = finder.findRequiredViewAsType(source, R.id.music_details_main_layout, "field 'mMainLayout'", CoordinatorLayout.class);
      target.mThumbnailImageView = finder.findRequiredViewAsType(source, R.id.music_details_thumbnail_image_view, "field 'mThumbnailImageView'", ImageView.class);
      target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.music_details_title_text_view, "field 'mTitleTextView'", TextView.class);
      target.mArtistsWritersTextView = finder.findRequiredViewAsType(source, R.id.music_details_artists_writers_text_view, "field 'mArtistsWritersTextView'", TextView.class);
      target.mThisQuarterHeadingTextView = finder.findRequiredViewAsType(source, R.id.music_this_details_quarter_heading_text_view, "field 'mThisQuarterHeadingTextView'", TextView.class);
      target.mEarningsValueTextView = finder.findRequiredViewAsType(source, R.id.music_details_earnings_value_text_view, "field 'mEarningsValueTextView'", TextView.class);
      target.mAllTimeHeadingTextView = finder.findRequiredViewAsType(source, R.id.music_details_all_time_heading_text_view, "field 'mAllTimeHeadingTextView'", TextView.class);
      target.mAllTimeValueTextView = finder.findRequiredViewAsType(source, R.id.music_details_all_time_value_text_view, "field 'mAllTimeValueTextView'", TextView.class);
      // These two are bound as plain View with no cast, because the activity only sets click
      // listeners and animations on them.
      target.mRightTypeButtonLayout = finder.findRequiredView(source, R.id.music_details_right_type_button_layout, "field 'mRightTypeButtonLayout'");
      target.mTerritoryButtonLayout = finder.findRequiredView(source, R.id.music_details_territory_button_layout, "field 'mTerritoryButtonLayout'");
    }

    @Override
    public void unbind() {
      // The target is held in a local so the nulling below does not rely on this.target after
      // super.unbind() has run.
      T target = this.target;

      super.unbind();
      // Clearing each reference stops the activity from holding its views once unbinding is done.
      target.mMainLayout = null;
      target.mThumbnailImageView = null;
      target.mTitleTextView = null;
      target.mArtistsWritersTextView = null;
      target.mThisQuarterHeadingTextView = null;
      target.mEarningsValueTextView = null;
      target.mAllTimeHeadingTextView = null;
      target.mAllTimeValueTextView = null;
      target.mRightTypeButtonLayout = null;
      target.mTerritoryButtonLayout = null;
    }
  }
}
