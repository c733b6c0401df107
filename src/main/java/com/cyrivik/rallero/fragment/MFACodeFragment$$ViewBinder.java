/*
 * Attaches MFACodeFragment's information text, code input layout, code edit text and verify button
 * to views in the inflated layout, and nulls all four on unbind after the parent binding has run
 * its own unbind.
 */
package com.cyrivik.rallero.fragment;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.material.textfield.TextInputLayout;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.fragment.base.BaseFragment$$ViewBinder;
import com.cyrivik.rallero.view.fontview.FontEditText;

public class MFACodeFragment$$ViewBinder<T extends MFACodeFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends MFACodeFragment> extends BaseFragment$$ViewBinder.Binding<T> {
    public Binding(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // Each lookup requires the ID to exist with the given type; the quoted field text names the
      // field in the failure message.
      target.mCodeInformationTextView = finder.findRequiredViewAsType(source, R.id.mfa_code_information_text_view, "field 'mCodeInformationTextView'", TextView.class);
      target.mCodeVerificationInputLayout = finder.findRequiredViewAsType(source, R.id.code_verification_edit_text_input_layout, "field 'mCodeVerificationInputLayout'", TextInputLayout.class);
      target.mCodeVerificationEditText = finder.findRequiredViewAsType(source, R.id.code_verification_edit_text, "field 'mCodeVerificationEditText'", FontEditText.class);
      target.mCodeVerificationButton = finder.findRequiredViewAsType(source, R.id.code_verification_button, "field 'mCodeVerificationButton'", Button.class);
    }

    @Override
    public void unbind() {
      // Captured before super.unbind() so the four fields below can still be cleared afterwards.
      final T target = this.target;

      super.unbind();

      // Nulling drops the fragment's references to views once the binding is undone.
      target.mCodeInformationTextView = null;
      target.mCodeVerificationInputLayout = null;
      target.mCodeVerificationEditText = null;
      target.mCodeVerificationButton = null;
    }
  }
}
