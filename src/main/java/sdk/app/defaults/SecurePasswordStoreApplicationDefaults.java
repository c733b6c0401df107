package sdk.app.defaults;

import com.okta.sdk.resource.application.ApplicationCredentials;
import com.okta.sdk.resource.application.ApplicationSettings;
import com.okta.sdk.resource.application.SecurePasswordStoreApplication;

public final class SecurePasswordStoreApplicationDefaults {

    /**
     * Delegates to the application's own getCredentials; a null application throws
     * NullPointerException.
     */
    public static ApplicationCredentials $default$getCredentials(SecurePasswordStoreApplication securePasswordStoreOauthApplication) {
        return securePasswordStoreOauthApplication.getCredentials();
    }

    /**
     * Delegates to getSettings on the same application, returning its result unchanged.
     */
    public static ApplicationSettings $default$getSettings(SecurePasswordStoreApplication securePasswordStoreOauthApplication) {
        return securePasswordStoreOauthApplication.getSettings();
    }
}
