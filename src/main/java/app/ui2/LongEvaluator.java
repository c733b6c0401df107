package app.ui2;

import android.animation.TypeEvaluator;

public class LongEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        Long start = (Long) startValue;
        Long end = (Long) endValue;
        // The cast truncates toward zero. Example: 0 to 10 at fraction 0.55 gives 5.5, shown as 5.
        // The step is worked out in double, which holds counts up to 2^53 exactly.
        return start + (long) ((double) fraction * (end - start));
    }

}
