/*
 * Covers the home music tab and the music search screen through AppHost and the stub API. Tests
 * sign in the publishing, neighbouring-rights or music-less account and wait for the music list or
 * its empty view. The search helper opens the toolbar search, submits text from its box and
 * follows to the search screen. opened then reads which music a tap sent to the details screen.
 * Later steps reuse the saved query from the search bar's suggestions, and switch /music down in
 * ApiStub to reach the error dialog.
 */
package com.cyrivik.rallero.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivik.rallero.AppHost;
import com.cyrivik.rallero.AppTestRunner;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.MainActivity;
import com.cyrivik.rallero.activity.MusicDetailsActivity;
import com.cyrivik.rallero.activity.MusicSearchActivity;
import com.cyrivik.rallero.fragment.HomeMusicFragment;
import com.cyrivik.rallero.model.api.Music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import app.ui2.LongEvaluator;
import stubs.api.ApiStub;

/** The home music list (works or recordings by the account's rights) and the music search with its history. */
@RunWith(AppTestRunner.class)
public class MusicTest {
    private AppHost host;

    /**
     * getNextStartedActivity takes the intent off the application's queue, so each call sees the
     * next start. It fails unless that start targets the details screen, and it returns the Music
     * parcelled under "music".
     */
    private static Music opened() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MusicDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra("music");
    }

    /** The first view of the type within view (the search bar's text box or its suggestion list). */
    private static <T extends View> T first(View view, Class<T> type) {
        // The search is depth-first and looks at the view itself before its children. It returns
        // the first match in child order, or null when nothing in the tree matches.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the search from the music tab's toolbar action, types the text and submits it; returns the search screen. */
    private static MusicSearchActivity search(AppHost host, MainActivity main, String text) {
        main.findViewById(R.id.action_home_music_search).performClick();
        host.run(300);
        first(main.mSearchView, EditText.class).setText(text);
        first(main.mSearchView, EditText.class).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MusicSearchActivity search = (MusicSearchActivity) host.follow();
        host.runUntil(() -> !search.mContentProgressBar.isShown(), 20000);
        return search;
    }

    @Test
    public void publishingAccountListsWorksAndARowOpensItsDetails() throws Exception {
        host = AppHost.boot();
        MainActivity main = host.signIn("alice@rallero.test");
        HomeMusicFragment music = host.homeTab(main, 0);
        host.runUntil(() -> !AppHost.texts(music.mRecyclerView).isEmpty(), 20000);
        List<String> rows = AppHost.texts(music.mRecyclerView);
        // A row's first four texts are the title, the writers, the amount's label with its
        // currency, and the amount.
        assertEquals(Arrays.asList("Northern Lights", "Alice Moreau, Tom Hale", "Last statement (USD)", "290"), rows.subList(0, 4));
        host.tap(music.mRecyclerView, "Paper Harbour");
        assertEquals("W-1002", opened().id);
        // the count-up ends on the exact amount, also past float's 2^24
        assertEquals(123456789L, new LongEvaluator().evaluate(1f, 0L, 123456789L));
    }

    @Test
    public void neighbouringRightsAccountListsRecordings() throws Exception {
        host = AppHost.boot();
        MainActivity main = host.signIn("carol@rallero.test");
        HomeMusicFragment music = host.homeTab(main, 0);
        host.runUntil(() -> !AppHost.texts(music.mRecyclerView).isEmpty(), 20000);
        // The whole list is this one recording row, so the neighbouring-rights account has a
        // single item.
        assertEquals(Arrays.asList("Winter Tram", "Carol Lindqvist", "Last 12 months (EUR)", "300"), AppHost.texts(music.mRecyclerView));
    }

    @Test
    public void accountWithoutMusicShowsTheEmptyList() throws Exception {
        host = AppHost.boot();
        MainActivity main = host.signIn("dan@rallero.test");
        HomeMusicFragment music = host.homeTab(main, 0);
        host.runUntil(() -> music.mEmptyView.isShown(), 20000);
        assertEquals(Arrays.asList("Nothing here yet", "There is nothing to show at the moment."), AppHost.texts(music.mEmptyView));
    }

    @Test
    public void searchListsMatchesSavesTheQueryAndOffersItAgain() throws Exception {
        host = AppHost.boot();
        MainActivity main = host.signIn("alice@rallero.test");
        HomeMusicFragment music = host.homeTab(main, 0);
        host.runUntil(() -> !AppHost.texts(music.mRecyclerView).isEmpty(), 20000);
        MusicSearchActivity search = search(host, main, "harbour");
        assertEquals("Results for \"harbour\"", AppHost.lastToast());
        assertEquals(Arrays.asList("Paper Harbour", "Alice Moreau"), AppHost.texts(search.mRecyclerView).subList(0, 2));
        host.tap(search.mRecyclerView, "Paper Harbour");
        assertEquals("W-1002", opened().id);
        // The search screen is closed so that the next search opens a fresh one from the main
        // screen.
        search.finish();

        main.findViewById(R.id.action_home_music_search).performClick();
        host.run(300);
        // The first RecyclerView inside the search view is its suggestion list. The earlier query
        // "harbour" appears there, and tapping it runs the same search again.
        host.tap(first(main.mSearchView, RecyclerView.class), "harbour");
        MusicSearchActivity again = (MusicSearchActivity) host.follow();
        host.runUntil(() -> !AppHost.texts(again.mRecyclerView).isEmpty(), 20000);
        assertEquals(Arrays.asList("Paper Harbour", "Alice Moreau"), AppHost.texts(again.mRecyclerView).subList(0, 2));
    }

    @Test
    public void searchWithoutMatchShowsEmptyStateAndAnotherErrorItsDialog() throws Exception {
        host = AppHost.boot();
        MainActivity main = host.signIn("alice@rallero.test");
        HomeMusicFragment music = host.homeTab(main, 0);
        host.runUntil(() -> !AppHost.texts(music.mRecyclerView).isEmpty(), 20000);
        MusicSearchActivity search = search(host, main, "zzz");
        assertTrue(search.mEmptyView.isShown());
        assertEquals("Results for \"zzz\"", AppHost.lastToast());

        // /music is down before the second query, which is typed into the search screen's own bar
        // rather than the main screen's.
        ApiStub.setDown("/music", true);
        first(search.mSearchView, EditText.class).setText("moreau");
        first(search.mSearchView, EditText.class).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A failing request may take longer to surface, so the wait for a shown dialog allows up
        // to 200000 ms.
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 200000);
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow()).contains("DOWN FOR MAINTENANCE"));
    }
}
