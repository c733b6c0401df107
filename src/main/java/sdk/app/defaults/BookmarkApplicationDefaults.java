/*
 * A single static helper that returns a bookmark application's settings through the application's
 * own getter, adding no logic.
 */
package sdk.app.defaults;

import com.okta.sdk.resource.application.ApplicationSettings;
import com.okta.sdk.resource.application.BookmarkApplication;

public final class BookmarkApplicationDefaults {

    public static ApplicationSettings getSettings(BookmarkApplication bookmarkApplication) {
        return bookmarkApplication.getSettings();
    }
}
