/*
 * Signs alice in and opens the bottom item at index 3 once the tap lock has passed. Checks the
 * account rows, their highlight and the settings menu, then taps each row in turn. Tapping the
 * active row does nothing; tapping NR-200 shows a toast, stores the account, drops a tab and
 * rebuilds the home. It ends by saving a user with an empty account list.
 */
package com.cyrivik.rallero.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.cyrivik.rallero.AppHost;
import com.cyrivik.rallero.AppTestRunner;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.MainActivity;
import com.cyrivik.rallero.activity.SettingsActivity;
import com.cyrivik.rallero.fragment.AccountsFragment;
import com.cyrivik.rallero.fragment.HomeFragment;
import com.cyrivik.rallero.model.api.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.ui.UserSession;

/** The Accounts tab of alice@rallero.test: PUB-100 "Moreau Songs" (primary, active) and NR-200 "Alice Moreau (Performer)". */
@RunWith(AppTestRunner.class)
public class AccountsTest {

    @Test
    public void tappingAnotherAccountMakesItActiveAndRebuildsTheMainScreen() throws Exception {
        AppHost host = AppHost.boot();
        MainActivity main = host.signIn("alice@rallero.test");
        host.run(1500);
        main.mBottomNavigation.setCurrentItem(3);
        host.run(1500); // past the 1 s tap lock
        AccountsFragment accounts = (AccountsFragment) main.getSupportFragmentManager().findFragmentByTag(AccountsFragment.class.getName());
        assertTrue(AppHost.texts(accounts.getView()).containsAll(Arrays.asList(
                "Active account", "Publishing", "Moreau Songs", "Neighbouring rights", "Alice Moreau (Performer)")));
        // Child 1 is the active PUB-100 row and child 2 the NR-200 row; only the active one shows
        // the highlighted divider.
        ListView list = accounts.mListView.getWrappedList();
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.divider_highlighted).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.divider_highlighted).getVisibility());

        // Under Robolectric the menu click only records the SettingsActivity intent, so the main
        // screen stays current for the taps below.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        assertNull("the active account: no switch", ShadowToast.getLatestToast());
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        // One second of app time lets the switch finish and its toast appear.
        host.run(1000);
        assertTrue(ShadowToast.showedCustomToast("Switched to Alice Moreau (Performer)", R.id.toast_msg_text_view));
        // A new UserSession is built here, so the id checked is what that session loads, not what
        // the fragment holds.
        assertEquals("stored", "NR-200", new UserSession().activeAccount.id);
        // Index 3 was selectable before, so the bar had at least four items; the neighbouring
        // rights account leaves three, and selection returns to 0.
        assertEquals("no Synch tab", 3, main.mBottomNavigation.getItemsCount());
        assertEquals(0, main.mBottomNavigation.getCurrentItem());
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertEquals("the home of a neighbouring rights account", 2, home.pagerAdapter.tabCount);

        // a user whose account list comes back empty: the session keeps its active account
        UserSession session = new UserSession();
        // A bare User with only its account list set, and that list empty.
        User noAccounts = new User();
        noAccounts.accounts = new ArrayList<>();
        session.saveUser(noAccounts);
        assertEquals("NR-200", session.activeAccount.id);
    }
}
