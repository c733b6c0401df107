/*
 * Runs the settings screen: notification and fingerprint toggles, a terms line with a clickable
 * link, the app version, and actions to clear music search history and to sign out. initUi() reads
 * the current values from AppPrefs and the Firebase token, then attaches the listeners. Tapping
 * clear-history or sign-out opens a confirmation dialog whose positive button hands off to a
 * callback object built with this activity. signOut() is static and takes the activity; it wipes
 * the stored session and restarts at the sign-in screen.
 */
package com.cyrivik.rallero.activity;

import android.content.pm.PackageManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lapism.searchview.SearchHistoryTable;
import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.view.fontview.FontSwitchCompat;

import app.insights.base.SynchSnackbarActivity;
import app.rallero.ui.ClearSearchHistoryCallback;
import app.rallero.ui.NotificationToggleListener;
import app.rallero.ui.SignOutListener;
import app.rallero.ui.TermsLinkAction;
import app.crypto.FingerprintHelper;
import app.text.links.ClickableLinkSpan;
import app.text.links.SpanClickMovementMethod;
import app.common.utils.AppUtils;
import app.prefs.AppPrefs;
import app.ui.UserSession;

public class SettingsActivity extends SynchSnackbarActivity {

    public static final int DEFAULT_FLAG = 0;

    @BindView(R.id.settings_main_coordinator_layout) public CoordinatorLayout mMainCoordinatorLayout;
    @BindView(R.id.settings_favourite_synchs_notifications_switch) public FontSwitchCompat mSynchNotificationsSwitch;
    @BindView(R.id.settings_use_fingerprint_layout) public View mUseFingerprintLayout;
    @BindView(R.id.settings_use_fingerprint_switch) public FontSwitchCompat mUserFingerprintSwitch;
    @BindView(R.id.settings_clear_music_search_history_text_view) public TextView mClearMusicSearchHistoryTextView;
    @BindView(R.id.settings_sign_out_text_view) public TextView mSignOutTextView;
    @BindView(R.id.settings_version_text_view) public TextView mVersionTextView;
    @BindView(R.id.settings_terms_text_view) public TextView mTermsTextView;

