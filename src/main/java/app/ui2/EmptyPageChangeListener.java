package app.ui2;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager page transformer that leaves every page unchanged at any position.
 */
public class EmptyPageChangeListener implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
    }
}
