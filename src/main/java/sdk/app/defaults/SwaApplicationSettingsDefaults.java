/*
 * One static helper that reads the app section of SWA application settings through the settings
 * object's own getter.
 */
package sdk.app.defaults;

import com.okta.sdk.resource.application.ApplicationSettingsApplication;
import com.okta.sdk.resource.application.SwaApplicationSettings;

public final class SwaApplicationSettingsDefaults {

    public static ApplicationSettingsApplication getApp(SwaApplicationSettings swaApplicationSettings) {
        return swaApplicationSettings.getApp();
    }
}
