/*
 * Wires a BaseActivity's toolbar, app bar, content container and progress bar fields to views
 * found by id in the given source, and clears them again on unbind. The binder only creates the
 * unbinder. The unbinder's constructor does the lookups and keeps the target, so unbind can null
 * the same fields exactly once.
 */
package com.cyrivik.rallero.activity.base;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.appbar.AppBarLayout;
import com.cyrivik.rallero.R;
import com.cysalor.kobaltprogressview.RalleroProgressBar;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new BaseActivityUnbinder<>(target, finder, source);
  }

  public static class BaseActivityUnbinder<T extends BaseActivity> implements Unbinder {
    public T target;

    public BaseActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Optional lookups leave a field null when the layout lacks that id, which is why
      // BaseActivity null-checks these views before using them.
      target.mToolbar = finder.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mAppBarLayout = finder.findOptionalViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
      target.mContentLayoutContainerView = finder.findOptionalView(source, R.id.content_layout_container_view);
      target.mContentProgressBar = finder.findOptionalViewAsType(source, R.id.content_progress_bar, "field 'mContentProgressBar'", RalleroProgressBar.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws here, because the first one cleared target below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mAppBarLayout = null;
      target.mContentLayoutContainerView = null;
      target.mContentProgressBar = null;

      this.target = null;
    }
  }
}
