/*
 * Keeps mailto: links out of the web view by sending them to a mail app through the host activity;
 * other URLs get the default WebViewClient handling.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AppWebViewClient extends WebViewClient {
	public final WebPageLoader host;

	public AppWebViewClient(WebPageLoader host) {
		this.host = host;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if(url.startsWith("mailto:")) {
			Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
			try {
				host.activity.startActivity(mailIntent);
			} catch(ActivityNotFoundException e) {
				// no mail app on the device: the link does nothing
			}
			// Returning true marks the URL as handled, so the web view never tries to load it.
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
}
