package com.cyrivik.rallero.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.Fragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cyrivik.rallero.AppHost;
import com.cyrivik.rallero.AppTestRunner;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.MainActivity;
import com.cyrivik.rallero.fragment.AccountsFragment;
import com.cyrivik.rallero.fragment.FinancialsFragment;
import com.cyrivik.rallero.fragment.HomeFragment;
import com.cyrivik.rallero.fragment.SynchFragment;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.prefs.AppPrefs;
import stubs.api.ApiStub;

/** The main screen: its bottom tabs by the account's rights, the tap lock, and the push token on resume. */
@RunWith(AppTestRunner.class)
public class MainScreenTest {
    private AppHost host;

    private static List<String> tabs(MainActivity main) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < main.mBottomNavigation.getItemsCount(); i++) titles.add(main.mBottomNavigation.getItem(i).getTitle(main));
        return titles;
    }

    private static Class<?> tap(AppHost host, MainActivity main, int position) {
        main.mBottomNavigation.getViewAtPosition(position).performClick();
        host.run(300);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        return shown.getClass();
    }

    @Test
    public void bottomTabsOpenTheirFragmentsWithOneSecondTapLock() throws Exception {
        host = AppHost.boot();
        MainActivity main = host.signIn("alice@rallero.test");
        assertEquals(Arrays.asList("Home", "Financials", "Synch", "Accounts"), tabs(main));
        assertEquals(HomeFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.main_content).getClass());
        assertEquals(FinancialsFragment.class, tap(host, main, 1));
        assertEquals("a tap within 1 s of the last switch is ignored", FinancialsFragment.class, tap(host, main, 2));
        host.run(1000);
        assertEquals(SynchFragment.class, tap(host, main, 2));
        host.run(1000);
        assertEquals(AccountsFragment.class, tap(host, main, 3));
        host.run(1000);
        assertEquals(HomeFragment.class, tap(host, main, 0));
    }

    @Test
    public void neighbouringRightsAccountHasNoSynchTabAndWithoutPushTokenNothingIsSent() throws Exception {
        host = AppHost.boot(false);
        MainActivity main = host.signIn("carol@rallero.test");
        assertEquals(Arrays.asList("Home", "Financials", "Accounts"), tabs(main));

        // No Play services on this device: Firebase (started as the manifest says) has no token to hand over,
        // so resuming sends nothing and leaves the token unsent, to be tried again on the next resume.
        host.controllers.get(host.controllers.size() - 1).pause().resume();
        host.run(2000);
        assertNull(FirebaseInstanceId.getInstance().getToken());
        assertEquals("{}", ApiStub.notificationSettings());
        assertFalse(main.tokenSent);
    }

    /** Play services hand Firebase a token: the main screen posts it once, with the stored notifications setting. */
    @Test
    public void pushTokenIsPostedOnceWithTheStoredSetting() throws Exception {
        host = AppHost.boot();
        AppPrefs.putBooleanPref("notification_setting", false);
        MainActivity main = host.signIn("alice@rallero.test");
        // Firebase asks Play services for the token on its own threads, in real time
        host.runUntil(() -> FirebaseInstanceId.getInstance().getToken() != null, 600000);
        host.controllers.get(host.controllers.size() - 1).pause().resume();
        host.runUntil(() -> main.tokenSent, 600000);
        host.controllers.get(host.controllers.size() - 1).pause().resume();
        host.run(2000);
        String token = FirebaseInstanceId.getInstance().getToken();
        JsonObject posted = new JsonObject();
        posted.addProperty("deviceId", token);
        posted.addProperty("activeNotifications", "N");
        posted.addProperty("deviceOs", "Android");
        posted.addProperty("user", "alice@rallero.test");
        JsonArray once = new JsonArray();
        once.add(posted);
        assertEquals(once, JsonParser.parseString(ApiStub.notificationSettings()).getAsJsonObject().get(token));
    }
}
