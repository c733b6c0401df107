package com.cyrivik.rallero.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyrivik.rallero.AppHost;
import com.cyrivik.rallero.AppTestRunner;
import com.cyrivik.rallero.activity.InsightsRightsTypeActivity;
import com.cyrivik.rallero.activity.InsightsTerritoryActivity;
import com.cyrivik.rallero.activity.MainActivity;
import com.cyrivik.rallero.activity.MusicDetailsActivity;
import com.cyrivik.rallero.activity.base.InsightsBaseActivity;
import com.cyrivik.rallero.fragment.HomeMusicFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Music details and statement insights, against stubs/servers/data/api.json. Expected figures are worked out from
 * that file: a quarter's total is the sum of its "rt" amounts; a right type's or territory's share is its amount (or
 * weight) over the quarter's total, rounded.
 */
@RunWith(AppTestRunner.class)
public class MusicInsightsTest {

    /** alice (PUB-100, USD) opens "Northern Lights" (W-1001) from her work list, then its insights by right type. */
    @Test
    public void detailsAndRightTypeInsightsOfAWork() throws Exception {
        AppHost host = AppHost.boot();
        MusicDetailsActivity details = openFirstOfList(host, "alice@rallero.test");
        // royalties to date: the unsent Q2 2025, 210 + 80; all time: the five sent quarters, 6202.5 -> 6,203
        assertTrue(AppHost.texts(details.getWindow()).containsAll(Arrays.asList(
                "Northern Lights", "Alice Moreau, Tom Hale", "Royalties to date (USD)", "290", "All time (USD)", "6,203")));

        InsightsBaseActivity insights = openInsights(host, details, details.mRightTypeButtonLayout, InsightsRightsTypeActivity.class);
        // tabs oldest to newest, the newest chosen: Q1 2025 = 530 + 275.5 + 140 = 945.5
        assertEquals(Arrays.asList("Q1 2024", "Q2 2024", "Q3 2024", "Q4 2024", "Q1 2025"), tabs(insights));
        assertEquals(Arrays.asList(720.5f, 620.25f, 3153.75f, 762.5f, 945.5f), statementLine(insights));
        assertEquals(945.5f, highlighted(insights).getY(), 0f);
        assertShows(insights, "946", "(USD)", "Digital", "15%", "Mechanical", "29%", "Performance", "56%");

        // Q3 2024: 455.75 + 198 + 2500 = 3153.75
        tab(insights, 2).performClick();
        drawFor(host, insights, 2500);
        assertEquals(3153.75f, highlighted(insights).getY(), 0f);
        assertShows(insights, "3,154", "(USD)", "Mechanical", "6%", "Performance", "14%", "Synchronisation", "79%");
        // Q2 2024 then Q4 2024, the same right types: the bars are updated in place (two empty bars lead, as under four)
        tab(insights, 1).performClick();
        drawFor(host, insights, 2500);
        tab(insights, 3).performClick();
        drawFor(host, insights, 2500);
        assertShows(insights, "763", "(USD)", "Mechanical", "34%", "Performance", "66%");
        assertArrayEquals(new float[] {0, 0, 34.15f, 65.85f}, bars(insights), 0.01f);

        // a work the account hasn't (the server's 404): the empty state instead of the charts
        Intent none = new Intent(insights.getIntent()).putExtra("music_id_args", "W-0000");
        InsightsBaseActivity empty = host.launch(InsightsRightsTypeActivity.class, none);
        host.run(2000);
        assertEquals(View.VISIBLE, empty.mEmptyState.getVisibility());
        assertEquals(View.GONE, empty.mContentLayoutContainerView.getVisibility());
    }

    /** carol (NR-400, EUR) opens "Winter Tram" (R-4001) from her recording list, then its insights by territory. */
    @Test
    public void detailsAndTerritoryInsightsOfARecording() throws Exception {
        AppHost host = AppHost.boot();
        MusicDetailsActivity details = openFirstOfList(host, "carol@rallero.test");
        // one sent quarter, Q1 2025: 210 + 90
        assertTrue(AppHost.texts(details.getWindow()).containsAll(Arrays.asList(
                "Winter Tram", "Carol Lindqvist", "Last 12 months (EUR)", "300", "All time (EUR)")));

        InsightsBaseActivity insights = openInsights(host, details, details.mTerritoryButtonLayout, InsightsTerritoryActivity.class);
        assertEquals(Arrays.asList("Q1 2025"), tabs(insights));
        // weights SE 5, DE 2, GB 1 of 8: 62.5 %, 25 %, 12.5 %
        assertShows(insights, "300", "(EUR)", "United Kingdom", "13%", "Germany", "25%", "Sweden", "63%");
    }

    private static MusicDetailsActivity openFirstOfList(AppHost host, String email) {
        MainActivity main = host.signIn(email);
        host.run(2000);
        HomeMusicFragment list = find(main.getSupportFragmentManager(), HomeMusicFragment.class);
        list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        MusicDetailsActivity details = host.launch(MusicDetailsActivity.class, shadowOf(main).getNextStartedActivity());
        host.run(2000);
        return details;
    }

    private static InsightsBaseActivity openInsights(AppHost host, MusicDetailsActivity details, View button,
            Class<? extends InsightsBaseActivity> type) {
        button.performClick();
        host.run(1000);
        InsightsBaseActivity insights = host.launch(type, shadowOf(details).getNextStartedActivity());
        host.run(3000);
        return insights;
    }

    /** Lets time pass while the window draws its frames (Robolectric draws none; a pager's smooth scroll needs them). */
    private static void drawFor(AppHost host, InsightsBaseActivity activity, long millis) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 50) {
            host.run(50);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    private static void assertShows(InsightsBaseActivity insights, String... texts) {
        List<String> shown = AppHost.texts(insights.getWindow());
        assertTrue(shown.toString(), String.join("|", shown).contains(String.join("|", texts)));
    }

    private static View tab(InsightsBaseActivity insights, int i) {
        return ((ViewGroup) insights.mPagerSlidingTabStrip.getChildAt(0)).getChildAt(i);
    }

    private static List<String> tabs(InsightsBaseActivity insights) {
        return AppHost.texts(insights.mPagerSlidingTabStrip);
    }

    private static List<Float> statementLine(InsightsBaseActivity insights) throws Exception {
        LineData data = (LineData) field(insights.mStatementLineChart, "data");
        List<Float> out = new ArrayList<>();
        for (int i = 0; i < data.getDataSets().get(1).getEntryCount(); i++) out.add(data.getDataSets().get(1).getEntryForIndex(i).getY());
        return out;
    }

    private static float[] bars(InsightsBaseActivity insights) {
        float[] out = new float[insights.mBarChart.chart.getData().get(0).size()];
        for (int i = 0; i < out.length; i++) out[i] = insights.mBarChart.chart.getData().get(0).getValue(i);
        return out;
    }

    private static Highlight highlighted(InsightsBaseActivity insights) throws Exception {
        return (Highlight) field(insights.mStatementLineChart, "highlight");
    }

    private static Object field(LineChart chart, String name) throws Exception {
        Field f = LineChart.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(chart);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }
}
