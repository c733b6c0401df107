/*
 * A single static helper that returns a browser-plugin application's credentials by delegating to
 * its getter; a null argument fails with NullPointerException.
 */
package sdk.app.defaults;

import com.okta.sdk.resource.application.ApplicationCredentials;
import com.okta.sdk.resource.application.BrowserPluginApplication;

public final class BrowserPluginApplicationDefaults {

    public static ApplicationCredentials getCredentials(BrowserPluginApplication browserPluginApplication) {
        return browserPluginApplication.getCredentials();
    }
}
