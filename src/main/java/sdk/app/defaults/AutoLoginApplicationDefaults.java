package sdk.app.defaults;

import com.okta.sdk.resource.application.ApplicationCredentials;
import com.okta.sdk.resource.application.ApplicationSettings;
import com.okta.sdk.resource.application.AutoLoginApplication;

public final class AutoLoginApplicationDefaults {

    /**
     * Delegates to the application's own getCredentials; a null application throws
     * NullPointerException.
     */
    public static ApplicationCredentials $default$getCredentials(AutoLoginApplication autoLoginOauthApplication) {
        return autoLoginOauthApplication.getCredentials();
    }

    /**
     * Delegates to getSettings on the same application.
     */
    public static ApplicationSettings $default$getSettings(AutoLoginApplication autoLoginOauthApplication) {
        return autoLoginOauthApplication.getSettings();
    }
}
