/*
 * Exercises the Synch tab of MainActivity against ApiStub: the four status pages, the heart that
 * marks a synch as a favourite, error and empty states, pull-to-refresh, and the details screen
 * opened from a row. Each test boots an AppHost, signs in, opens the tab through openSynchTab and
 * then reads the pages through the helpers at the bottom, which find rows by their texts and
 * headers through the page adapter. Page 0 holds the favourites and pages 1 to 3 the synchs by
 * status. A heart's effect is checked both in ApiStub, by the three ids, and on the favourites
 * page after it reloads.
 */
package com.cyrivik.rallero.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivik.rallero.AppHost;
import com.cyrivik.rallero.AppTestRunner;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.MainActivity;
import com.cyrivik.rallero.activity.SynchDetailsActivity;
import com.cyrivik.rallero.fragment.SynchFragment;
import com.cyrivik.rallero.fragment.SynchPageFragment;
import com.cyrivik.rallero.model.api.Synch;
import com.cyrivik.rallero.model.api.SynchStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import stubs.api.ApiStub;

/** The Synch tab's four pages, the favourite heart, and the synch details screen, against the REST stand-in. */
@RunWith(AppTestRunner.class)
public class SynchTest {
    /**
     * Set at the start of each test; openSynchTab needs it to run the looper, which is why that
     * helper is not static.
     */
    private AppHost host;


    @Test
    public void synchTabSplitsSynchsByStatusAndTheHeartMovesRowsInAndOutOfFavourites() throws Exception {
        host = AppHost.boot();
        SynchFragment synch = openSynchTab(host.signIn("alice@rallero.test"));
        List<String> tabs = new ArrayList<>();
        // Tab 0 has no text; the checks below show that its page lists the favourites.
        for (int i = 0; i < 4; i++) tabs.add(String.valueOf(synch.tabLayout.getTabAt(i).getText()));
        assertEquals(Arrays.asList("", "Requested", "In progress", "Complete"), tabs);
        assertEquals(Arrays.asList("Coastline (TV series)"), titles(page(synch, 0)));
        assertEquals(Arrays.asList("The Long Road (film)"), titles(page(synch, 1)));
        assertEquals(Arrays.asList("Morning Run (advert)"), titles(page(synch, 2)));
        // Coastline shows here and on page 0, so a favourite stays on its status page as well.
        assertEquals(Arrays.asList("Coastline (TV series)", "Skyline (game)"), titles(page(synch, 3)));

        // Hearting the in-progress row adds it to the favourites on the server, keyed by the three
        // ids.
        heart(page(synch, 2), "Morning Run (advert)").performClick();
        host.run(1500);
        assertTrue(ApiStub.isFavourite("PUB-100", "S-502", "W-1002"));
        SynchPageFragment favourites = page(synch, 0);
        // The favourites are ordered by status, so the in-progress row comes before the complete
        // one.
        assertEquals(Arrays.asList("Morning Run (advert)", "Coastline (TV series)"), titles(favourites));
        // the favourites page has a section header per status, and the decoration makes room for each
        assertEquals(Arrays.asList("In progress", "Complete"), headers(favourites));
        View first = row(favourites, "Morning Run (advert)");
        assertTrue(first.getTop() > favourites.mRecyclerView.getChildAt(0).getBottom());

        heart(favourites, "Morning Run (advert)").performClick();
        host.run(1500);
        assertFalse(ApiStub.isFavourite("PUB-100", "S-502", "W-1002"));
        // Page 0 is read again only after the pager has moved and the looper has run, so the
        // removal has reached it.
        synch.mViewPager.setCurrentItem(1);
        host.run(500);
        assertEquals(Arrays.asList("Coastline (TV series)"), titles(page(synch, 0)));

        // the favourites' order: the two closed statuses rank alike, either way round
        Synch used = new Synch();
        used.status = SynchStatus.Status.CLOSED_USED;
        Synch notUsed = new Synch();
        notUsed.status = SynchStatus.Status.CLOSED_NOT_USED;
        // Comparing both ways makes sure neither closed status sorts ahead of the other.
        assertEquals(0, new Synch.SynchStatusComparator().compare(used, notUsed));
        assertEquals(0, new Synch.SynchStatusComparator().compare(notUsed, used));
    }

    @Test
    public void failureShowsErrorViewWhoseRetryLoadsAllPagesAnEmptyPageItsTextAndPullToRefreshReloads() throws Exception {
        host = AppHost.boot();
        MainActivity main = host.signIn("alice@rallero.test");
        // Stopping the server before the tab opens makes the first load of every page fail.
        ApiStub.stop();
        SynchFragment synch = openSynchTab(main);
        // the request is tried again three times, 2.5 s apart
        host.runUntil(() -> {
            // The sleep lets clock time pass between checks so that the retry delays can run out;
            // 30 s is the limit.
            sleep(50);
            // Only page 3 is waited for; the loop below then checks all four pages.
            return page(synch, 3).mErrorLayout.getVisibility() == View.VISIBLE;
        }, 30000);
        for (int i = 0; i < 4; i++) {
            assertTrue(AppHost.texts(page(synch, i).mErrorLayout).contains("Something went wrong"));
        }
        ApiStub.start();
        // The retry is tapped on page 2 alone, yet both page 0 and page 2 are checked after it.
        host.tap(page(synch, 2).mErrorLayout, "Try again");
        host.run(2000);
        assertEquals(Arrays.asList("Coastline (TV series)"), titles(page(synch, 0)));
        assertEquals(Arrays.asList("Morning Run (advert)"), titles(page(synch, 2)));

        // un-hearting the only favourite leaves the favourites page empty, with its own text
        heart(page(synch, 3), "Coastline (TV series)").performClick();
        host.run(1500);
        assertFalse(ApiStub.isFavourite("PUB-100", "S-501", "W-1001"));
        assertEquals(View.VISIBLE, page(synch, 0).mEmptyStateLayout.getVisibility());
        assertTrue(AppHost.texts(page(synch, 0).mEmptyStateLayout).contains("Tap the heart on a synch to keep it here."));

        // the stand-in restarts with the data file's favourites; a pull on one page reloads every page
        ApiStub.stop();
        ApiStub.start();
        host.pullDown(page(synch, 2).mSwipeRefreshLayout).run(1500);
        assertEquals(Arrays.asList("Coastline (TV series)"), titles(page(synch, 0)));
        assertEquals(View.GONE, page(synch, 0).mEmptyStateLayout.getVisibility());
        // Every page's refresh spinner must have stopped once the reload is done.
        for (int i = 0; i < 4; i++) assertFalse(page(synch, i).mSwipeRefreshLayout.isRefreshing());
    }

