/*
 * Binds the search screen's root layout, results list, empty-state view and search view to
 * MusicSearchActivity's fields. On unbind it nulls them again. In both directions the base binder
 * runs first.
 */
package com.cyrivik.rallero.activity;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.base.BaseActivity$$ViewBinder;
import com.cyrivik.rallero.view.EmptyViewRecyclerView;
import com.lapism.searchview.SearchView;

public class MusicSearchActivity$$ViewBinder<T extends MusicSearchActivity>
		extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new SearchFieldBinder<T>(target, finder, source);
  }

  public static class SearchFieldBinder<T extends MusicSearchActivity> extends BaseActivity$$ViewBinder.BaseActivityUnbinder<T> {
    public SearchFieldBinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mMainCoordinatorLayout = finder.findRequiredViewAsType(source, R.id.music_search_main_coordinator_layout, "field 'mMainCoordinatorLayout'", CoordinatorLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.music_search_recycler_view, "field 'mRecyclerView'", EmptyViewRecyclerView.class);
      // The empty-state view is taken as a plain View, because the activity only fills it through
      // AppUtils and passes it to the list.
      target.mEmptyView = finder.findRequiredView(source, R.id.empty_state_layout, "field 'mEmptyView'");
      target.mSearchView = finder.findRequiredViewAsType(source, R.id.music_search_search_view, "field 'mSearchView'", SearchView.class);
    }

    @Override
    public void unbind() {
      // Held in a local so the fields can still be cleared after super.unbind() has run.
      T target = this.target;

      super.unbind();
      target.mMainCoordinatorLayout = null;
      target.mRecyclerView = null;
      target.mEmptyView = null;
      target.mSearchView = null;
    }
  }
}
