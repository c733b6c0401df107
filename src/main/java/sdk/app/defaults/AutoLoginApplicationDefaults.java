/*
 * Static helpers that forward to an auto-login application's own getters, so callers can reach its
 * credentials and settings through a plain static call that takes the application.
 */
package sdk.app.defaults;

import com.okta.sdk.resource.application.ApplicationCredentials;
import com.okta.sdk.resource.application.ApplicationSettings;
import com.okta.sdk.resource.application.AutoLoginApplication;

public final class AutoLoginApplicationDefaults {

    public static ApplicationCredentials getCredentials(AutoLoginApplication autoLoginApplication) {
        return autoLoginApplication.getCredentials();
    }

    public static ApplicationSettings getSettings(AutoLoginApplication autoLoginApplication) {
        return autoLoginApplication.getSettings();
    }
}
