package app.main.core.view.tab;

import android.content.Context;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab row placed in the app bar above a view pager. The tabs scroll, so a long list of periods
 * keeps readable titles.
 */
public class PeriodTabLayout extends TabLayout {

    public PeriodTabLayout(Context context) {
        super(context);
        setTabMode(MODE_SCROLLABLE);
    }
}
