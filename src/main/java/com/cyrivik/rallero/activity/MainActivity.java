/*
 * Hosts the main screen: a bottom navigation bar whose tabs swap fragments into one content
 * container, a search view, and a filter button for the home feed. initUi styles the bar and
 * builds its menu from the active account's rights type. It then installs a throttled tab
 * listener, handles a synch notification that may switch accounts and open a details screen, and
 * finally loads the home fragment. The refresh flags are shared between the tab listener and
 * onAccountSwitched, so each tab reloads its data once after an account change. onResume sends the
 * push notification token to the web service through the spice manager.
 */
package com.cyrivik.rallero.activity;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.fragment.AccountsFragment;
import com.cyrivik.rallero.fragment.FinancialsFragment;
import com.cyrivik.rallero.fragment.HomeFeedFragment;
import com.cyrivik.rallero.fragment.HomeFragment;
import com.cyrivik.rallero.fragment.SynchFragment;
import com.cyrivik.rallero.model.api.SetNotificationDetails;
import com.cyrivik.rallero.model.api.UserAccount;
import com.cyrivik.rallero.model.notification.SynchNotificationDetails;
import com.cyrivik.rallero.view.scrolldependantfab.ScrollDependantFloatingActionButton;
import com.lapism.searchview.SearchView;
import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.CachedSpiceRequest;

import app.rallero.ui.MainActivityCallback;
import app.insights.base.SynchSnackbarActivity;
import app.synch.fragments.MainActivityFragment;
import app.network.request.PostSetNotificationsRequest;
import app.ui.UserSession;
import app.common.utils.AppUtils;
import app.prefs.AppPrefs;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Main Activity to hold the main elements.
 */
public class MainActivity extends SynchSnackbarActivity implements AccountsFragment.AccountSwitchListener, HomeFeedFragment.FilterEnabledListener {

    // UI //
    @BindView(R.id.main_main_coordinator_layout)
    public CoordinatorLayout mMainCoordinatorLayout;
    @BindView(R.id.main_app_bar_layout_content)
    public ViewGroup mAppBarLayoutContent;
    @BindView(R.id.main_bottom_navigation)
    public AHBottomNavigation mBottomNavigation;
    @BindView(R.id.main_home_feed_filter_floating_action_button)
    public ScrollDependantFloatingActionButton mHomeFeedFilterFloatingActionButton;
    @BindView(R.id.main_search_view)
    public SearchView mSearchView;

    /**
     * Rebuilt by updateBottomMenu. The tab listener maps a tab position to a menu item ID through
     * this adapter, so it must match the menu currently installed on the bar.
     */
    public AHBottomNavigationAdapter bottomMenu;

