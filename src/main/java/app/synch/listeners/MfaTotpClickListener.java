/*
 * A click handler that asks the MFA factors fragment to go on with the software TOTP factor; which
 * view was clicked does not matter.
 */
package app.synch.listeners;

import android.view.View;

import com.cyrivik.rallero.fragment.MFAFactorsFragment;
import com.okta.sdk.resource.user.factor.FactorType;

public final class MfaTotpClickListener implements View.OnClickListener {
    public final MFAFactorsFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.notifyFactorOfType(FactorType.TOKEN_SOFTWARE_TOTP);
    }

    public MfaTotpClickListener(MFAFactorsFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