    public SearchHistoryTable searchHistoryTable;
    public String fcmToken;
    /**
     * Limits the fingerprint explanation dialog to the first switch-on in this activity instance.
     * The flag is never reset, so turning the switch off and on again shows no second dialog.
     */
    public boolean fingerprintDialogShown = false;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_settings;
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return mMainCoordinatorLayout;
    }

    @Override
    public void initUi() {
        // Without a token the notification switch is disabled, but it still shows the stored
        // preference and still gets its listener below.
        fcmToken = FirebaseInstanceId.getInstance().getToken();

        if (fcmToken == null) {
            mSynchNotificationsSwitch.setEnabled(false);
        }

        // The preference defaults to on when it was never set. The checked state is applied before
        // the listener is attached, so loading it does not fire NotificationToggleListener.
        mSynchNotificationsSwitch.setCheckedNoAnimation(AppPrefs.getBooleanPref("notification_setting", true));

        TermsLinkAction termsLinkAction = new TermsLinkAction(this);

        SpannableString termsText = buildTermsText(R.string.settings_terms_main_text, R.string.terms_and_conditions_title_small, R.string.updated_terms_cookie, termsLinkAction);
        mTermsTextView.setText(termsText);
        mTermsTextView.setMovementMethod(new SpanClickMovementMethod());
        // A transparent highlight keeps the text from being tinted while the link is pressed.
        mTermsTextView.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));

        mSynchNotificationsSwitch.setOnCheckedChangeListener(new NotificationToggleListener(this));

        // When fingerprint is unavailable the whole row is hidden, and its switch gets neither an
        // initial state nor a listener.
        if (!FingerprintHelper.isFingerprintAvailable(this)) {
            mUseFingerprintLayout.setVisibility(View.GONE);
        } else {
            mUserFingerprintSwitch.setCheckedNoAnimation(AppPrefs.isFingerprintEnabled());
            mUserFingerprintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The preference is written on every change, on or off. The dialog appears
                    // only when the switch is turned on and has not been shown yet.
                    AppPrefs.putBooleanPref("fingerprint_setting", isChecked);

                    if (isChecked && !fingerprintDialogShown) {
                        MaterialDialog.Builder builder = AppUtils.createStyledBuilder(SettingsActivity.this);
                        builder.title(getString(R.string.settings_use_fingerprint_enabled_dialog_title).toUpperCase());
                        builder.content(R.string.settings_use_fingerprint_enabled_dialog_msg);
                        builder.positiveText(R.string.dialog_ok);
                        builder.show();

                        fingerprintDialogShown = true;
                    }
                }
            });
        }

        searchHistoryTable = new SearchHistoryTable(SettingsActivity.this);

        mClearMusicSearchHistoryTextView.setOnClickListener(this::clickClearMusicSearch);
        mSignOutTextView.setOnClickListener(this::clickSignOut);

        // If the package lookup fails, the version label is formatted with an empty string.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the version stays empty
        }
        mVersionTextView.setText(getString(R.string.settings_version_prefix, versionName));
    }

    /**
     * Formats formatRes with two arguments, the link text and the text of arg, then puts a
     * ClickableLinkSpan over the first place the link text appears. The formatted string must
     * contain the link text, otherwise indexOf gives -1 as the span start. Example: for "Read our
     * Terms now" with link text "Terms", linkLocation is 9 and the span covers 9 to 14.
     */
    public final SpannableString buildTermsText(int formatRes, int linkRes, int arg, ClickableLinkSpan.ClickCallback callback) {
        String clickableText = getString(linkRes);
        String formattedString = getString(formatRes, clickableText, getString(arg));
        int linkLocation = formattedString.indexOf(clickableText);
        SpannableString spannableString = new SpannableString(formattedString);
        ClickableLinkSpan linkSpan = new ClickableLinkSpan(this, callback);
        // EXCLUSIVE_EXCLUSIVE stops text inserted at either edge from joining the link.
        spannableString.setSpan(linkSpan, linkLocation, linkLocation + clickableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void clickClearMusicSearch(View view) {
        MaterialDialog.Builder builder = AppUtils.createStyledBuilder(this);
        builder.title(getString(R.string.settings_clear_music_search_history_dialog_title).toUpperCase());
        builder.content(R.string.settings_clear_music_search_history_dialog_content);
        builder.positiveText(R.string.dialog_ok);
        // History is cleared only by the positive callback; Cancel has no handler and just closes
        // the dialog.
        builder.onPositive(new ClearSearchHistoryCallback(this));
        builder.negativeText(R.string.dialog_cancel).show();
    }

    private void clickSignOut(View view) {
        MaterialDialog.Builder builder = AppUtils.createStyledBuilder(this);
        builder.title(getString(R.string.settings_sign_out_dialog_title).toUpperCase());
        builder.content(R.string.settings_sign_out_dialog_content);
        builder.positiveText(R.string.dialog_ok);
        // Sign-out runs only from this positive callback; Cancel leaves the session untouched.
        builder.onPositive(new SignOutListener(this));
        builder.negativeText(R.string.dialog_cancel).show();
    }

    /**
     * Clears the in-memory user and account, then removes the stored user, account, token and
     * credential-key preferences. It then drops the analytics super properties and shows a toast
     * before leaving for sign-in.
     */
    public static void signOut(SettingsActivity settingsActivity) {
        UserSession appState = RalleroApplication.instance.appState;
        appState.user = null;
        appState.activeAccount = null;

        AppPrefs.removePref("user");
        AppPrefs.removePref("active_user_account");
        AppPrefs.removePref("user_access_token");
        AppPrefs.removePref("user_refresh_token");
        AppPrefs.removePref("encrypted_user_credentials_key");

        // Mixpanel's super properties (the account properties) are dropped and the empty set is
        // saved.
        RalleroApplication.instance.mixpanel.clearSuperProperties();

        AppUtils.createToast(settingsActivity, settingsActivity.getString(R.string.accounts_signed_out_toast), Toast.LENGTH_SHORT).show();

        // finishAffinity() closes this activity and the ones below it in the task, so Back from
        // sign-in cannot return to the signed-in screens. Starting an activity from a finishing
        // one is still allowed.
        settingsActivity.finishAffinity();
        settingsActivity.startActivity(SignInActivity.createIntent(settingsActivity));
    }
}
