/*
 * Collects a multi-factor verification code from the user. initViews reads the state token, factor
 * ID and factor type from the arguments, picks the instruction text from the factor type, and
 * keeps the verify button enabled only while isCodeValid accepts the typed text. Clicks go to an
 * MfaVerifyClickListener that receives this fragment. onAttach stores the host as listener, and
 * getAuthClient builds the authentication client on first use and reuses it afterwards.
 */
package com.cyrivik.rallero.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputLayout;
import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.view.fontview.FontEditText;
import com.okta.authn.sdk.client.AuthenticationClient;
import com.okta.authn.sdk.client.AuthenticationClients;
import com.okta.sdk.resource.user.factor.FactorType;

import app.synch.fragments.SpiceBaseFragment;
import app.synch.listeners.MfaVerifyClickListener;
import app.common.utils.PinValidator;
import app.ui2.EmptyTextWatcher;

public class MFACodeFragment extends SpiceBaseFragment {

    public static final String TAG = MFACodeFragment.class.getSimpleName();

    /**
     * Holds the attaching context cast to Callback; null until onAttach runs.
     */
    public MFACodeFragment.Callback listener;

    /**
     * Starts at 0 and is not changed anywhere in this class.
     */
    public int retryCount = 0;

    /**
     * These three stay null when there are no arguments or a key is absent.
     */
    public String stateToken;
    public String factorId;
    public String factorType;

    /**
     * Null until the first getAuthClient call, which creates and keeps it.
     */
    public AuthenticationClient authClient;

    @BindView(R.id.mfa_code_information_text_view)
    public TextView mCodeInformationTextView;

    @BindView(R.id.code_verification_edit_text_input_layout)
    public TextInputLayout mCodeVerificationInputLayout;

    @BindView(R.id.code_verification_edit_text)
    public FontEditText mCodeVerificationEditText;

    @BindView(R.id.code_verification_button)
    public Button mCodeVerificationButton;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mfa_code;
    }

    @Override
    public void initViews() {
        final Bundle args = getArguments();
        if(args != null) {
            stateToken = args.getString("state_token");
            factorId = args.getString("factor_id");
            factorType = args.getString("factor_type");
        }

        // factorType must name a FactorType constant. valueOf throws IllegalArgumentException for
        // an unknown name and NullPointerException for null, which includes missing arguments.
        // Only TOKEN_SOFTWARE_TOTP gets the authenticator text. Every other factor type gets the
        // SMS text.
        if(FactorType.valueOf(factorType) == FactorType.TOKEN_SOFTWARE_TOTP) {
            mCodeInformationTextView.setText(R.string.mfa_authenticator_code_information);
        } else {
            mCodeInformationTextView.setText(R.string.mfa_sms_code_information);
        }

        // Starts disabled because the watcher only reacts to edits; an untouched field would
        // otherwise leave the button clickable.
        mCodeVerificationButton.setEnabled(false);

        final Typeface font = RalleroApplication
                .instance
                .typefaceCache
                .loadTypefaceFromResource(R.string.font_regular);
        mCodeVerificationInputLayout.setTypeface(font);
        mCodeVerificationEditText.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rechecked on every edit, so deleting a character can disable the button again.
                mCodeVerificationButton.setEnabled(isCodeValid());
            }
        });

        mCodeVerificationButton.setOnClickListener(new MfaVerifyClickListener(this));
    }

    public final boolean isCodeValid() {
        String code = mCodeVerificationEditText.getText().toString();
        // An empty string returns false before the pattern is tried; any other text must match
        // PIN_PATTERN in full, not just contain a match.
        return !TextUtils.isEmpty(code) && PinValidator.PIN_PATTERN.matcher(code).matches();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (MFACodeFragment.Callback) context;
        } catch (ClassCastException e) {
            // The replacement exception names the host and the required interface but does not
            // carry the original exception as its cause.
            throw new ClassCastException(
                    context.toString() + " must implement " + MFACodeFragment.Callback.class.getSimpleName());
        }
    }

    public interface Callback {
        void onResult(boolean success);
    }

    public final AuthenticationClient getAuthClient() {
        if(authClient == null) {
            // requireActivity throws if the fragment is not attached to an activity, so the first
            // call needs an attached fragment.
            authClient = AuthenticationClients.builder()
                    .setOrgUrl(requireActivity().getString(R.string.okta_auth_url))
                    .build();
        }

        return authClient;
    }
}
