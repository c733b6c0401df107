/*
 * Looks up the single view pager of a SynchFragment and stores it in the fragment's mViewPager
 * field, then nulls the field on unbind. findRequiredViewAsType throws if the id is missing or the
 * view is not a ViewPager.
 */
package com.cyrivik.rallero.fragment;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.fragment.base.BaseFragment$$ViewBinder;

public class SynchFragment$$ViewBinder<T extends SynchFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Bindings<>(target, finder, source);
  }

  public static class Bindings<T extends SynchFragment> extends BaseFragment$$ViewBinder.Binding<T> {
    public Bindings(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mViewPager = finder.findRequiredViewAsType(source, R.id.synch_view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override public void unbind() {
      T target = this.target;
      super.unbind();

      target.mViewPager = null;
    }
  }
}
