/*
 * Extends the base fragment's ButterKnife binding so that AccountsFragment.mListView is set to the
 * accounts_list_view view on bind and cleared on unbind.
 */
package com.cyrivik.rallero.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.fragment.base.BaseFragment$$ViewBinder;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AccountsFragment$$ViewBinder<T extends AccountsFragment>
  extends BaseFragment$$ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return new AccountsFragment$$ViewBinder.FragmentBinder<>(target, finder, source);
  }
  
  public static class FragmentBinder<T extends AccountsFragment>
    extends BaseFragment$$ViewBinder.Binding<T>
  {
    public FragmentBinder(T target, Finder finder, Object source)
    {
      super(target, finder, source);
      
      // findRequiredViewAsType fails with an exception naming mListView if the layout lacks the id
      // or the view is not a StickyListHeadersListView.
      target.mListView = finder.findRequiredViewAsType(source, R.id.accounts_list_view, "field 'mListView'", StickyListHeadersListView.class);
    }
    
    @Override
    public void unbind()
    {
      // Kept in a local before super.unbind() so the field can still be cleared after the base
      // unbind runs.
      T target = this.target;
      
      super.unbind();
      
      // Dropping the reference keeps the fragment from holding a destroyed view.
      target.mListView = null;
    }
  }
}
