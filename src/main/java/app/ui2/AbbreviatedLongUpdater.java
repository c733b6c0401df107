/*
 * An animator listener that writes each animated Long into a TextView through
 * AppUtils.formatCount, using an abbreviation flag fixed at construction.
 */
package app.ui2;

import android.animation.ValueAnimator;
import android.widget.TextView;

import app.common.utils.AppUtils;

public class AbbreviatedLongUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final TextView textView;
    public final boolean isAbbreviated;

    public AbbreviatedLongUpdater(TextView textView, boolean isAbbreviated) {
        this.textView = textView;
        this.isAbbreviated = isAbbreviated;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires the animator to produce Long values, as LongEvaluator does.
        Long animatedValue = (Long) animation.getAnimatedValue();
        textView.setText(AppUtils.formatCount(animatedValue, isAbbreviated));
    }

}