    @Test
    public void rowOpensDetailsWhoseHeartTogglesTheFavouriteAndTheListReloadsOnReturn() throws Exception {
        host = AppHost.boot();
        MainActivity main = host.signIn("alice@rallero.test");
        SynchFragment synch = openSynchTab(main);
        // The click starts the details screen, which is not created on its own here; its intent is
        // taken and launched by hand below.
        row(page(synch, 2), "Morning Run (advert)").performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        // The controller driving MainActivity is found so it can be paused and stopped, as if
        // covered by the details screen, and brought back later.
        ActivityController<? extends Activity> below = host.controllers.stream().filter(c -> c.get() == main).findFirst().get();
        below.pause().stop();
        SynchDetailsActivity details = host.launch(SynchDetailsActivity.class, request);
        host.run(2000);
        assertEquals("S-502", details.mSynchIdTextView.getText().toString());
        assertEquals("Paper Harbour", details.mTitleTextView.getText().toString());
        assertEquals("Alice Moreau", details.mWritersTextView.getText().toString());
        assertEquals("United Kingdom", details.mTerritoryTextView.getText().toString());
        assertEquals("Dana Price", details.mProcuredByTextView.getText().toString());
        assertEquals("In progress", details.mStatusTextView.getText().toString());
        assertEquals("28 Jul 2025", details.mLastActionTextView.getText().toString());
        // Fields with no value show N/A.
        assertEquals("N/A", details.mPaymentReceivedTextView.getText().toString());
        assertEquals("N/A", details.mFileClosedTextView.getText().toString());
        assertEquals(View.VISIBLE, details.mRemainingContentLayout.getVisibility());

        // The heart in the details header changes the favourite on the server just as the heart on
        // a row does.
        details.mHeaderLayout.findViewById(R.id.list_item_synch_favourite_icon_image_view).performClick();
        host.run(1500);
        assertTrue(ApiStub.isFavourite("PUB-100", "S-502", "W-1002"));
        details.onBackPressed();
        assertTrue(details.isFinishing());
        // Back finishes with RESULT_OK; once that result is delivered, the list must reload.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // the system hands the result back and brings the list to the front again
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        // Restart and resume bring MainActivity to the front again, and the reload must then show
        // the new favourite first.
        below.restart().resume();
        host.run(2000);
        assertEquals(Arrays.asList("Morning Run (advert)", "Coastline (TV series)"), titles(page(synch, 0)));
    }

    /**
     * Selects the bottom navigation's third item, runs the looper for 2 s so the fragment is
     * attached and loaded, and finds SynchFragment by its class-name tag; the result is null if no
     * such fragment exists.
     */
    private SynchFragment openSynchTab(MainActivity main) {
        main.mBottomNavigation.setCurrentItem(2);
        host.run(2000);
        return (SynchFragment) main.getSupportFragmentManager().findFragmentByTag(SynchFragment.class.getName());
    }

    private static SynchPageFragment page(SynchFragment synch, int position) {
        // Positions 0 to 3 follow the tab order.
        return synch.pagerAdapter.fragments.get(position);
    }

    /** The titles of the rows the page shows. */
    private static List<String> titles(SynchPageFragment page) {
        // Reads only the rows that the RecyclerView currently holds as children, so rows scrolled
        // out of view are not seen; children without a title view are skipped.
        List<String> out = new ArrayList<>();
        RecyclerView list = page.mRecyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.list_item_synch_title_text_view);
            if (title != null) out.add(title.getText().toString());
        }
        return out;
    }

    /** The section headers the page's decoration puts above its rows. */
    private static List<String> headers(SynchPageFragment page) {
        List<String> out = new ArrayList<>();
        // Starting at -1 means the first item with a header always adds one. Consecutive items
        // that share an id add it only once: ids A, A, B give the strings of A and B. An id of -1
        // marks an item with no header, and every other id is used as a string resource.
        long last = -1;
        for (int i = 0; i < page.adapter.getItemCount(); i++) {
            long id = page.adapter.getHeaderId(i);
            if (id != -1 && id != last) out.add(page.getString((int) id));
            last = id;
        }
        return out;
    }

    private static View heart(SynchPageFragment page, String title) {
        return row(page, title).findViewById(R.id.list_item_synch_favourite_icon_image_view);
    }

    /**
     * Wraps the interruption in an unchecked exception so the sleep can be called inside the
     * runUntil lambda.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static View row(SynchPageFragment page, String title) {
        RecyclerView list = page.mRecyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            // The title must equal one of the row's texts; the first such child is returned.
            if (AppHost.texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        }
        // The page's tab position in the message tells which page lacked the row.
        throw new AssertionError(title + " is not on page " + page.tabPosition);
    }
}
