/*
 * Binds the settings screen's views into the activity's fields and clears them again. bind()
 * creates a SettingsBinder. Its constructor first lets the base binder bind the inherited views.
 * It then looks up each settings view by id and stores it in the matching field. unbind() lets the
 * base class clear its own bindings and then nulls the same eight fields.
 */
package com.cyrivik.rallero.activity;

import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.base.BaseActivity$$ViewBinder;
import com.cyrivik.rallero.view.fontview.FontSwitchCompat;

public class SettingsActivity$$ViewBinder<T extends com.cyrivik.rallero.activity.SettingsActivity> extends com.cyrivik.rallero.activity.base.BaseActivity$$ViewBinder<T> {

  /**
   * The binding happens inside the SettingsBinder constructor, so the returned Unbinder is the
   * only handle for undoing it later.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new SettingsActivity$$ViewBinder.SettingsBinder<>(target, finder, source);
  }

  public static class SettingsBinder<T extends com.cyrivik.rallero.activity.SettingsActivity> extends BaseActivity$$ViewBinder.BaseActivityUnbinder<T> {

    public SettingsBinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Every lookup here is a required one: a missing id makes Butter Knife throw an error that
      // quotes the field description, and the AsType calls also cast to the given class. The
      // fingerprint row is fetched as a plain View because only its visibility is changed.
      target.mMainCoordinatorLayout = finder.findRequiredViewAsType(source, R.id.settings_main_coordinator_layout, "field 'mMainCoordinatorLayout'", CoordinatorLayout.class);
      target.mSynchNotificationsSwitch = finder.findRequiredViewAsType(source, R.id.settings_favourite_synchs_notifications_switch, "field 'mSynchNotificationsSwitch'", FontSwitchCompat.class);
      target.mUseFingerprintLayout = finder.findRequiredView(source, R.id.settings_use_fingerprint_layout, "field 'mUseFingerprintLayout'");
      target.mUserFingerprintSwitch = finder.findRequiredViewAsType(source, R.id.settings_use_fingerprint_switch, "field 'mUserFingerprintSwitch'", FontSwitchCompat.class);
      target.mClearMusicSearchHistoryTextView = finder.findRequiredViewAsType(source, R.id.settings_clear_music_search_history_text_view, "field 'mClearMusicSearchHistoryTextView'", TextView.class);
      target.mSignOutTextView = finder.findRequiredViewAsType(source, R.id.settings_sign_out_text_view, "field 'mSignOutTextView'", TextView.class);
      target.mVersionTextView = finder.findRequiredViewAsType(source, R.id.settings_version_text_view, "field 'mVersionTextView'", TextView.class);
      target.mTermsTextView = finder.findRequiredViewAsType(source, R.id.settings_terms_text_view, "field 'mTermsTextView'", TextView.class);
    }

    @Override public void unbind() {
      // The target is copied into a local before super.unbind() runs. The nulling below therefore
      // still works after the base unbinder has finished with its own reference.
      T target = this.target;

      super.unbind();

      target.mMainCoordinatorLayout = null;
      target.mSynchNotificationsSwitch = null;
      target.mUseFingerprintLayout = null;
      target.mUserFingerprintSwitch = null;
      target.mClearMusicSearchHistoryTextView = null;
      target.mSignOutTextView = null;
      target.mVersionTextView = null;
      target.mTermsTextView = null;
    }
  }
}
