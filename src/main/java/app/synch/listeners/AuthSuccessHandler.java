/*
 * On successful authentication, sets RESULT_OK with the session token under the extra sessionToken
 * on the fragment's activity and finishes it. Unknown states are ignored, and other states keep
 * the adapter's handling. requireActivity throws if the fragment is no longer attached.
 */
package app.synch.listeners;

import android.app.Activity;
import android.content.Intent;

import com.cyrivik.rallero.fragment.MFACodeFragment;
import com.okta.authn.sdk.AuthenticationStateHandlerAdapter;
import com.okta.authn.sdk.resource.AuthenticationResponse;

public class AuthSuccessHandler extends AuthenticationStateHandlerAdapter {

    public final MFACodeFragment fragment;

    public AuthSuccessHandler(MFACodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleSuccess(AuthenticationResponse authenticationResponse) {
        Intent data = new Intent();
        data.putExtra("sessionToken", authenticationResponse.getSessionToken());
        fragment.requireActivity().setResult(Activity.RESULT_OK, data);
        fragment.requireActivity().finish();
    }

    @Override
    public void handleUnknown(AuthenticationResponse authenticationResponse) {
    }
}
