/*
 * Mirrors page load progress on the host's progress bar, showing it with the current percentage
 * and hiding it once loading reaches 100.
 */
package app.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class AppWebChromeClient extends WebChromeClient {
	public final WebPageLoader host;

	public AppWebChromeClient(WebPageLoader host) {
		this.host = host;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if(newProgress == 100) {
			host.progressBar.setVisibility(View.GONE);
		} else {
			host.progressBar.setVisibility(View.VISIBLE);
			host.progressBar.setProgress(newProgress);
		}
	}
}
