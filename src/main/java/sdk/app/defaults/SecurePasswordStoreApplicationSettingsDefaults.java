/*
 * A single static helper that returns the app section of secure-password-store application
 * settings, taken straight from the settings object's own getter.
 */
package sdk.app.defaults;

import com.okta.sdk.resource.application.ApplicationSettingsApplication;
import com.okta.sdk.resource.application.SecurePasswordStoreApplicationSettings;

public final class SecurePasswordStoreApplicationSettingsDefaults {

    public static ApplicationSettingsApplication getApp(SecurePasswordStoreApplicationSettings securePasswordStoreApplicationSettings) {
        return securePasswordStoreApplicationSettings.getApp();
    }
}
