package app.ui;

import android.text.TextUtils;

import app.prefs.AppPrefs;
import app.shared.library.security.CipherFactory;

import com.cyrivik.rallero.model.api.User;
import com.cyrivik.rallero.model.api.UserAccount;

import java.util.Collections;

/**
 * Loads the stored user at construction and keeps activeAccount in step with the stored active
 * account.
 */
public class UserSession {
	public User user;
	public UserAccount activeAccount;

	public UserSession() {
		String userJson = AppPrefs.getStringPref("user");
		user = !TextUtils.isEmpty(userJson) ?
				CipherFactory.getGson().fromJson(userJson, User.class) :
				null;
		restoreActiveAccount();
	}

	public final void restoreActiveAccount() {
		String activeAccountJson = AppPrefs.getStringPref("active_user_account");
		UserAccount previousActiveAccount = !TextUtils.isEmpty(activeAccountJson) ?
				CipherFactory.getGson().fromJson(activeAccountJson, UserAccount.class) :
				null;

		// Without a user or any account, activeAccount keeps its current value.
		if(user == null || user.accounts == null || user.accounts.isEmpty()) {
			return;
		}

			/*
			 * Try to restore the same active account
			 */
		for(UserAccount account : user.accounts) {
			// With a stored account, a match needs the same id, ignoring case, and the same rights
			// type; the primary flag is ignored.
			if(previousActiveAccount != null) {
				if(previousActiveAccount.id.equalsIgnoreCase(account.id) && previousActiveAccount.getRightsType() == account.getRightsType()) {

					activeAccount = account;
					app.prefs.UserSession.saveActiveUser(account);
					return;
				}
			} else if(account.primary) { // OR select the primary account
				activeAccount = account;
				app.prefs.UserSession.saveActiveUser(account);
				return;
			}
		}

		/*
		 * If no primary account is marked, fall back to the first account;
		 * if the previous active account is no longer available, forget it and try again
		 */
		if(previousActiveAccount == null) {
			activeAccount = user.accounts.get(0);
			app.prefs.UserSession.saveActiveUser(activeAccount);
		} else {
			// Removing the stored account first makes the second pass take the no-stored-account
			// branch, so recursion stops after one level.
			AppPrefs.removePref("active_user_account");
			restoreActiveAccount();
		}
	}

	public void saveUser(User user) {
		this.user = user;
		// Sorting before saving makes the first-account fallback follow RightsComparator order.
		Collections.sort(user.accounts, new UserAccount.RightsComparator());
		AppPrefs.putStringPref("user", CipherFactory.getGson().toJson(this.user));
		restoreActiveAccount();
	}
}
