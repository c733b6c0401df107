/*
 * Opens the terms and conditions screen when a link span on the updated-terms settings screen is
 * clicked, using the intent built by the terms activity's createIntent.
 */
package app.rallero.ui;

import app.text.links.ClickableLinkSpan;

import com.cyrivik.rallero.activity.TermsAndConditionsActivity;
import com.cyrivik.rallero.activity.UpdatedTermsSettingsActivity;

public class TermsNavigationCallback implements ClickableLinkSpan.ClickCallback {
    private final UpdatedTermsSettingsActivity activity;

    public TermsNavigationCallback(UpdatedTermsSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.startActivity(TermsAndConditionsActivity.createIntent(activity));
    }
}
