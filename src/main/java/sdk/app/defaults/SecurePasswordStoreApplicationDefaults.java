/*
 * Static helpers that read a secure-password-store application's credentials and settings; each
 * calls the matching getter on the given application and returns its result unchanged, so a null
 * application throws NullPointerException.
 */
package sdk.app.defaults;

import com.okta.sdk.resource.application.ApplicationCredentials;
import com.okta.sdk.resource.application.ApplicationSettings;
import com.okta.sdk.resource.application.SecurePasswordStoreApplication;

public final class SecurePasswordStoreApplicationDefaults {

    public static ApplicationCredentials getCredentials(SecurePasswordStoreApplication securePasswordStoreApplication) {
        return securePasswordStoreApplication.getCredentials();
    }

    public static ApplicationSettings getSettings(SecurePasswordStoreApplication securePasswordStoreApplication) {
        return securePasswordStoreApplication.getSettings();
    }
}
