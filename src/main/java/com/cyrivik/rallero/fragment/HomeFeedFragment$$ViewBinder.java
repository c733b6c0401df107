/*
 * Binds the feed fragment's pull-to-refresh layout and recycler view to its fields, after the
 * parent tab binder has bound its own views. bind returns a binding object whose constructor does
 * the lookups, and unbind runs the parent's unbind before it clears these two fields.
 */
package com.cyrivik.rallero.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.fragment.base.HomeTabFragment$$ViewBinder;
import com.cyrivik.rallero.view.EmptyViewRecyclerView;

public class HomeFeedFragment$$ViewBinder<T extends HomeFeedFragment> extends HomeTabFragment$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new FeedViewBinderImpl<T>(target, finder, source);
  }

  public static class FeedViewBinderImpl<T extends HomeFeedFragment> extends HomeTabFragment$$ViewBinder.Binding<T> {
    public FeedViewBinderImpl(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // The quoted field name labels the failure that ButterKnife raises when the view is missing
      // or has another type.
      target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.home_feed_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.home_feed_recycler_view, "field 'mRecyclerView'", EmptyViewRecyclerView.class);
    }

    @Override public void unbind() {
      // The fragment is read into a local before super.unbind(), so the two null assignments below
      // still reach it after the parent has run.
      T target = this.target;

      super.unbind();

      target.mSwipeRefreshLayout = null;
      target.mRecyclerView = null;
    }
  }
}
