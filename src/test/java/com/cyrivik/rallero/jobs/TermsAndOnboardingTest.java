/*
 * Covers the screens around sign-in: the updated-terms screen that a fresh boot reaches from the
 * splash, the full terms screen, and the three onboarding pages. Links inside text views are
 * tapped by calling their ClickableSpan directly, and host.follow returns the activity that a tap
 * started. Expected texts are compared exactly; the terms text is compared against the raw
 * resource file itself.
 */
package com.cyrivik.rallero.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivik.rallero.AppHost;
import com.cyrivik.rallero.AppTestRunner;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.OnboardingActivity;
import com.cyrivik.rallero.activity.SignInActivity;
import com.cyrivik.rallero.activity.SplashActivity;
import com.cyrivik.rallero.activity.TermsAndConditionsActivity;
import com.cyrivik.rallero.activity.UpdatedTermsSettingsActivity;
import com.cyrivik.rallero.model.notification.SynchNotificationDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The updated-terms screen, the terms screen and the onboarding pages. */
@RunWith(AppTestRunner.class)
public class TermsAndOnboardingTest {
    /**
     * The launcher intent, so the splash starts as it would from the home screen.
     */
    private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    /**
     * Calls the first ClickableSpan over the whole text; the view must hold Spanned text with at
     * least one such span, or the cast or the array access fails.
     */
    private static void tapLink(TextView view) {
        Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
    }

    @Test
    public void updatedTermsStayOnBackOpenTermsAndAcceptGoesOnWithTheNotification() throws Exception {
        AppHost host = AppHost.boot();
        SynchNotificationDetails details = new SynchNotificationDetails("PUB-100", "S-1", "W-1001", "Signed");
        host.launch(SplashActivity.class, new Intent(LAUNCH).putExtra("synch_notification_details", details));
        // On a fresh boot the terms have not been accepted, so the splash stops at the
        // updated-terms screen.
        UpdatedTermsSettingsActivity terms = host.await(UpdatedTermsSettingsActivity.class, 6000);
        terms.onBackPressed();
        // Back is ignored here: the screen stays open until the terms are accepted.
        assertFalse(terms.isFinishing());
        tapLink(terms.findViewById(R.id.updated_terms_body_text_view));
        assertTrue(host.follow() instanceof TermsAndConditionsActivity);

        // Accepting finishes the screen and passes the notification extra on to sign-in.
        terms.findViewById(R.id.accept_continue_button).performClick();
        assertTrue(terms.isFinishing());
        SignInActivity signIn = host.await(SignInActivity.class, 1000);
        SynchNotificationDetails carried = signIn.getIntent().getParcelableExtra("synch_notification_details");
        assertEquals("S-1", carried.synchId);
        // the stored setting: the next start goes straight to sign-in
        host.launch(SplashActivity.class, LAUNCH);
        host.await(SignInActivity.class, 6000);
    }

    @Test
    public void termsScreenFromSignInShowsTheTermsText() throws Exception {
        AppHost host = AppHost.boot();
        SignInActivity signIn = host.startToSignIn();
        tapLink(signIn.findViewById(R.id.sign_in_first_time_terms_check_box_text_view));
        TermsAndConditionsActivity terms = (TermsAndConditionsActivity) host.follow();
        // The path is relative to the working directory, so the test must run from the module's
        // folder; the screen must show the file's text unchanged.
        String raw = new String(Files.readAllBytes(Paths.get("src/main/res/raw/terms_and_conditions.txt")), StandardCharsets.UTF_8);
        assertEquals(raw, ((TextView) terms.findViewById(R.id.terms_and_conditions_text_view)).getText().toString());
    }

    @Test
    public void onboardingShowsThreePagesWithIndicatorAndReturnsToSignIn() throws Exception {
        AppHost host = AppHost.boot();
        SignInActivity signIn = host.startToSignIn();
        signIn.findViewById(R.id.sign_in_onboarding_button).performClick();
        OnboardingActivity onboarding = (OnboardingActivity) host.follow();
        String[][] pages = {{"Your music", "See your works and recordings and what each one earns."},
                {"Your income", "Follow your royalties by period, right type and territory."},
                {"Your synchs", "Track every synch deal from request to payment."}};
        assertEquals(3, onboarding.mViewPager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // Switching without smooth scrolling and then running the looper briefly lets the page
            // and the indicator settle before they are read.
            onboarding.mViewPager.setCurrentItem(i, false);
            host.run(100);
            View page = onboarding.pagerAdapter.fragments.get(i).getView();
            assertEquals(pages[i][0], ((TextView) page.findViewById(R.id.onboarding_heading_text_view)).getText().toString());
            assertEquals(pages[i][1], ((TextView) page.findViewById(R.id.onboarding_body_text_view)).getText().toString());
            assertNotNull(((ImageView) page.findViewById(R.id.onboarding_main_graphic_image_view)).getDrawable());
            assertNotNull(((ImageView) page.findViewById(R.id.onboarding_magnified_graphic_image_view)).getDrawable());
            // The indicator's private current field is read by reflection to check that the
            // indicator follows the pager.
            assertEquals("the indicator's page", i, (int) ReflectionHelpers.getField(onboarding.mPageIndicator, "current"));
        }
        onboarding.findViewById(R.id.onboarding_sign_in_button).performClick();
        // The sign-in button closes onboarding and returns to the sign-in screen beneath, which
        // stays open.
        assertTrue(onboarding.isFinishing());
        assertFalse(signIn.isFinishing());
    }
}
