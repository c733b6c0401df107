package app.ui;

import h.a.a.DialogAction;
import h.a.a.MaterialDialog;

/**
 * Any button click finishes the host's activity.
 */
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
