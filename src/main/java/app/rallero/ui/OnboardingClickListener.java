/*
 * Click listener on the sign-in screen that opens the onboarding tutorial as a new activity on
 * top, leaving the sign-in screen in place since it is not finished.
 */
package app.rallero.ui;

import android.content.Intent;
import android.view.View;

import com.cyrivik.rallero.activity.OnboardingActivity;
import com.cyrivik.rallero.activity.SignInActivity;

/**
 * Navigates to Onboarding tutorial
 */
public final class OnboardingClickListener implements View.OnClickListener {
    public final SignInActivity activity;

    public OnboardingClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, OnboardingActivity.class));
    }
}
