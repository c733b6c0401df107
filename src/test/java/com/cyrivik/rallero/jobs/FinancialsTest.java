package com.cyrivik.rallero.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyrivik.rallero.AppHost;
import com.cyrivik.rallero.AppTestRunner;
import com.cyrivik.rallero.activity.MainActivity;
import com.cyrivik.rallero.fragment.FinancialsFragment;
import com.cyrivik.rallero.view.chart.FinancialsTerritoriesGeoChart;
import com.db.chart.view.ChartView;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * The financials tab against stubs/servers/data/api.json. Expected figures are worked out from that file: a quarter's
 * income is the sum of the "rt" amounts of the account's works; territories share an item's total by their weights.
 */
@RunWith(AppTestRunner.class)
public class FinancialsTest {

    /** alice (PUB-100, USD): the newest period, Q2 2025 (not yet sent), then Q1 2025 (sent), then back. */
    @Test
    public void periodsChartsAndSwitchingPeriod() throws Exception {
        AppHost host = AppHost.boot();
        MainActivity main = host.signIn("alice@rallero.test");
        FinancialsFragment f = openFinancials(host, main);
        assertEquals(Arrays.asList("Q1 24", "Q2 24", "Q3 24", "Q4 24", "Q1 25", "Q2 25"), AppHost.texts(f.mPeriodTabLayout));
        assertArrayEquals(new float[] {795.5f, 620.25f, 3338.25f, 1000.75f, 1343.8f, 345f}, values(f.mLineChartView), 0.001f);
        // Q2 2025: royalties to date 290 + 55, due on its statement date; top works as shares of that total; right
        // types on an axis of 300, where bars under 1 % of it are drawn at 3
        assertEquals("15 Nov 2025", statementDate(f));
        assertArrayEquals(new float[] {15.94f, 84.06f}, values(f.mTopEarningsBarChart.chartView), 0.01f);
        assertArrayEquals(new float[] {210, 3, 3, 135}, values(f.mRightTypeBarChart.chartView), 0.001f);
        assertShows(main, "Royalty collections (USD)", "345.00", "Statement due");
        assertShows(main, "Paper Harbour", "Alice Moreau", "55", "Northern Lights", "Alice Moreau, Tom Hale", "290", "Income by right type (USD)",
                "Performance", "210", "Mechanical", "0", "Synchronisation", "0", "Digital", "135", "Income by territory (USD)",
                "United Kingdom", "200", "United States", "145");
        assertShows(main, "Quarterly totals may change until the statement is sent.", "Dismiss");
        assertEquals("[['United Kingdom', 0], ['United States', 1], ]", geoRows(f, 1));
        // the page's script reports the chart ready; scrolled into view, the geo chart shows it
        ((FinancialsTerritoriesGeoChart.JsChartBridge) shadowOf(f.mTerritoriesGeoChart.webViews.get(1)).getJavascriptInterface("Android")).onChartReady();
        host.run(200);
        f.mNestedScrollView.scrollTo(0, 10000);
        host.run(200);
        assertEquals(1, f.mTerritoriesGeoChart.viewFlipper.getDisplayedChild());

        f.mPeriodTabLayout.getTabAt(4).select();
        settle(host);
        // Q1 2025, sent: its statement, 945.5 + 308.3 + 90
        assertEquals("15 Aug 2025", statementDate(f));
        assertArrayEquals(new float[] {6.70f, 22.94f, 70.36f}, values(f.mTopEarningsBarChart.chartView), 0.01f);
        assertArrayEquals(new float[] {761, 345.5f, 9, 237.3f}, values(f.mRightTypeBarChart.chartView), 0.001f);
        assertShows(main, "1,343.80", "Statement sent");
        assertShows(main, "United States", "532", "United Kingdom", "438", "Germany", "95", "Japan", "95", "Other", "185");
        assertEquals("[['United States', 0], ['United Kingdom', 1], ['Germany', 2], ['Japan', 3], ]", geoRows(f, 0));
        assertFalse(f.mSnackbar.isShownOrQueued());

        // back to Q2 2025: its snackbar was shown once already
        f.mPeriodTabLayout.getTabAt(5).select();
        settle(host);
        assertFalse(f.mSnackbar.isShownOrQueued());

        // pull-to-refresh reloads, right-type income included
        Object rightTypes = f.mRightTypeIncomeByPeriod;
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, "mListener", f.mSwipeRefreshLayout)).onRefresh();
        settle(host);
        assertNotSame(rightTypes, f.mRightTypeIncomeByPeriod);
        assertArrayEquals(new float[] {210, 3, 3, 135}, values(f.mRightTypeBarChart.chartView), 0.001f);
        assertFalse(f.mSwipeRefreshLayout.isRefreshing());
    }

    /** fay (NR-600, GBP): statements without amounts, so no top recordings, right types or territories in the period. */
    @Test
    public void periodWithoutDataShowsTheNoDataViews() throws Exception {
        AppHost host = AppHost.boot();
        MainActivity main = host.signIn("fay@rallero.test");
        FinancialsFragment f = openFinancials(host, main);
        assertEquals(Arrays.asList("Q1 25", "Q2 25"), AppHost.texts(f.mPeriodTabLayout));
        assertEquals("Top earning recordings (GBP)", f.mTopEarningHeadingTextView.getText().toString());
        for (View shown : Arrays.asList(f.mTopEarningsNoDataView, f.mRightTypeNoDataView, f.mTerritoriesNoDataView)) {
            assertEquals(View.VISIBLE, shown.getVisibility());
        }
        for (View hidden : Arrays.asList(f.mTopEarningsLayout, f.mRightTypeLayout, f.mTerritoriesLayout)) {
            assertEquals(View.GONE, hidden.getVisibility());
        }
    }

    private static FinancialsFragment openFinancials(AppHost host, MainActivity main) throws Exception {
        host.run(1500); // past the bottom tabs' 1 s tap lock
        main.mBottomNavigation.setCurrentItem(1);
        settle(host);
        return (FinancialsFragment) main.getSupportFragmentManager().findFragmentByTag(FinancialsFragment.class.getName());
    }

    /** Lets the requests answer and the charts animate: WilliamChart times its animations by the wall clock. */
    private static void settle(AppHost host) throws InterruptedException {
        host.run(3000);
        Thread.sleep(1600);
        host.run(500);
    }

    private static void assertShows(MainActivity main, String... texts) {
        List<String> shown = AppHost.texts(main.getWindow());
        assertTrue(shown.toString(), String.join("|", shown).contains(String.join("|", texts)));
    }

    /** The date the statement switcher was last given (Robolectric's ViewAnimator shadow keeps it in getNextView()). */
    private static String statementDate(FinancialsFragment f) {
        return ((TextView) f.mStatementDateTextSwitcher.getNextView()).getText().toString();
    }

    /** The rows the geo chart page was loaded with in the given web view. */
    private static String geoRows(FinancialsFragment f, int webView) {
        String html = shadowOf(f.mTerritoriesGeoChart.webViews.get(webView)).getLastLoadData().data;
        int at = html.indexOf("var rows = ") + "var rows = ".length();
        return html.substring(at, html.indexOf(";", at));
    }

    private static float[] values(ChartView chart) {
        float[] out = new float[chart.getData().get(0).size()];
        for (int i = 0; i < out.length; i++) out[i] = chart.getData().get(0).getValue(i);
        return out;
    }

    private static Object field(Class<?> type, String name, Object owner) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
