package sdk.app.defaults;

import com.okta.sdk.resource.application.ApplicationCredentials;
import com.okta.sdk.resource.application.ApplicationSettings;
import com.okta.sdk.resource.application.BasicAuthApplication;

public final class BasicAuthApplicationDefaults {

    /**
     * Delegates to the application's own getCredentials; a null application throws
     * NullPointerException.
     */
    public static ApplicationCredentials $default$getCredentials(BasicAuthApplication basicAuthOauthApplication) {
        return basicAuthOauthApplication.getCredentials();
    }

    /**
     * Delegates to getSettings on the same application.
     */
    public static ApplicationSettings $default$getSettings(BasicAuthApplication basicAuthOauthApplication) {
        return basicAuthOauthApplication.getSettings();
    }
}
