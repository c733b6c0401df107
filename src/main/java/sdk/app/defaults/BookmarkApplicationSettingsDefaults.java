/*
 * A single static helper that reads the app section from bookmark application settings, delegating
 * straight to the settings object's own getter.
 */
package sdk.app.defaults;

import com.okta.sdk.resource.application.ApplicationSettingsApplication;
import com.okta.sdk.resource.application.BookmarkApplicationSettings;

public final class BookmarkApplicationSettingsDefaults {

    public static ApplicationSettingsApplication getApp(BookmarkApplicationSettings bookmarkApplicationSettings) {
        return bookmarkApplicationSettings.getApp();
    }
}
