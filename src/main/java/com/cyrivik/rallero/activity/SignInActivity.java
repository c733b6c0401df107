/*
 * Runs the sign-in screen. It checks email, password and terms acceptance to enable the sign-in
 * button, and starts authentication from typed or fingerprint-decrypted credentials. Typed
 * credentials go to AuthenticateTask on a background thread, and decrypted ones go through
 * spiceManager with SignInCallback. A session token returned to onActivityResult is exchanged with
 * Okta in signInWithOkta, whose success reaches completeSignIn; that stores tokens and calls
 * fetchUserProfile, which then offers fingerprint enrolment or calls navigateToMain. The progress
 * dialog shown when an attempt starts is dismissed by onAuthenticationFailed, showInternalError
 * and both outcomes of fetchUserProfile.
 */
package com.cyrivik.rallero.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.LoginDetails;
import com.cyrivik.rallero.model.api.User;
import com.cyrivik.rallero.model.notification.SynchNotificationDetails;
import com.cyrivik.rallero.model.storage.UserCredentials;
import com.cyrivik.rallero.view.fontview.FontEditText;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.CachedSpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;
import com.okta.authn.sdk.AuthenticationException;
import com.okta.authn.sdk.client.AuthenticationClient;
import com.okta.oidc.RequestCallback;
import com.okta.oidc.Tokens;
import com.okta.oidc.clients.AuthClient;
import com.okta.oidc.clients.sessions.SessionClient;
import com.okta.oidc.results.Result;
import com.okta.oidc.util.AuthorizationException;

import app.insights.base.NetworkErrorActivity;
import app.rallero.ui.AuthenticateTask;
import app.rallero.ui.ForgottenPasswordClickListener;
import app.rallero.ui.OnboardingClickListener;
import app.rallero.ui.SignInCallback;
import app.rallero.ui.SignInCheckedListener;
import app.rallero.ui.SignInClickListener;
import app.rallero.ui.SignInRetryListener;
import app.rallero.ui.TermsLinkClickAction;
import app.network.auth.OktaClientProvider;
import app.network.request.GetUserRequest;
import app.network.request.PostLoginRequest;
import app.crypto.FingerprintHelper;
import app.fingerprint.DecryptFingerprintDialog;
import app.fingerprint.EnableFingerprintDialog;
import app.common.utils.AppUtils;
import app.prefs.AppPrefs;
import app.ui2.EmptyTextWatcher;
import app.text.links.ClickableLinkSpan;
import app.text.links.SpanClickMovementMethod;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import timber.log.Timber;

public class SignInActivity extends NetworkErrorActivity implements EnableFingerprintDialog.EnableListener, DecryptFingerprintDialog.DecryptListener {

    public static final int DEFAULT_STATE = 0;

    @BindView(R.id.sign_in_email_edit_text_input_layout)
    public TextInputLayout mEmailTextInputLayout;
    @BindView(R.id.sign_in_email_edit_text)
    public EditText mEmailEditText;
    @BindView(R.id.sign_in_password_edit_text_input_layout)
    public TextInputLayout mPasswordTextInputLayout;
    @BindView(R.id.sign_in_password_edit_text)
    public FontEditText mPasswordEditText;
    @BindView(R.id.sign_in_first_time_terms_checkbox_layout)
    public ViewGroup mFirstTimeTermsLayout;
    @BindView(R.id.sign_in_first_time_terms_check_box)
    public CheckBox mFirstTimeTermsCheckBox;
    @BindView(R.id.sign_in_first_time_terms_check_box_text_view)
    public TextView mFirstTimeTermsCheckBoxTextView;
    @BindView(R.id.sign_in_terms_text_view)
    public TextView mTermsTextView;
    @BindView(R.id.sign_in_forgot_password_text_view)
    public TextView mForgotPasswordTextView;
    @BindView(R.id.sign_in_button)
    public Button mSignInButton;
    @BindView(R.id.sign_in_onboarding_button)
    public Button mOnboardingButton;

    /**
     * Email handed to signInWithOkta when onActivityResult accepts a result; it is read as it
     * stands at that moment.
     */
    public String userEmail;

