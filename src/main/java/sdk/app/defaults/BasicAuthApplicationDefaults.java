/*
 * Static helpers that read a basic-auth application's credentials and settings by calling its own
 * getters and nothing else, so a null application throws NullPointerException.
 */
package sdk.app.defaults;

import com.okta.sdk.resource.application.ApplicationCredentials;
import com.okta.sdk.resource.application.ApplicationSettings;
import com.okta.sdk.resource.application.BasicAuthApplication;

public final class BasicAuthApplicationDefaults {

    public static ApplicationCredentials getCredentials(BasicAuthApplication basicAuthApplication) {
        return basicAuthApplication.getCredentials();
    }

    public static ApplicationSettings getSettings(BasicAuthApplication basicAuthApplication) {
        return basicAuthApplication.getSettings();
    }
}
