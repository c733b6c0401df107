/*
 * One static helper that returns the app section of WS-Federation application settings, taken
 * directly from the settings object's own getter.
 */
package sdk.app.defaults;

import com.okta.sdk.resource.application.ApplicationSettingsApplication;
import com.okta.sdk.resource.application.WsFederationApplicationSettings;

public final class WsFederationApplicationSettingsDefaults {

    public static ApplicationSettingsApplication getApp(WsFederationApplicationSettings wsFederationApplicationSettings) {
        return wsFederationApplicationSettings.getApp();
    }
}
