/*
 * An animator listener that shows each animated Float in a TextView as a grouped decimal.
 */
package app.ui2;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.text.DecimalFormat;

public class DecimalTextUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final TextView textView;

    public DecimalTextUpdater(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Float animatedValue = (Float) valueAnimator.getAnimatedValue();
        // A magnitude above 1 always gets two decimals, so 1234.5 becomes "1,234.50". Values from
        // -1 to 1 use optional decimals, so exactly 1 shows as "1".
        if (animatedValue > 1 || animatedValue < -1) {
            textView.setText(new DecimalFormat("#,###.00").format(animatedValue));
        } else {
            textView.setText(new DecimalFormat("#,###.##").format(animatedValue));
        }
    }
}
