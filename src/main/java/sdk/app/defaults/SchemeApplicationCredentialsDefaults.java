/*
 * Sets the signing part of scheme application credentials through a static call, and passes on
 * whatever the setter returns, typed as the general ApplicationCredentials.
 */
package sdk.app.defaults;

import com.okta.sdk.resource.application.ApplicationCredentials;
import com.okta.sdk.resource.application.ApplicationCredentialsSigning;
import com.okta.sdk.resource.application.SchemeApplicationCredentials;

public final class SchemeApplicationCredentialsDefaults {

    public static ApplicationCredentials setSigning(SchemeApplicationCredentials schemeApplicationCredentials, ApplicationCredentialsSigning signing) {
        return schemeApplicationCredentials.setSigning(signing);
    }
}
