package app.ui2;

import androidx.viewpager.widget.ViewPager;

public class EmptyPageChangeListener implements ViewPager.j_2 {
}
