/*
 * Binds MainActivity's five view fields to views in its layout, and later clears them, on top of
 * the base activity binder. bind returns an ActivityBinding whose constructor runs the base
 * binding first and then finds each view by ID. unbind reverses this by calling the base unbind
 * and then nulling the same fields.
 */
package com.cyrivik.rallero.activity;

import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.base.BaseActivity$$ViewBinder;
import com.cyrivik.rallero.view.scrolldependantfab.ScrollDependantFloatingActionButton;
import com.lapism.searchview.SearchView;

public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new MainActivity$$ViewBinder.ActivityBinding<>(target, finder, source);
  }

  public static class ActivityBinding<T extends MainActivity> extends BaseActivity$$ViewBinder.BaseActivityUnbinder<T> {
    public ActivityBinding(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // findRequiredViewAsType fails when a view is missing or has another type, and names the
      // field from the description string, so a layout lacking any of these IDs cannot bind.
      target.mMainCoordinatorLayout = finder.findRequiredViewAsType(source, R.id.main_main_coordinator_layout, "field 'mMainCoordinatorLayout'", CoordinatorLayout.class);
      target.mAppBarLayoutContent = finder.findRequiredViewAsType(source, R.id.main_app_bar_layout_content, "field 'mAppBarLayoutContent'", ViewGroup.class);
      target.mHomeFeedFilterFloatingActionButton = finder.findRequiredViewAsType(source, R.id.main_home_feed_filter_floating_action_button, "field 'mHomeFeedFilterFloatingActionButton'", ScrollDependantFloatingActionButton.class);
      target.mBottomNavigation = finder.findRequiredViewAsType(source, R.id.main_bottom_navigation, "field 'mBottomNavigation'", AHBottomNavigation.class);
      target.mSearchView = finder.findRequiredViewAsType(source, R.id.main_search_view, "field 'mSearchView'", SearchView.class);
    }

    @Override public void unbind() {
      // The target is read into a local before super.unbind(), so clearing the fields below does
      // not depend on this.target after the base unbinder has run.
      T target = this.target;

      super.unbind();

      target.mMainCoordinatorLayout = null;
      target.mAppBarLayoutContent = null;
      target.mHomeFeedFilterFloatingActionButton = null;
      target.mBottomNavigation = null;
      target.mSearchView = null;
    }
  }
}
