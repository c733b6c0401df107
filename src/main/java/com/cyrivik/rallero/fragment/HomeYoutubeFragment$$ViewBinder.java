/*
 * Attaches HomeYoutubeFragment's swipe-refresh layout and recycler view to views in the inflated
 * layout and later detaches them; the parent binding's constructor and unbind run before the work
 * done here.
 */
package com.cyrivik.rallero.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.fragment.base.HomeTabFragment$$ViewBinder;
import com.cyrivik.rallero.view.EmptyViewRecyclerView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class HomeYoutubeFragment$$ViewBinder<T extends HomeYoutubeFragment> extends HomeTabFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends HomeYoutubeFragment> extends HomeTabFragment$$ViewBinder.Binding<T> {
    public Binding(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // Both lookups are required: a missing ID or a view of another type fails, with the quoted
      // field text in the message.
      target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.home_youtube_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.home_youtube_recycler_view, "field 'mRecyclerView'", EmptyViewRecyclerView.class);
    }

    @Override
    public void unbind() {
      // Kept in a local before super.unbind() so the fields below can still be cleared.
      final T target = this.target;

      super.unbind();

      target.mSwipeRefreshLayout = null;
      target.mRecyclerView = null;
    }
  }
}
