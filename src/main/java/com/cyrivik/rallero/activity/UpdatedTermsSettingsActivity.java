/*
 * Shows the updated terms screen, saves acceptance in app preferences, and then moves on to the
 * next screen. initUi reads the notification details and the NAVIGATE_FLAG extra into fields,
 * builds the body text with an underlined clickable link, and makes this activity the button's
 * click listener. onClick uses those two fields to pick one of four destinations: MainActivity or
 * SignInActivity, each with or without the notification details. Back presses do nothing.
 */
package com.cyrivik.rallero.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.base.BaseActivity;
import com.cyrivik.rallero.model.notification.SynchNotificationDetails;

import app.rallero.ui.TermsNavigationCallback;
import app.text.links.ClickableLinkSpan;
import app.text.links.SpanClickMovementMethod;
import app.prefs.AppPrefs;

/**
 * 'Activity that shows the updated T&C'
 */
public class UpdatedTermsSettingsActivity extends BaseActivity implements View.OnClickListener
{
    public static final int DEFAULT_STATE = 0;
    /**
     * Stays null when launched from recents or when the intent has no such extra. Either way, the
     * next screen is then started without details.
     */
    public SynchNotificationDetails synchNotificationDetails;
    /**
     * When true, acceptance leads to MainActivity, otherwise to SignInActivity. It defaults to
     * false when the extra is absent.
     */
    public boolean shouldNavigate;

    @BindView(R.id.accept_continue_button)
    public Button mAcceptContinueButton;

    @BindView(R.id.updated_terms_body_text_view)
    public TextView mUpdatedTermsBodyTextView;

    @Override
    public int getLayoutResource()
    {
        return R.layout.activity_updated_terms;
    }

    @Override
    public void initUi()
    {
        //Enable accept_continue_button
        mAcceptContinueButton.setEnabled(true);

        // When launched from recents, drop the stale notification details
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0)
        {
            // Removing the extra means later reads of this intent cannot see the stale details.
            // The field stays null on this path.
            getIntent().removeExtra("synch_notification_details");
        }
        else
        {
            synchNotificationDetails = getIntent().getParcelableExtra("synch_notification_details");

        }

        //Need additional extra to check where it is coming from
        shouldNavigate = getIntent().getBooleanExtra("NAVIGATE_FLAG", false);

        // Adding linkable text to the body text
        TextView bodyTextView = this.mUpdatedTermsBodyTextView;
        TermsNavigationCallback navigationCallback = new TermsNavigationCallback(this);
        String linkText = getString(R.string.updated_terms_cookie);
        // The link text is formatted into the body, so indexOf can locate it. For example, a
        // 6-character link found at index 10 gets both spans over 10 to 16, with the end excluded.
        String bodyText = getString(R.string.updated_terms_body, linkText);
        int linkStart = bodyText.indexOf(linkText);
        SpannableString spannableBody = new SpannableString(bodyText);
        spannableBody.setSpan(new ClickableLinkSpan(this, R.color.white_solid, navigationCallback), linkStart,
                linkText.length() + linkStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBody.setSpan(new UnderlineSpan(), linkStart, linkText.length() + linkStart,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bodyTextView.setText(spannableBody);
        // Without this movement method the clickable span would not receive taps. The transparent
        // highlight hides the selection colour on press.
        mUpdatedTermsBodyTextView.setMovementMethod(new SpanClickMovementMethod());
        mUpdatedTermsBodyTextView.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));

        mAcceptContinueButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.accept_continue_button:
                // Disabling the button stops further clicks while the next screen starts and this
                // one finishes.
                mAcceptContinueButton.setEnabled(false);
                //Update the boolean value
                AppPrefs.putBooleanPref("updated_terms_setting", Boolean.TRUE);

                if(shouldNavigate) {
                    if (null != synchNotificationDetails) {
                        startActivity(MainActivity.createSynchIntent(this, synchNotificationDetails));
                    } else {
                        startActivity(MainActivity.createIntent(this));
                    }
                    finish();
                }else{
                    //Now call the sign in activity
                    if (null != synchNotificationDetails) {
                        Intent intent = SignInActivity.createIntent(this);
                        // The details are forwarded under the same key this activity reads, so the
                        // sign-in screen can pick them up.
                        intent.putExtra("synch_notification_details", synchNotificationDetails);
                        startActivity(intent);
                    } else {
                        startActivity(SignInActivity.createIntent(this));
                    }
                    finish();
                }
                finish();
                break;
        }
    }

    /**
     * The empty body consumes the back press, so the screen stays until the button is used.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is intentionally disabled
    }
}
