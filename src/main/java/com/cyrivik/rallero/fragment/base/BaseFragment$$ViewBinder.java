/*
 * Fills BaseFragment's three optional views from the inflated layout and clears them on unbind.
 * Each lookup is optional, so a layout that lacks an id leaves that field null, which
 * BaseFragment's show methods check for.
 */
package com.cyrivik.rallero.fragment.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivik.rallero.R;
import com.cysalor.kobaltprogressview.RalleroProgressBar;

public class BaseFragment$$ViewBinder<T extends BaseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends BaseFragment> implements Unbinder {
    /**
     * Held so that unbind, including a subclass's unbind, can reach the fragment; null means the
     * bindings are cleared.
     */
    public T target;

    public Binding(T target, Finder finder, Object source) {
      this.target = target;

      target.mContentProgressBar = finder.findOptionalViewAsType(source, R.id.content_progress_bar, "field 'mContentProgressBar'", RalleroProgressBar.class);
      target.mContentLayoutContainerView = finder.findOptionalView(source, R.id.content_layout_container_view);
      target.mErrorLayout = finder.findOptionalView(source, R.id.error_layout);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mContentProgressBar = null;
      target.mContentLayoutContainerView = null;
      target.mErrorLayout = null;

      this.target = null;
    }
  }
}
