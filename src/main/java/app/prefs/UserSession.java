/*
 * Stores the active user as JSON under one encrypted key, and reads the access token stored under
 * another key. The token is null if absent.
 */
package app.prefs;

import com.cyrivik.rallero.model.api.UserAccount;

import app.shared.library.security.CipherFactory;

public final class UserSession {

    public static void saveActiveUser(UserAccount activeUser) {
        AppPrefs.putStringPref("active_user_account", CipherFactory.getGson().toJson(activeUser));
    }

    public static String getAccessToken() {
        return AppPrefs.getStringPref("user_access_token");
    }
}
