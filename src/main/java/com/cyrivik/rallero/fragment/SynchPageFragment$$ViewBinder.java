/*
 * Binds SynchPageFragment's four views to the inflated layout on top of the base bindings, and
 * clears them on unbind. A missing required view makes the Finder fail instead of leaving a null.
 */
package com.cyrivik.rallero.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.fragment.base.BaseFragment$$ViewBinder;
import com.cyrivik.rallero.view.EmptyViewRecyclerView;

public class SynchPageFragment$$ViewBinder<T extends SynchPageFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends SynchPageFragment> extends BaseFragment$$ViewBinder.Binding<T> {
    public Binding(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.synch_page_recycler_view, "field 'mRecyclerView'", EmptyViewRecyclerView.class);
      target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.synch_page_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
      target.mEmptyStateLayout = finder.findRequiredView(source, R.id.empty_state_layout, "field 'mEmptyStateLayout'");
      // This is SynchPageFragment's own mErrorLayout, which hides BaseFragment's field of that
      // name; the base binding fills that one from the same id.
      target.mErrorLayout = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    }

    @Override
    public void unbind() {
      // The target is read before super.unbind(), because the base unbind sets this.target to null
      // and throws if the bindings were already cleared.
      T target = this.target;

      super.unbind();

      target.mRecyclerView = null;
      target.mSwipeRefreshLayout = null;
      target.mEmptyStateLayout = null;
      target.mErrorLayout = null;
    }
  }
}
