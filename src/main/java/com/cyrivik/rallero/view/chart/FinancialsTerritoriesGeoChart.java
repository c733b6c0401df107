/*
 * Draws territories on a map that JavaScript renders inside two WebViews held by a ViewFlipper,
 * from an HTML template in a raw resource that is filled with String.format. The constructor reads
 * the template and, if that works, inflates the layout and loads a chart with no rows into the
 * first WebView. loadTerritories builds the data rows, loads them into the WebView not on screen
 * and shows the progress bar. When the page calls onChartReady through the "Android" bridge, the
 * bar is hidden shortly after, chartReady is set and the listener is told. showPendingView then
 * fades the flipper over to that WebView.
 */
package com.cyrivik.rallero.view.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.TerritoryIncome;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

import timber.log.Timber;

public class FinancialsTerritoriesGeoChart extends FrameLayout {

    /**
     * Null when the raw resource could not be read; the constructor's setup and loadTerritories
     * are skipped in that case.
     */
    public final String htmlTemplate;

    public ViewFlipper viewFlipper;
    public ProgressBar progressBar;
    public ArrayList<WebView> webViews;

    /**
     * Set on the UI thread by the bridge once a page is ready, and cleared by showPendingView, so
     * each finished load allows at most one flip.
     */
    public boolean chartReady = false;

    public FinancialsTerritoriesGeoChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        // load HTML template
        InputStream htmlTemplateStream = getResources().openRawResource(R.raw.base_geo_chart_html);
        String temp = null;
        try {
            // On IOException, temp stays null, so htmlTemplate is null and every view field below
            // stays unset.
            temp = IOUtils.toString(htmlTemplateStream, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Timber.e(e, e.getMessage());
        }
        htmlTemplate = temp;
        if (htmlTemplate != null) {
            // inflate the layout
            View view = LayoutInflater.from(getContext()).inflate(R.layout.chart_territories_geo_chart, this, false);
            progressBar = view.findViewById(R.id.chart_territories_geo_chart_progress_bar);
            viewFlipper = view.findViewById(R.id.chart_territories_geo_chart_view_flipper);
            webViews = new ArrayList<>();
            webViews.add(view.findViewById(R.id.chart_territories_geo_chart_web_view_1));
            webViews.add(view.findViewById(R.id.chart_territories_geo_chart_web_view_2));
            progressBar.setVisibility(GONE);

            // setup animations
            Animation inAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
            // Both fades last 1000 ms, so a flip cross-fades the old chart into the new one.
            inAnimation.setDuration(1000);
            Animation outAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
            outAnimation.setDuration(1000);
            viewFlipper.setInAnimation(inAnimation);
            viewFlipper.setOutAnimation(outAnimation);

            // setup web views
            for (WebView webView: webViews) {
                setupWebView(webView);
            }

            // pre-load empty chart into the first (displayed) web view
            addView(view);
            // A single space as the data gives the first WebView the template with no territory
            // rows.
            String html = String.format(htmlTemplate, " ");
            WebView firstWebView = webViews.get(0);
            // This bridge has no listener, so when the preloaded page reports ready, nothing
            // happens: the progress bar stays as it is and chartReady is not set.
            firstWebView.addJavascriptInterface(new JsChartBridge(null), "Android");
            firstWebView.loadData(html, "text/html", StandardCharsets.UTF_8.name());
        }
    }

    private int getNextWebViewPosition() {
        int currentPosition = viewFlipper.getDisplayedChild();
        // With two children, the count minus one is 1. Displayed child 0 gives 1, and displayed
        // child 1 gives 0, so the result is always the hidden WebView. The same index selects from
        // webViews.
        return currentPosition == viewFlipper.getChildCount() - 1 ? 0 : viewFlipper.getChildCount() - 1;
    }

    private void setupWebView(WebView webView) {
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Returning true consumes every touch, so the map cannot be panned, zoomed or clicked.
        webView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // disable interaction on web view
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true); // enable javascript
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Together with the wide viewport and overview mode settings, a scale of 1 lets the page
        // start zoomed out to fit the view.
        webView.setInitialScale(1);
    }

    /**
     * Flips only if a load has finished since the last flip; otherwise the call does nothing.
     */
    public synchronized void showPendingView() {
        if (chartReady) {
            chartReady = false;
            viewFlipper.setDisplayedChild(getNextWebViewPosition());
        }
    }

    /**
     * Loads the list of territories data into the geo chart
     *  @param territories the list of {@link TerritoryIncome} objects
     * @param readyListener the listener which is notified about web chart loading progress
     */
    public void loadTerritories(ArrayList<TerritoryIncome> territories, ReadyListener readyListener) {
        if (htmlTemplate != null) {
            // prepare data string for the geo chart
            StringBuilder dataRows = new StringBuilder();
            // Each row's value is the index in the full list, so skipped entries leave gaps. For
            // example, [France, Other, Japan] yields ['France', 0], ['Japan', 2], — each row
            // followed by a comma and a space.
            for (int i = 0; i < territories.size(); i++) {
                // skip other territories
                if (territories.get(i).territory.equalsIgnoreCase("Other")) {
                    continue;
                }

                dataRows.append("['");
                // escape the name so it stays inside the JavaScript string literal
                dataRows.append(territories.get(i).territory.replace("\\", "\\\\").replace("'", "\\'"));
                dataRows.append("', ");
                dataRows.append(i);
                dataRows.append("]");
                dataRows.append(", ");
            }

            String html = String.format(htmlTemplate, dataRows);
            // show loader over the chart while it is loading
            progressBar.setVisibility(VISIBLE);
            // The new chart loads into the hidden WebView, so the visible one stays on screen
            // until showPendingView.
            WebView webView = webViews.get(getNextWebViewPosition());
            // This replaces the bridge left by any earlier load, so only this call's listener is
            // notified.
            webView.removeJavascriptInterface("Android");
            webView.addJavascriptInterface(new JsChartBridge(readyListener), "Android");
            webView.loadData(html, "text/html", StandardCharsets.UTF_8.name());
        }
    }

    /**
     * Java/Javascript bridge for geo chart initialisation
     */
    public class JsChartBridge {

        public ReadyListener listener;

        public JsChartBridge(ReadyListener readyListener) {
            this.listener = readyListener;
        }

        /**
         * Javascript calls this method when chart is ready.
         */
        @JavascriptInterface
        public void onChartReady() {
            // delay its appearance
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // postDelayed runs this on the UI thread 100 ms after the page calls in, so
                    // the views can be touched here. A null listener, as with the preloaded empty
                    // chart, turns the callback into a no-op.
                    if (listener != null) {
                        progressBar.setVisibility(GONE);
                        // mark chart as ready, so it can be shown later on
                        chartReady = true;
                        // inform the listener
                        listener.onChartReady();
                    }
                }
            }, 100);
        }
    }

    public interface ReadyListener {
        void onChartReady();
    }
}
