/*
 * Static helpers that expose an OpenID Connect application's credentials and settings as plain
 * static calls; both go straight to the application's getters and return exactly what those
 * getters return.
 */
package sdk.app.defaults;

import com.okta.sdk.resource.application.ApplicationCredentials;
import com.okta.sdk.resource.application.ApplicationSettings;
import com.okta.sdk.resource.application.OpenIdConnectApplication;

public final class OpenIdConnectApplicationDefaults {

    public static ApplicationCredentials getCredentials(OpenIdConnectApplication openIdConnectApplication) {
        return openIdConnectApplication.getCredentials();
    }

    public static ApplicationSettings getSettings(OpenIdConnectApplication openIdConnectApplication) {
        return openIdConnectApplication.getSettings();
    }
}
