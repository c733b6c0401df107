/*
 * One static helper that returns a WS-Federation application's settings by calling the
 * application's own getter.
 */
package sdk.app.defaults;

import com.okta.sdk.resource.application.ApplicationSettings;
import com.okta.sdk.resource.application.WsFederationApplication;

public final class WsFederationApplicationDefaults {

    public static ApplicationSettings getSettings(WsFederationApplication wsFedApplication) {
        return wsFedApplication.getSettings();
    }
}
