/*
 * Binds the home fragment's view pager to its field after the base binder has done its own
 * binding. unbind runs the parent's unbind first and then clears the pager field.
 */
package com.cyrivik.rallero.fragment;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.fragment.base.BaseFragment$$ViewBinder;

public class HomeFragment$$ViewBinder<T extends HomeFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new HomeViewBinderImpl<T>(target, finder, source);
  }

  public static class HomeViewBinderImpl<T extends HomeFragment> extends BaseFragment$$ViewBinder.Binding<T> {
    public HomeViewBinderImpl(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mViewPager = finder.findRequiredViewAsType(source, R.id.home_view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override public void unbind() {
      // The target is kept in a local before super.unbind(), so mViewPager can still be cleared on
      // it afterwards.
      T target = this.target;

      super.unbind();

      target.mViewPager = null;
    }
  }
}
