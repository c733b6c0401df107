/*
 * A single static helper that returns the app section of basic application settings by calling the
 * settings object's own getter.
 */
package sdk.app.defaults;

import com.okta.sdk.resource.application.ApplicationSettingsApplication;
import com.okta.sdk.resource.application.BasicApplicationSettings;

public final class BasicApplicationSettingsDefaults {

    public static ApplicationSettingsApplication getApp(BasicApplicationSettings basicApplicationSettings) {
        return basicApplicationSettings.getApp();
    }
}
