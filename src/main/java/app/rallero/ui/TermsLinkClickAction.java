/*
 * Same action as TermsLinkAction but bound to the sign-in screen: a click on the terms link opens
 * the terms and conditions screen from createIntent.
 */
package app.rallero.ui;

import app.text.links.ClickableLinkSpan;
import com.cyrivik.rallero.activity.SignInActivity;
import com.cyrivik.rallero.activity.TermsAndConditionsActivity;

/**
 * Handles clicking on terms and conditions link text
 */
public final class TermsLinkClickAction implements ClickableLinkSpan.ClickCallback {
    public final SignInActivity activity;

    public TermsLinkClickAction(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.startActivity(TermsAndConditionsActivity.createIntent(activity));
    }
}
