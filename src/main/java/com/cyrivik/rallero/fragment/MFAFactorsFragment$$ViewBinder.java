/*
 * Looks up the five views of an MFAFactorsFragment in the given source and stores them in the
 * fragment's public fields, then clears them again on unbind. bind only creates a Bindings, whose
 * constructor runs the base binding first and then fills this fragment's own fields.
 */
package com.cyrivik.rallero.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.fragment.base.BaseFragment$$ViewBinder;

public class MFAFactorsFragment$$ViewBinder<T extends MFAFactorsFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Bindings<>(target, finder, source);
  }

  public static class Bindings<T extends MFAFactorsFragment> extends BaseFragment$$ViewBinder.Binding<T> {
    public Bindings(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // findRequiredView throws IllegalStateException when the id is absent, using the quoted
      // description in the message, so a layout without any of these ids fails at bind time.
      target.mSmsDivider = finder.findRequiredView(source, R.id.sms_divider, "field 'mSmsDivider'");
      target.mMFAItemSms = finder.findRequiredViewAsType(source, R.id.mfa_item_sms, "field 'mMFAItemSms'", LinearLayout.class);
      target.mGaDivider = finder.findRequiredView(source, R.id.ga_divider, "field 'mGaDivider'");
      target.mMFAItemGa = finder.findRequiredViewAsType(source, R.id.mfa_item_ga, "field 'mMFAItemGa'", LinearLayout.class);
      target.mEnrolAnotherMethod = finder.findRequiredViewAsType(source, R.id.mfa_enrol_another_method, "field 'mEnrolAnotherMethod'", TextView.class);
    }

    @Override public void unbind() {
      // The target is held in a local before super.unbind() so the fields below are cleared
      // through it after the base class has done its own unbinding.
      T target = this.target;
      super.unbind();

      target.mSmsDivider = null;
      target.mMFAItemSms = null;
      target.mGaDivider = null;
      target.mMFAItemGa = null;
      target.mEnrolAnotherMethod = null;
    }
  }
}
