/*
 * One static helper that returns a SAML application's settings by calling the application's own
 * getter.
 */
package sdk.app.defaults;

import com.okta.sdk.resource.application.ApplicationSettings;
import com.okta.sdk.resource.application.SamlApplication;

public final class SamlApplicationDefaults {

    public static ApplicationSettings getSettings(SamlApplication samlApplication) {
        return samlApplication.getSettings();
    }
}
