package app.prefs;

import com.cyrivik.rallero.model.api.UserAccount;

public final class UserSession {

    public static void saveActiveUser(UserAccount activeUser) {
        // Overwrites any account stored earlier under this key.
        AppPrefs.putStringPref("active_user_account", h.h.a.b.a.o().h(activeUser));
    }

    public static String getAccessToken() {
        return AppPrefs.getStringPref("user_access_token");
    }
}