    /**
     * Notification details taken from the launch intent in initUi; when non-null, navigateToMain
     * opens the main screen with them.
     */
    public SynchNotificationDetails synchDetails;

    public AuthenticationClient authenticationClient;
    /**
     * Created on first use in signInWithOkta and reused by later calls.
     */
    public AuthClient authClient;


    /**
     * True while the password field holds fingerprint-decrypted text; the password watcher clears
     * it and restores the visibility toggle once the field is emptied.
     */
    public boolean credentialsPrefilled = false;

    /**
     * The intent carries no extras, so synchDetails stays null for a sign-in opened this way
     * unless a caller adds them.
     */
    public static Intent createIntent(final Context context) {
        return new Intent(context, SignInActivity.class);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void configureActionBar(final ActionBar actionBar) {
    }

    @Override
    public void initUi() {
        getSupportActionBar().setLogo(R.drawable.ic_rallero_logo);
        // Starts disabled; the text watchers below enable it only once isFormValid passes.
        mSignInButton.setEnabled(false);

        //Keep synch notification details, if any, for navigation after sign in
        //First check if we should clear the details by consuming them
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            //clear
            getIntent().removeExtra("synch_notification_details");
        } else {
            //extract
            synchDetails = getIntent().getParcelableExtra("synch_notification_details");
        }

        // One regular typeface from the application cache is applied to both input layouts so
        // their floating labels match.
        Typeface typeface = RalleroApplication.instance.typefaceCache.loadTypefaceFromResource(R.string.font_regular);

        mEmailTextInputLayout.setTypeface(typeface);
        mPasswordTextInputLayout.setTypeface(typeface);

        mForgotPasswordTextView.setOnClickListener(new ForgottenPasswordClickListener(this));

        mOnboardingButton.setOnClickListener(new OnboardingClickListener(this));

        //User has to sign in, remove any login credentials
        SharedPreferences.Editor editor = RalleroApplication.instance.getApplicationContext()
                .getSharedPreferences("rallero", Context.MODE_PRIVATE).edit();
        // The two tokens, the terms flag and the encrypted credentials are removed from the
        // "rallero" preferences file; apply() updates memory at once and writes to disk
        // asynchronously.
        editor.remove("user_access_token");
        editor.remove("user_refresh_token");
        editor.remove("user_terms_accepted");
        editor.remove("encrypted_user_credentials_key");
        editor.apply();

        // Which terms view is shown matters later, because isFormValid requires the checkbox only
        // while the first-time layout is visible. The clickable terms text goes into whichever
        // view is shown.
        if (AppPrefs.getBooleanPref("user_terms_accepted", false)) {
            mFirstTimeTermsLayout.setVisibility(View.GONE);
            mTermsTextView.setVisibility(View.VISIBLE);
            setupTermsText(mTermsTextView);
        } else {
            mFirstTimeTermsLayout.setVisibility(View.VISIBLE);
            mTermsTextView.setVisibility(View.GONE);
            setupTermsText(mFirstTimeTermsCheckBoxTextView);
        }

        // Both watchers recompute validity on every change, so the button follows the current text
        // of both fields.
        mEmailEditText.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) {
                //If email is not empty and it is valid and if password is not empty
                mSignInButton.setEnabled(isFormValid());
            }
        });

        mPasswordEditText.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) {
                //If email is not empty and it is valid and if password is not empty
                mSignInButton.setEnabled(isFormValid());

                // Once a prefilled password is cleared, the show-password toggle comes back and
                // the flag resets, so the toggle stays hidden only while the decrypted text is
                // present.
                if (credentialsPrefilled && TextUtils.isEmpty(mPasswordEditText.getText().toString())) {
                    mPasswordTextInputLayout.setPasswordVisibilityToggleEnabled(true);
                    credentialsPrefilled = false;
                }
            }
        });

        mFirstTimeTermsCheckBox.setOnCheckedChangeListener(new SignInCheckedListener(this));

        mSignInButton.setOnClickListener(new SignInClickListener(this));

        // The decrypt prompt opens only when stored encrypted credentials exist, the fingerprint
        // preference is on and the device reports fingerprint support. The encrypted string
        // reaches the dialog through its arguments bundle.
        final String encryptedUserCredentials = AppPrefs.getStringPref("encrypted_user_credentials_key");
        if (!TextUtils.isEmpty(encryptedUserCredentials) && AppPrefs.isFingerprintEnabled()
                && FingerprintHelper.isFingerprintAvailable(this)) {
            Bundle bundle = new Bundle();
            bundle.putString("encrypted_user_credentials_args_key", encryptedUserCredentials);
            DecryptFingerprintDialog dialog = new DecryptFingerprintDialog();
            dialog.setArguments(bundle);
            String tag = DecryptFingerprintDialog.class.getName();
            dialog.show(getSupportFragmentManager(), tag);
        }
    }

    public final boolean isFormValid() {

        boolean firstTimeTermsChecked = false;

        if (mFirstTimeTermsLayout.getVisibility() == View.VISIBLE) {
            //User needs to accept Ts & Cs
            //Make sure the checkbox is checked
            firstTimeTermsChecked = mFirstTimeTermsCheckBox.isChecked();
        } else {
            // With the first-time checkbox hidden, the terms never block the form.
            firstTimeTermsChecked = true;
        }

        return (!TextUtils.isEmpty(mEmailEditText.getText().toString())
                && android.util.Patterns.EMAIL_ADDRESS.matcher(mEmailEditText.getText().toString()).matches())
                && !TextUtils.isEmpty(mPasswordEditText.getText().toString())
                && firstTimeTermsChecked;
    }

    public final void signInWithOkta(String sessionToken, String userEmail) {

        if (authClient == null) {
            authClient = new OktaClientProvider(this).getAuthClient();
        }

        // The session client comes from authClient. Its tokens are read only inside onSuccess,
        // after the sign-in with the session token has completed.
        SessionClient sessionClient = authClient.getSessionClient();

        if (authClient == null) {
            authClient = new OktaClientProvider(this).getAuthClient();
        }

        authClient.signIn(sessionToken, null, new RequestCallback<Result, AuthorizationException>() {
            @Override
            public void onSuccess(Result result) {
                try {
                    Tokens tokens = sessionClient.getTokens();
                    // Passing false marks a sign-in without fingerprint decryption, so
                    // fetchUserProfile may still offer to enable fingerprint.
                    completeSignIn(SignInActivity.this, tokens, userEmail, false);
                } catch (AuthorizationException e) {
                    // A failure to read the tokens is reported like a sign-in error, showing the
                    // exception's message.
                    showInternalError(e.getMessage());
                }
            }
            @Override
            public void onError(String error, AuthorizationException exception) {
                showInternalError(error);
            }
        });
    }

    public final void attemptSignIn(String userEmail, String userPassword) {

        showProgressDialog();
        AppUtils.trackEvent("Tapped Sign In", null);

        // Setting the password transformation makes the field show masked characters from here on,
        // even if the visibility toggle had revealed them.
        mPasswordEditText.setTransformationMethod(new PasswordTransformationMethod());

        try {
            // signInInBackground declares these exceptions. Authentication failures go to
            // onAuthenticationFailed, while interruption or execution errors show a generic
            // internal error.
            signInInBackground(userEmail, userPassword);
        } catch (final AuthenticationException ae) {
            onAuthenticationFailed();
        } catch (final InterruptedException | ExecutionException ie) {
            showInternalError("Internal Error");
        }
    }

    /**
     * Each call makes a new single-thread executor and returns at once. AuthenticateTask runs
     * later on that thread with the shared MFA intent holder, so no result is available when
     * this method returns. The thread ends once the task is done.
     */
    public final void signInInBackground(String userEmail, String userPassword)
            throws AuthenticationException, InterruptedException, ExecutionException {
        // A fresh holder is made per call, so separate attempts never share an MFA intent.
        AtomicReference<Intent> mfaIntent = new AtomicReference<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new AuthenticateTask(this, userEmail, userPassword, mfaIntent));
        executor.shutdown();
    }

    public final void fetchUserProfile(final boolean usedBiometricsDecrypt) {
        final GetUserRequest request = new GetUserRequest();
        spiceManager.execute(new CachedSpiceRequest<>(request, null, 0L), new RequestListener() {

            @Override
            public void onRequestFailure(SpiceException failure) {
                dismissProgressDialog();
                showErrorDialog(failure, false);
            }

            @Override
            public void onRequestSuccess(final Object result) {
                // The user is saved before the dialog closes and before any navigation, so the
                // next screen can read it from appState.
                RalleroApplication.instance.appState.saveUser((User) result);

                dismissProgressDialog();

                //Check if we need to ask the user if he wants to enable fingerprint recognition
                if (!usedBiometricsDecrypt && AppPrefs.isFingerprintEnabled() && FingerprintHelper.isFingerprintAvailable(SignInActivity.this)) {
                    final UserCredentials credentials = new UserCredentials(mEmailEditText.getText().toString(), mPasswordEditText.getText().toString());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("user_credentials_args_key", credentials);
                    EnableFingerprintDialog dialog = new EnableFingerprintDialog();
                    dialog.setArguments(bundle);
                    String tag = EnableFingerprintDialog.class.getName();
                    dialog.show(getSupportFragmentManager(), tag);
                } else {
                    //Navigate to main activity straight away
                    navigateToMain();
                }
            }
        });
    }

    public final void navigateToMain() {
        AppUtils.trackEvent("Sign In succeeded", null);

        if (synchDetails != null) {
            startActivity(MainActivity.createSynchIntent(this, synchDetails));
        } else {
            startActivity(MainActivity.createIntent(this));
        }
        // finish() takes the sign-in screen off the back stack, so going back from the main screen
        // does not return here.
        finish();
    }

    public static void completeSignIn(SignInActivity activity, Tokens tokens, String userEmail, boolean usedBiometricsDecrypt) {

        // Tokens and the terms flag are stored before the profile request starts. That request is
        // asynchronous, so the analytics identification below runs before its outcome is known.
        AppPrefs.putStringPref("user_access_token", tokens.getAccessToken());
        AppPrefs.putStringPref("user_refresh_token", tokens.getRefreshToken());
        AppPrefs.putBooleanPref("user_terms_accepted", true);

        activity.fetchUserProfile(usedBiometricsDecrypt);

        // Identify the user for analytics
        MixpanelAPI mixpanel = RalleroApplication.instance.mixpanel;
        MixpanelAPI.People people = mixpanel.getPeople();
        // Both the analytics instance and its people profile are keyed by the email, and the email
        // is also stored as the $email property.
        mixpanel.identify(userEmail);
        people.identify(userEmail);
        people.set("$email", userEmail);

        // Register for push notifications. Mixpanel checks the push configuration first; when the
        // manifest does not allow push, it only logs why and push stays off.
        String senderId = activity.getString(R.string.gcm_defaultSenderId);
        people.initPushHandling(senderId);

        Timber.d("GCM SENDER ID " + activity.getString(R.string.gcm_defaultSenderId));
    }

    /**
     * No error dialog appears here; the failure is only tracked after the progress dialog closes.
     */
    public final void onAuthenticationFailed() {
        dismissProgressDialog();
        AppUtils.trackSignInFailed();
    }

    public final void showInternalError(final String error) {
        dismissProgressDialog();
        // The message is wrapped in a SpiceException so the same error dialog used for request
        // failures can show it.
        showErrorDialog(new SpiceException(error), false);
        AppUtils.trackSignInFailed();
    }

    /**
     * In order to have a part of the Ts & Cs clickable we need to use a SpannableString
     * with this bit clickable, so we use this method to set a TextView
     * with a clickable part
     *
     * @param termsTextView the text view to be set up
     */
    public final void setupTermsText(final TextView termsTextView) {

        //Text view to contain the Ts & Cs text must be clickable
        final TermsLinkClickAction action =
                new TermsLinkClickAction(this);

        final String linkSubstring = getString(R.string.sign_in_terms_sub_text);

        final String termsText = getString(R.string.sign_in_terms_main_text, linkSubstring);

        final int startPosition = termsText.indexOf(linkSubstring);
        final SpannableString termsSpannable = new SpannableString(termsText);
        termsSpannable.setSpan(new ClickableLinkSpan(this, action),
                startPosition,
                startPosition + linkSubstring.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsTextView.setText(termsSpannable);
        // The movement method lets taps on the span reach its click action, and the transparent
        // highlight keeps tapped text unshaded.
        termsTextView.setMovementMethod(new SpanClickMovementMethod());
        termsTextView.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
    }

    /**
     * Runs when the fingerprint decrypt prompt is cancelled; the user stays on the form and can
     * type credentials instead.
     */
    @Override
    public void onCancel() {

        //show the error explaining they did not authenticate
        final MaterialDialog.Builder builder = AppUtils.createStyledBuilder(this);
        builder.title(getString(R.string.sign_in_touch_fingerprint_recognition_error_dialog_title).toUpperCase());
        builder.content(R.string.sign_in_touch_fingerprint_recognition_error_dialog_msg);
        builder.positiveText(R.string.dialog_ok);
        builder.show();
    }

    /**
     * Runs when the user declines fingerprint enrolment after a successful sign-in; pressing OK
     * hands control to SignInRetryListener instead of navigating from here.
     */
    @Override
    public void onEnableCancelled() {

        //show the error explaining they did not allow fingerprint recognition
        final MaterialDialog.Builder builder = AppUtils.createStyledBuilder(this);
        builder.title(getString(R.string.sign_in_enable_fingerprint_recognition_error_dialog_title).toUpperCase());
        builder.content(R.string.sign_in_enable_fingerprint_recognition_error_dialog_msg);
        builder.positiveText(R.string.dialog_ok);
        builder.onPositive(new SignInRetryListener(this));
        builder.show();

    }

    @Override
    public void onCredentialsDecrypted(UserCredentials userCredentials) {

        //Prefill credentials
        mEmailTextInputLayout.setHintAnimationEnabled(false);
        mPasswordTextInputLayout.setHintAnimationEnabled(false);
        //Fill email & password
        mEmailEditText.setText(userCredentials.username);
        // Setting the text fires both watchers, which update the sign-in button from isFormValid,
        // though the login below is sent without it.
        mPasswordEditText.setText(userCredentials.password);
        //Disable show Password icon
        credentialsPrefilled = true;
        // The flag is set after setText, so the watcher run by that call cannot reset it.
        mPasswordTextInputLayout.setPasswordVisibilityToggleEnabled(false);
        //Sign In
        String username = userCredentials.username;
        String password = userCredentials.password;
        showProgressDialog();
        AppUtils.trackEvent("Tapped Sign In", null);
        mPasswordEditText.setTransformationMethod(new PasswordTransformationMethod());
        // Unlike attemptSignIn, this path posts the login through spiceManager with
        // SignInCallback, not AuthenticateTask, passing true and the username to that callback.
        LoginDetails loginDetails = new LoginDetails(username, password);
        PostLoginRequest request = new PostLoginRequest(loginDetails);
        SignInCallback callback = new SignInCallback(this, true, username);
        spiceManager.execute(new CachedSpiceRequest<>(request, null, 0L), callback);
        mEmailTextInputLayout.setHintAnimationEnabled(true);
        mPasswordTextInputLayout.setHintAnimationEnabled(true);
    }

    @Override
    public void onEnableResult(final boolean touchEnabled) {
        // The choice is stored either way, and navigation follows whatever it was.
        AppPrefs.putBooleanPref("fingerprint_setting", touchEnabled);
        navigateToMain();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK result for request code 123 is handled. It must carry a "sessionToken"
        // extra, and the progress dialog opened here is closed by the outcome paths of
        // signInWithOkta.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            showProgressDialog();
            String sessionToken = data.getStringExtra("sessionToken");
            signInWithOkta(sessionToken, userEmail);
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity directly instead of running the default back handling.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view drops touches delivered while another visible window covers this one.
        getWindow().getDecorView().getRootView().setFilterTouchesWhenObscured(true);
    }

}
