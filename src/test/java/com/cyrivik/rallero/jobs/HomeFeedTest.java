/*
 * Exercises the home feed tab end to end through AppHost and the stub API. Each test signs an
 * account in, opens the feed tab and waits for its list, the error view or the empty view. The
 * tests then drive the filter dialog, taps on items and pull-to-refresh, and switch the /home stub
 * down or up in ApiStub to steer loads to failure or success. The filter dialog is always reached
 * through openFilter, so the dialog window's texts can be read and tapped.
 */
package com.cyrivik.rallero.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cyrivik.rallero.AppHost;
import com.cyrivik.rallero.AppTestRunner;
import com.cyrivik.rallero.activity.MainActivity;
import com.cyrivik.rallero.activity.SynchDetailsActivity;
import com.cyrivik.rallero.activity.WebViewActivity;
import com.cyrivik.rallero.fragment.HomeFeedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubs.api.ApiStub;

/** The home feed: GET /home for the active account, its filter dialog, what its items open, and its failures. */
@RunWith(AppTestRunner.class)
public class HomeFeedTest {
    /**
     * Reassigned at the start of each test, so no state carries from one test to the next.
     */
    private AppHost host;

    /**
     * Taps the filter button and lets 500 ms pass so the dialog is shown. It returns the latest
     * dialog's decor view, on which AppHost.texts and tap work.
     */
    private static View openFilter(AppHost host, MainActivity main) {
        main.mHomeFeedFilterFloatingActionButton.performClick();
        host.run(500);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void feedListsFiltersAndOpensItems() throws Exception {
        host = AppHost.boot();
        MainActivity main = host.signIn("alice@rallero.test");
        HomeFeedFragment feed = host.homeTab(main, 1);
        // The list fills asynchronously, so the test waits up to 20000 ms for any text to appear
        // before counting.
        host.runUntil(() -> !AppHost.texts(feed.mRecyclerView).isEmpty(), 20000);
        assertEquals(8, feed.mRecyclerView.getAdapter().getItemCount());
        assertEquals("Royalty payments", AppHost.texts(feed.mRecyclerView).get(0));

        View filter = openFilter(host, main);
        // The publishing account's filter offers a Synch choice. The neighbouring-rights account
        // in the next test gets the same list without it.
        assertEquals(Arrays.asList("FILTER THE FEED", "All", "Activity", "News", "Synch", "Twitter", "Cancel"), AppHost.texts(filter));
        host.tap(filter, "News");
        assertEquals("Showing News only", AppHost.lastToast());
        // Filtering to News leaves a single item, whose three texts are its title, date and body.
        assertEquals(Arrays.asList("Rallero news", "20 Jul 2025, 00:00", "New insights by territory are here."), AppHost.texts(feed.mRecyclerView));
        host.tap(feed.mRecyclerView, "Rallero news");
        WebViewActivity web = (WebViewActivity) host.follow();
        assertEquals("NEWS", web.getSupportActionBar().getTitle().toString());
        // A news item opens the shared WebView screen titled NEWS on that item's own URL.
        assertEquals("https://news.rallero.test/insights", shadowOf(web.mWebView).getLastLoadedUrl());

        host.tap(openFilter(host, main), "Twitter");
        host.tap(feed.mRecyclerView, "Twitter");
        web = (WebViewActivity) host.follow();
        assertEquals("TWITTER", web.getSupportActionBar().getTitle().toString());
        assertEquals("https://twitter.test/rallero/status/1", shadowOf(web.mWebView).getLastLoadedUrl());

        host.tap(openFilter(host, main), "All");
        assertEquals("Showing everything", AppHost.lastToast());
        assertEquals(8, feed.mRecyclerView.getAdapter().getItemCount());
        host.tap(feed.mRecyclerView, "The Long Road (film)");
        // A synch item starts SynchDetailsActivity instead of a web page. The intent is read from
        // the application's started-activity queue to check its synch_id extra.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SynchDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("S-503", details.getStringExtra("synch_id"));

        // the user closes the filter and goes to Financials at once
        AppHost.find(openFilter(host, main), "Cancel").performClick();
        // The tab switch comes right after Cancel. After 1000 ms the feed fragment must no longer
        // be added.
        main.mBottomNavigation.setCurrentItem(1);
        host.run(1000);
        assertFalse(feed.isAdded());
    }

    @Test
    public void neighbouringRightsFeedFiltersWithoutSynchAndPullReloads() throws Exception {
        host = AppHost.boot();
        MainActivity main = host.signIn("carol@rallero.test");
        HomeFeedFragment feed = host.homeTab(main, 1);
        host.runUntil(() -> !AppHost.texts(feed.mRecyclerView).isEmpty(), 20000);
        assertEquals("New recordings", AppHost.texts(feed.mRecyclerView).get(0));
        View filter = openFilter(host, main);
        assertEquals(Arrays.asList("FILTER THE FEED", "All", "Activity", "News", "Twitter", "Cancel"), AppHost.texts(filter));
        host.tap(filter, "Cancel");

        // the pull asks the server again: now failing, the items stay and the error snackbar shows
        ApiStub.setDown("/home", true);
        // The refresh runs against a failing /home, so the wait allows up to 200000 ms for the
        // error text to reach the window.
        host.pullDown(feed.mSwipeRefreshLayout).runUntil(() -> AppHost.texts(main.getWindow()).contains("The data could not be loaded"), 200000);
        assertEquals("New recordings", AppHost.texts(feed.mRecyclerView).get(0));
    }

    @Test
    public void failedFeedShowsErrorViewWhoseRetryLoadsAgainAndEmptyFeedShowsEmptyView() throws Exception {
        host = AppHost.boot();
        // The stub is down before sign-in, so the very first feed load fails and the error layout
        // shows.
        ApiStub.setDown("/home", true);
        MainActivity main = host.signIn("dan@rallero.test");
        HomeFeedFragment feed = host.homeTab(main, 1);
        host.runUntil(() -> feed.mErrorLayout.isShown(), 200000);
        List<String> error = AppHost.texts(feed.mErrorLayout);
        assertTrue(error.toString(), error.containsAll(Arrays.asList("DOWN FOR MAINTENANCE", "The service is being updated. Please try again later.")));

        ApiStub.setDown("/home", false);
        // With /home back up, Try again requests the feed again. This account's feed is empty, so
        // the empty view appears instead of a list.
        host.tap(feed.mErrorLayout, "Try again");
        host.runUntil(() -> feed.mEmptyView.isShown(), 20000);
        assertEquals(Arrays.asList("Nothing here yet", "There is nothing to show at the moment."), AppHost.texts(feed.mEmptyView));
    }
}
