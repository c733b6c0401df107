/*
 * One static helper that returns the app section of three-field SWA application settings through
 * the settings object's own getter.
 */
package sdk.app.defaults;

import com.okta.sdk.resource.application.ApplicationSettingsApplication;
import com.okta.sdk.resource.application.SwaThreeFieldApplicationSettings;

public final class SwaThreeFieldApplicationSettingsDefaults {

    public static ApplicationSettingsApplication getApp(SwaThreeFieldApplicationSettings swaThreeFieldApplicationSettings) {
        return swaThreeFieldApplicationSettings.getApp();
    }
}
