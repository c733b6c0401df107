/*
 * An animator listener that shows each animated Float in a TextView, formatted by
 * AppUtils.formatCompactNumber.
 */
package app.ui2;

import android.animation.ValueAnimator;
import android.widget.TextView;

import app.common.utils.AppUtils;

public class FloatTextUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final TextView textView;

    public FloatTextUpdater(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires a Float-producing animator, such as one made with
        // ValueAnimator.ofFloat.
        Float animatedValue = (Float) valueAnimator.getAnimatedValue();
        textView.setText(AppUtils.formatCompactNumber(animatedValue));
    }
}
