/*
 * One static helper that returns a three-field SWA application's settings, delegating directly to
 * the application's own getter.
 */
package sdk.app.defaults;

import com.okta.sdk.resource.application.ApplicationSettings;
import com.okta.sdk.resource.application.SwaThreeFieldApplication;

public final class SwaThreeFieldApplicationDefaults {

    public static ApplicationSettings getSettings(SwaThreeFieldApplication swaThreeFieldApplication) {
        return swaThreeFieldApplication.getSettings();
    }
}
