/*
 * One static helper that returns a SWA application's settings by delegating to the application's
 * getter.
 */
package sdk.app.defaults;

import com.okta.sdk.resource.application.ApplicationSettings;
import com.okta.sdk.resource.application.SwaApplication;

public final class SwaApplicationDefaults {

    public static ApplicationSettings getSettings(SwaApplication swaApplication) {
        return swaApplication.getSettings();
    }
}