    /**
     * Elapsed-realtime timestamp in milliseconds of the last accepted tab switch; the starting
     * value of 0 lets the first tap through.
     */
    public long lastTabSwitchTime = 0L;
    /**
     * Each flag stays true until its tab is next loaded from the tab listener and then becomes
     * false; onAccountSwitched sets both back to true.
     */
    public boolean homeNeedsRefresh = true;
    public boolean financialsNeedsRefresh = true;
    // Whether the home feed filter button may be shown.
    public boolean filterButtonShown = false;
    public boolean tokenSent = false;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return mMainCoordinatorLayout;
    }

    /**
     * Return an Intent to start this Activity.
     */
    public static Intent createIntent(final Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * Return an Intent to start this Activity with parameters derived from a push notification.
     */
    public static Intent createSynchIntent(Context context, SynchNotificationDetails details) {
        // The details travel under the key synch_notification_details, the same key that initUi
        // reads or strips.
        final Intent intent = MainActivity.createIntent(context);
        intent.putExtra("synch_notification_details", details);
        return intent;
    }

    @Override
    public void initUi() {
        // The empty title leaves only the logo showing in the action bar.
        setTitle("");
        getSupportActionBar().setLogo(R.drawable.ic_rallero_logo);

        // Register the properties of the initially active account
        UserAccount activeAccount = RalleroApplication.instance.appState.activeAccount;
        AppUtils.registerAccountProperties(activeAccount);

        mBottomNavigation.setTitleTypeface(RalleroApplication.instance.typefaceCache.loadTypefaceFromResource(R.string.font_regular));
        mBottomNavigation.setAccentColor(ContextCompat.getColor(this, R.color.white_solid));
        mBottomNavigation.setDefaultBackgroundColor(ContextCompat.getColor(this, R.color.bottom_navigation_color));
        mBottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_HIDE);
        mBottomNavigation.setBehaviorTranslationEnabled(false);
        // Runs before the listener is attached, because the listener reads bottomMenu to resolve
        // the tapped item.
        updateBottomMenu();

        mBottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public synchronized boolean onTabSelected(int position, boolean wasSelected) {
                // Prevent quickly scrolling through all of the tabs
                final long now = SystemClock.elapsedRealtime();
                // A repeat tap on the current tab, or any tap within 1000 ms of the last accepted
                // switch, is rejected. For example, with a switch stamped at 5000 ms, a tap at
                // 5600 ms gives 600 < 1000 and returns false with no fragment change.
                if (wasSelected || (now - lastTabSwitchTime < 1000)) {
                    return false;
                }

                // Dispatching on the menu item ID rather than the position lets positions differ
                // between the two menus updateBottomMenu can install. An unknown ID returns false
                // without updating the timestamp.
                switch (bottomMenu.getMenuItem(position).getItemId()) {
                    case R.id.main_bottom_tab_home:
                        loadHomeFragment(homeNeedsRefresh);
                        homeNeedsRefresh = false;
                        break;
                    case R.id.main_bottom_tab_financials:
                        // The flag is read before it is cleared, so only the first financials load
                        // after a switch asks for fresh data.
                        final FinancialsFragment financialsFragment = FinancialsFragment.newInstance(financialsNeedsRefresh);
                        replaceFragment(financialsFragment, FinancialsFragment.class.getName());
                        financialsNeedsRefresh = false;
                        AppUtils.trackEvent("Tapped Tab - Financials", null);
                        break;
                    case R.id.main_bottom_tab_synch:
                        final SynchFragment synchFragment = new SynchFragment();
                        replaceFragment(synchFragment, SynchFragment.class.getName());
                        AppUtils.trackEvent("Tapped Tab - Synch", null);
                        break;
                    case R.id.main_bottom_tab_accounts:
                        final AccountsFragment accountsFragment = AccountsFragment.newInstance();
                        replaceFragment(accountsFragment, AccountsFragment.class.getName());
                        break;
                    default:
                        return false;
                }
                // The timestamp is updated only on accepted switches, after the fragment has been
                // replaced.
                lastTabSwitchTime = SystemClock.elapsedRealtime();
                return true;
            }
        });

        // obtain extras from notification data
        SynchNotificationDetails details = null;
        // A relaunch from recents reuses the original intent, which still carries the extra.
        // Removing it keeps an old notification from reopening its details screen.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            getIntent().removeExtra("synch_notification_details");
        } else {
            details = getIntent().getParcelableExtra("synch_notification_details");
        }

        // if notification opened app, switch accounts if needed and open the details
        if (details != null) {
            UserSession currentUser = RalleroApplication.instance.appState;
            UserAccount currentAccount = currentUser.activeAccount;
            ArrayList<UserAccount> allAccounts = currentUser.user.accounts;
            // The current account counts only if its ID matches case-insensitively and it has
            // PUBLISHING rights; otherwise a matching PUBLISHING account is searched for.
            boolean isCurrentAccountActive = currentAccount.id.equalsIgnoreCase(details.accountId);

            // if account id is different or rights type is different
            isCurrentAccountActive = isCurrentAccountActive && currentAccount.getRightsType() == UserAccount.RightsType.PUBLISHING;

            if (!isCurrentAccountActive) {
                // find account and switch
                for (int i = 0; i < allAccounts.size(); i++) {
                    UserAccount account = allAccounts.get(i);
                    if (account.id.equalsIgnoreCase(details.accountId) && account.getRightsType() == UserAccount.RightsType.PUBLISHING) {
                        currentUser.activeAccount = account;
                        // Both the in-memory session and the saved active user are updated before
                        // the menu and analytics properties are refreshed.
                        app.prefs.UserSession.saveActiveUser(account);
                        // the menu was built for the previous account's rights type
                        updateBottomMenu();
                        AppUtils.createToast(this, getString(R.string.accounts_switched_toast,
                                account.name), Toast.LENGTH_SHORT).show();
                        startActivity(SynchDetailsActivity.createIntent(this, details.synchId, details.workId));
                        AppUtils.registerAccountProperties(account);
                        AppUtils.trackEvent("Account Switch", null);

                        break;
                    }
                }
            } else {
                // account is already the active publishing account
                startActivity(SynchDetailsActivity.createIntent(this, details.synchId, details.workId));
            }
        }
        // Runs whether or not a notification was handled, and gives the container its first
        // fragment with a data refresh.
        loadHomeFragment(true);
    }

    @Override
    public void configureActionBar(ActionBar action) {
        // Not necessary.
    }

    public void dismissSnackbar() {
        // Dismiss the snackbar if shown
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        RalleroApplication.instance.mixpanel.flush();
        super.onDestroy();
    }

    /**
     * Load the {@link HomeFragment} into the main activity.
     *
     * @param dataNeedsRefreshing Whether the fragment's data needs refreshing.
     */
    public final void loadHomeFragment(boolean dataNeedsRefreshing) {
        final HomeFragment homeFragment = HomeFragment.newInstance(dataNeedsRefreshing);
        replaceFragment(homeFragment, HomeFragment.class.getName());
    }

    /**
     * Switch to a different fragment. This will dismiss the Keyboard by closing the search.
     *
     * @param fragment Fragment to swap to.
     * @param tag      Tag of the fragment.
     */
    public final void replaceFragment(MainActivityFragment fragment, String tag) {
        // Dismiss the keyboard
        mSearchView.close(false);
        // Replace Fragment
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes whatever fragment currently occupies main_content, so only one tab's
        // fragment is attached there at a time; commit schedules the change rather than applying
        // it immediately.
        ft.replace(R.id.main_content, fragment, tag);
        ft.commit();
    }

    public final void updateBottomMenu() {
        // An account whose rights type has ordinal 1 gets the main_bottom_tab_no_synch menu, and
        // every other rights type gets main_bottom_tab_default. A fresh adapter replaces
        // bottomMenu, which keeps it in step with the items now on the bar.
        if (RalleroApplication.instance.appState.activeAccount.getRightsType().ordinal() != 1) {
            bottomMenu = new AHBottomNavigationAdapter(this, R.menu.main_bottom_tab_default);
        } else {
            bottomMenu = new AHBottomNavigationAdapter(this, R.menu.main_bottom_tab_no_synch);
        }
        bottomMenu.setupWithBottomNavigation(mBottomNavigation);

    }

    public void showErrorSnackbar(SpiceException failure) {
        // Any earlier snackbar is dismissed first, so a new error does not stack on top of an old
        // one.
        dismissSnackbar();

        // Check to see if the error was a NoNetworkException, if so, change the error snackbar message.
        int messageRes = failure instanceof NoNetworkException ? R.string.error_no_network_snackbar : R.string.error_loading_data_snackbar;

        // A NoNetworkException gets the no-network text; every other SpiceException gets the
        // generic loading error text.
        final Snackbar snackbar = Snackbar.make(coordinatorLayout, coordinatorLayout.getResources().getText(messageRes), Snackbar.LENGTH_LONG);
        AppUtils.styleSnackbar(this, snackbar);
        // The listener body is empty because a Snackbar hides itself when its action is clicked,
        // so the button only dismisses it.
        snackbar.setAction(R.string.snackbar_dismiss, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss the snackbar
            }
        });
        // Stored so that dismissSnackbar can hide it when the next error arrives.
        this.snackbar = snackbar;
        snackbar.show();
    }

    public void updateFilterButton(boolean filterEnabled) {
        // The button shows only when both the host flag set by setFilterEnabled and the caller's
        // filterEnabled are true; any other combination hides it.
        if(filterButtonShown && filterEnabled){
            mHomeFeedFilterFloatingActionButton.show();
        }else{
            mHomeFeedFilterFloatingActionButton.hide();
        }
    }

    @Override
    public void setFilterEnabled(boolean buttonState) {
        // Only records the flag; the button itself changes on the next updateFilterButton call.
        filterButtonShown = buttonState;
    }

    @Override
    public void onResume() {
        super.onResume();

        // While tokenSent is false, every resume fetches the token again; a null or empty token
        // sends nothing.
        if(!tokenSent) {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Timber.d("Firebase notification Token: " + refreshedToken);

            if (!TextUtils.isEmpty(refreshedToken)) {
                // send token to the web service
                SetNotificationDetails details = new SetNotificationDetails(refreshedToken, AppPrefs.getBooleanPref("notification_setting", true));
                // The token is sent together with the notification_setting preference, which is
                // true when it has never been set, and the response is handled by
                // MainActivityCallback.
                spiceManager.execute(new CachedSpiceRequest<>(new PostSetNotificationsRequest(details), null, 0L), new MainActivityCallback(this));
            }
        }
    }

    @Override
    public void onAccountSwitched() {
        // Both tabs must reload their data for the newly active account.
        homeNeedsRefresh = true;
        financialsNeedsRefresh = true;

        // Update the currently selected tab
        if (mBottomNavigation.getCurrentItem() != 0) {
            mBottomNavigation.setCurrentItem(0);
        } else {
            // The tab listener returns early for a tab that is already selected, so when tab 0 is
            // current the home fragment is loaded here directly with the refresh flag.
            loadHomeFragment(homeNeedsRefresh);
        }

        // Update the menu to reflect the rights type
        updateBottomMenu();
    }
}
