// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), a device-side
// service that no registry here serves: only the members this app calls, written from its callers.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** Why a player could not be initialised; the first three the user can mend in the YouTube app. */
public enum YouTubeInitializationResult {
    SERVICE_MISSING, SERVICE_VERSION_UPDATE_REQUIRED, SERVICE_DISABLED, INTERNAL_ERROR;

    private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    public boolean isUserRecoverableError() {
        return this != INTERNAL_ERROR;
    }

    /**
     * A dialog whose button opens the YouTube app's store page (missing, update) or its settings
     * (disabled), for a result to requestCode. Null when the error is not user-recoverable.
     */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        final Intent intent;
        final String title, message, action;
        switch (this) {
            case SERVICE_MISSING:
            case SERVICE_VERSION_UPDATE_REQUIRED:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + YOUTUBE_PACKAGE));
                boolean missing = this == SERVICE_MISSING;
                title = missing ? "Get YouTube App" : "Update YouTube App";
                message = missing ? "This app needs the YouTube app, which this device lacks."
                        : "This app needs a newer version of the YouTube app.";
                action = missing ? "Get YouTube App" : "Update YouTube App";
                break;
            case SERVICE_DISABLED:
                intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", YOUTUBE_PACKAGE, null));
                title = "Enable YouTube App";
                message = "This app needs the YouTube app, which is disabled.";
                action = "Enable YouTube App";
                break;
            default:
                return null;
        }
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(action, (dialog, which) -> {
                    try {
                        activity.startActivityForResult(intent, requestCode);
                    } catch (ActivityNotFoundException e) {
                        dialog.dismiss();
                    }
                })
                .create();
    }
}
