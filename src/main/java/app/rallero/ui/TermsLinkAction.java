/*
 * Link-span click callback on the settings screen that opens the terms and conditions screen,
 * using the intent built by TermsAndConditionsActivity.createIntent.
 */
package app.rallero.ui;

import app.text.links.ClickableLinkSpan;
import com.cyrivik.rallero.activity.SettingsActivity;
import com.cyrivik.rallero.activity.TermsAndConditionsActivity;

/**
 * Handles clicking on terms and conditions link text
 */
public class TermsLinkAction implements ClickableLinkSpan.ClickCallback {
    public final SettingsActivity activity;

    public TermsLinkAction(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.startActivity(TermsAndConditionsActivity.createIntent(activity));
    }
}
