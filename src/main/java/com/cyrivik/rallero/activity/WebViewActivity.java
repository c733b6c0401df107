package com.cyrivik.rallero.activity;

import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import com.cyrivik.rallero.R;

import app.insights.base.SynchSnackbarActivity;
import app.ui.WebPageLoader;

/**
 * Generic activity class to be used for showing web view contents
 */
public class WebViewActivity extends SynchSnackbarActivity
{
    public static final int DEFAULT_STATE = 0;

    @BindView(R.id.web_view_main_coordinator_layout)
    public CoordinatorLayout mMainCoordinatorLayout;

    @BindView(R.id.web_view_web_view)
    public WebView mWebView;

    @BindView(R.id.web_view_progress_bar)
    public ProgressBar mProgressBar;

    public WebPageLoader webViewHelper;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initUi(){

        // Both extras are used as given. When absent, getStringExtra yields null, which goes to
        // setTitle and WebPageLoader.
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        String url = getIntent().getStringExtra("url");
        // Must be assigned here, since onBackPressed reads webViewHelper unconditionally.
        webViewHelper = new WebPageLoader(this, mWebView, mProgressBar, url);

    }


    /**
     * Method used to get the {@link CoordinatorLayout} for this Activity
     *
     * @return The {@link CoordinatorLayout} of this screen
     */
    @Override
    public CoordinatorLayout getCoordinatorLayout()
    {
        return mMainCoordinatorLayout;
    }

    @Override
    public void onBackPressed() {
        WebPageLoader loader = webViewHelper;
        final boolean consumed;
        // Navigate back inside the web view history first
        if (loader.webView.canGoBack()) {
            loader.webView.goBack();
            consumed = true;
        } else {
            consumed = false;
        }
        // Only when the web view has no page to go back to does back leave the screen.
        if(!consumed) {
            super.onBackPressed();
        }
    }
}
