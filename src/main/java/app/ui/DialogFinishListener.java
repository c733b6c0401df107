/*
 * Closes the host activity when the dialog's button is pressed, as done for the no-network dialog
 * in WebPageLoader.
 */
package app.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class DialogFinishListener implements MaterialDialog.SingleButtonCallback {
	public final WebPageLoader host;

	public DialogFinishListener(WebPageLoader host) {
		this.host = host;
	}

	@Override
	public void onClick(MaterialDialog dialog, DialogAction which) {
		host.activity.finish();
	}
}
