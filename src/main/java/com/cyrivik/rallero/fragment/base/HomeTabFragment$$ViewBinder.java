/*
 * Adds HomeTabFragment's required empty_state_layout view to the base bindings, and clears it on
 * unbind after the base fields.
 */
package com.cyrivik.rallero.fragment.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyrivik.rallero.R;

public class HomeTabFragment$$ViewBinder<T extends HomeTabFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends HomeTabFragment> extends BaseFragment$$ViewBinder.Binding<T> {
    public Binding(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // Fails instead of leaving null when the layout lacks this id.
      target.mEmptyView = finder.findRequiredView(source, R.id.empty_state_layout, "field 'mEmptyView'");
    }

    @Override
    public void unbind() {
      // Read before super.unbind(), which nulls this.target.
      T target = this.target;

      super.unbind();

      target.mEmptyView = null;
    }
  }
}
