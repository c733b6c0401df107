/*
 * Supplies the shared setup for activities. onCreate inflates the layout a subclass names, binds
 * views, and installs an optional toolbar with an up arrow and a title taken from the manifest
 * label, then hands off to initUi. Subclasses also get a switch between progress and content, a
 * blocking progress dialog that onDestroy dismisses, and a route back to sign-in.
 */
package com.cyrivik.rallero.activity.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.SignInActivity;
import com.cyrivik.rallero.style.FontTypeFaceSpan;
import com.cysalor.kobaltprogressview.RalleroProgressBar;
import com.widget.dialog.ProgressDialog;

import app.ui.TypefaceCache;
import app.common.utils.AppUtils;

public abstract class BaseActivity extends AppCompatActivity {

  @Nullable
  @BindView(R.id.toolbar)
  public Toolbar mToolbar;

  @Nullable
  @BindView(R.id.app_bar_layout)
  public AppBarLayout mAppBarLayout;

  @Nullable
  @BindView(R.id.content_layout_container_view)
  public View mContentLayoutContainerView;

  @Nullable
  @BindView(R.id.content_progress_bar)
  public RalleroProgressBar mContentProgressBar;

  public ProgressDialog progressDialog;

  @Override
  public void setTitle(int titleId) {
    setTitle(getString(titleId));
  }

  @Override
  public void setTitle(CharSequence title) {
    // A null title is ignored, so a failed label lookup in onCreate leaves the bar untouched. Any
    // other title is upper-cased in the default locale and given the bold font across its whole
    // length: "Insights" becomes "INSIGHTS", spanning 0 to 8.
    if (title != null) {
      ActionBar ab = getSupportActionBar();
      TypefaceCache typefaceCache = RalleroApplication.instance.typefaceCache;
      SpannableString spannable = new SpannableString(title.toString().toUpperCase());
      spannable.setSpan(new FontTypeFaceSpan(typefaceCache.loadTypefaceFromAsset(typefaceCache.context.getString(R.string.font_bold))), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      ab.setTitle(spannable);
    }
  }

  public abstract void initUi();

  public abstract int getLayoutResource();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout must be set before ButterKnife.bind, since binding looks views up in the inflated
    // content.
    setContentView(getLayoutResource());
    ButterKnife.bind(this);

    if (mToolbar != null) {
      setSupportActionBar(mToolbar);

      // Runs after setSupportActionBar so that getSupportActionBar returns the toolbar's bar;
      // subclasses may override configureActionBar.
      configureActionBar(getSupportActionBar());

      String actionBarTitle = null;
      try {
        // An activity with no label resource has labelRes 0. getString(0) then throws
        // Resources.NotFoundException, and the title stays null.
        actionBarTitle = getString(getPackageManager().getActivityInfo(getComponentName(), 0).labelRes);
      } catch (PackageManager.NameNotFoundException | Resources.NotFoundException err) {
        // do nothing
      }

      setTitle(actionBarTitle);
    }

    // initUi runs last, once views are bound and the bar is set up.
    initUi();
  }

  @Override
  public void onDestroy() {
    // Dismissed before super.onDestroy so the dialog is not left showing on the window of a
    // destroyed activity.
    dismissProgressDialog();

    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Up in the toolbar just finishes, returning to whatever is beneath in the back stack.
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  public void configureActionBar(ActionBar ab) {
    ab.setDisplayHomeAsUpEnabled(true);
    ab.setDisplayShowHomeEnabled(true);
  }

  /**
   * Either view may be absent from a layout; whichever is present is switched, and showContent
   * does the reverse.
   */
  public void showProgress() {
    if (mContentProgressBar != null) {
      mContentProgressBar.setVisibility(View.VISIBLE);
    }

    if (mContentLayoutContainerView != null) {
      mContentLayoutContainerView.setVisibility(View.GONE);
    }
  }

  public void showContent() {
    if (mContentProgressBar != null) {
      mContentProgressBar.setVisibility(View.GONE);
    }

    if (mContentLayoutContainerView != null) {
      mContentLayoutContainerView.setVisibility(View.VISIBLE);
    }
  }

  public void redirectToSignIn() {
    AppUtils.createToast(this, getString(R.string.error_session_expired_toast), Toast.LENGTH_LONG).show();
    startActivity(SignInActivity.createIntent(this));
    // finishAffinity closes this activity and those below it in the task that share its affinity,
    // so backing out of sign-in does not return to them.
    finishAffinity();
  }

  /**
   * Hides the keyboard, then shows a dialog that touch and back cannot cancel; only
   * dismissProgressDialog closes it. A dialog that an earlier call left showing is dismissed
   * first, as the reference then moves to the new one.
   */
  public void showProgressDialog() {
    dismissProgressDialog();
    if (getCurrentFocus() != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    progressDialog = new ProgressDialog(this);
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setCancelable(false);
    progressDialog.show();
  }

  public void dismissProgressDialog() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }
}
