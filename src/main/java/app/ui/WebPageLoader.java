/*
 * Loads a URL into a web view with the progress and link clients wired in, but first checks
 * connectivity: with no active network it shows a dialog whose only button finishes the activity,
 * and nothing is loaded.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.common.utils.AppUtils;

import com.cyrivik.rallero.R;

import com.afollestad.materialdialogs.MaterialDialog;

public class WebPageLoader {
	public final Activity activity;
	public final ProgressBar progressBar;
	public final WebView webView;

	public WebPageLoader(Activity activity, WebView webView, ProgressBar progressBar, String url) {
		this.activity = activity;
		this.webView = webView;
		this.progressBar = progressBar;
		ConnectivityManager cm =
				(ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// Counts connecting as connected, so a network still coming up lets the page load go
		// ahead.
		boolean isConnected = activeNetwork != null &&
				activeNetwork.isConnectedOrConnecting();

		if(!isConnected) {
			final MaterialDialog.Builder b = AppUtils.createStyledBuilder(activity);
			// With back and outside touches ignored, the OK button, which finishes the activity,
			// is the only way out.
			b.cancelable(false);
			b.canceledOnTouchOutside(false);
			b.positiveText(R.string.dialog_ok);
			b.title(activity.getString(R.string.error_no_network_title).toUpperCase());
			b.content(R.string.error_no_network_msg);
			b.onPositive(new DialogFinishListener(this));
			b.show();
			return;
		}

		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		// Clients are set before loadUrl so the first load already reports progress and routes
		// mailto links.
		webView.setWebViewClient(new AppWebViewClient(this));
		webView.setWebChromeClient(new AppWebChromeClient(this));

		webView.loadUrl(url);
	}
}
