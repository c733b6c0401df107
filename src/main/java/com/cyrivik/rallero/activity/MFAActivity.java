/*
 * Hosts the multi-factor sign-in flow. It reads a state token and a factor list from the launching
 * intent, passes them to a factor-selection fragment, and receives the user's choice through the
 * fragment callbacks. Choosing a factor shows a progress dialog and runs a passcode verification
 * request on a worker thread, using an authentication client that is built on first use. onResult
 * then shows a dialog that cannot be cancelled and hands the failure flag to
 * FinishActivityCallback, while showFailure clears the progress dialog and shows an error. Back
 * and Up pop fragments, but they close the activity when only the first fragment remains.
 */
package com.cyrivik.rallero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.fragment.MFACodeFragment;
import com.cyrivik.rallero.fragment.MFAFactorsFragment;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.okta.authn.sdk.client.AuthenticationClient;
import com.okta.authn.sdk.client.AuthenticationClients;
import com.okta.authn.sdk.resource.VerifyFactorRequest;
import com.okta.authn.sdk.resource.VerifyPassCodeFactorRequest;

import com.afollestad.materialdialogs.MaterialDialog;
import app.rallero.ui.FinishActivityCallback;
import app.rallero.ui.VerifyFactorTask;
import app.common.utils.AppUtils;
import app.insights.base.NetworkErrorActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Main acitvity for the MFA flow
 */
public class MFAActivity extends NetworkErrorActivity
        implements MFACodeFragment.Callback, MFAFactorsFragment.FactorSelectionListener {

    public AuthenticationClient authClient;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_mfa;
    }

    @Override
    public void initUi() {
        final ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.mfa_status_bar_title);

        // Both extras are copied unchanged into the fragment's arguments under the same keys, so
        // the fragment reads them with those keys.
        Intent intent = getIntent();
        String stateToken = intent.getStringExtra("state_token");
        ArrayList factors = intent.getParcelableArrayListExtra("factors");

        Bundle bundle = new Bundle();
        bundle.putString("state_token", stateToken);
        bundle.putParcelableArrayList("factors", factors);
        Fragment factorsFragment = new MFAFactorsFragment();
        factorsFragment.setArguments(bundle);
        addFragment(factorsFragment);
    }

    /**
     * The fragment is put on the back stack, so after initUi the count is 1. Popping that entry
     * would leave the container empty, which is why back handling finishes the activity at a count
     * of 1.
     */
    private void addFragment(final Fragment factorsFragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, factorsFragment, null)
                .addToBackStack(MFAFactorsFragment.TAG)
                .commit();
    }

    /**
     * The override does nothing, and the action bar is set up in initUi instead.
     */
    @Override
    public void configureActionBar(ActionBar actionBar) {}

    /**
     * The client is built on first use from the org URL string resource and reused for every later
     * verification.
     */
    public final AuthenticationClient getAuthClient() {
        if (authClient == null) {
            authClient = AuthenticationClients
                    .builder()
                    .setOrgUrl(getString(R.string.okta_auth_url))
                    .build();
        }
        return authClient;
    }

    @Override
    public void onFactorSelected(final String factorId, final String factorType, final String stateToken) {
        showProgressDialog();
        // The request carries only the state token. The factorId goes to VerifyFactorTask
        // separately.
        VerifyFactorRequest verifyFactorRequest = getAuthClient()
                .instantiate(VerifyPassCodeFactorRequest.class)
                .setStateToken(stateToken);

        // Verification runs on its own worker thread instead of the main thread; the thread ends
        // once it is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new VerifyFactorTask(this, factorId, verifyFactorRequest));
        executor.shutdown();
    }

    @Override
    public void onBackPressed() {
        // For example, with a second fragment on the stack the count is 2, so back pops to the
        // previous fragment; at a count of 1 the activity finishes.
        if (hasSingleBackEntry()) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Up mirrors the back button. Returning true marks the item as handled, so the base
            // class does not also act on it.
            case android.R.id.home:
                if (hasSingleBackEntry()) {
                    finish();
                } else {
                    getSupportFragmentManager()
                            .popBackStack();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final boolean hasSingleBackEntry() {
        return getSupportFragmentManager().getBackStackEntryCount() == 1;
    }

    /**
     * Back and touches outside the dialog cannot dismiss it, so OK is the only way on. OK passes
     * isFailure to FinishActivityCallback.
     */
    @Override
    public void onResult(final boolean isFailure) {
        final MaterialDialog.Builder builder = AppUtils.createStyledBuilder(this);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        builder.title(getString(R.string.mfa_code_error_dialog_title).toUpperCase());
        builder.content(R.string.mfa_code_error_dialog_msg);
        builder.positiveText(R.string.dialog_ok);
        builder.onPositive(new FinishActivityCallback(this, isFailure));
        builder.build().show();
    }

    /**
     * The progress dialog is dismissed before the error is shown, so the two dialogs do not
     * overlap. The message is wrapped in a SpiceException so it can go through showErrorDialog,
     * with false as the second argument.
     */
    public static void showFailure(final MFAActivity mfaActivity, final String errorMsg) {
        mfaActivity.dismissProgressDialog();
        mfaActivity.showErrorDialog(new SpiceException(errorMsg), false);
    }
}
