package com.cyrivik.rallero.activity;

import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.base.BaseActivity$$ViewBinder;

/**
 * Binder for generating the injection boilerplate code for {@link WebViewActivity}
 */
public class WebViewActivity$$ViewBinder<T extends WebViewActivity> extends BaseActivity$$ViewBinder<T>{
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The returned InnerBinder clears the three fields again on unbind.
        return new InnerBinder<>(target, finder, source);
    }

    /**
     * Inner class for binding the source to the target {@link WebViewActivity}
     */
    public static class InnerBinder<T extends WebViewActivity> extends BaseActivity$$ViewBinder.BaseActivityUnbinder<T> {
        /** Instantiates a new Inner binder.
         * @param target the target
         * @param finder the finder
         * @param source the source
         */
        public InnerBinder(final T target, Finder finder, Object source) {
            // Base-class views are bound before this activity's fields.
            super(target, finder, source);

            // findRequiredViewAsType fails if the id is absent or the view has a different class.
            // The quoted field name appears in that error.
            target.mMainCoordinatorLayout = finder.findRequiredViewAsType(source, R.id.web_view_main_coordinator_layout,
                    "field 'mMainCoordinatorLayout'", CoordinatorLayout.class);

            target.mWebView = finder.findRequiredViewAsType(source,
                    R.id.web_view_web_view, "field 'mWebView'", WebView.class);

            target.mProgressBar = finder.findRequiredViewAsType(source,
                    R.id.web_view_progress_bar, "field 'mProgressBar'", ProgressBar.class);
        }



        @Override
        public void unbind() {
            // Captured before super.unbind() so these fields are cleared on the same target.
            T target = this.target;

            super.unbind();

            // Every field bound in the constructor is cleared here, which also drops the reference
            // to the WebView.
            target.mMainCoordinatorLayout = null;
            target.mWebView = null;
            target.mProgressBar = null;
        }
    }
}
