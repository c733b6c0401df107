/*
 * Shows the forgotten-password web page in a web view with a progress bar, using the shared
 * web-view layout. The back button steps through the web view's history before it leaves the
 * screen.
 */
package com.cyrivik.rallero.activity;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.base.BaseActivity;

import app.ui.WebPageLoader;

public class ForgottenPasswordActivity extends BaseActivity {

    @BindView(R.id.web_view_web_view)
    public WebView mWebView;

    @BindView(R.id.web_view_progress_bar)
    public ProgressBar mProgressBar;

    public WebPageLoader webViewHelper;

    @Override
    public void initUi() {
        // webViewHelper must be set here before any back press, because onBackPressed reads its
        // webView field.
        webViewHelper = new WebPageLoader(this, mWebView, mProgressBar, getString(R.string.forgot_password_url));
    }

    @Override
    public void onBackPressed() {
        // Navigate back inside the web view before leaving the screen
        if (webViewHelper.webView.canGoBack()) {
            webViewHelper.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_web_view;
    }

}
