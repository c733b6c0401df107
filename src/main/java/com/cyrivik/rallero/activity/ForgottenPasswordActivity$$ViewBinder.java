/*
 * Binds the activity's web view and progress bar to views in its layout, on top of the views the
 * base binder handles, and sets both fields back to null on unbind.
 */
package com.cyrivik.rallero.activity;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.base.BaseActivity$$ViewBinder;

public class ForgottenPasswordActivity$$ViewBinder<T extends ForgottenPasswordActivity>
  extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding(target, finder, source);
  }

  public static class Binding<T extends ForgottenPasswordActivity> extends BaseActivity$$ViewBinder.BaseActivityUnbinder<T> {
    public Binding(final T target, Finder finder, Object source) {
      super(target, finder, source);
      // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or
      // the view has another type, so a layout mismatch fails at bind time.
      target.mWebView = finder.findRequiredViewAsType(source, R.id.web_view_web_view, "field 'mWebView'", WebView.class);
      target.mProgressBar = finder.findRequiredViewAsType(source, R.id.web_view_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      super.unbind();
      target.mWebView = null;
      target.mProgressBar = null;
    }
  }
}
