/*
 * An abstract animation listener with no-op start and repeat handlers, leaving onAnimationEnd to
 * subclasses.
 */
package app.ui2;

import android.view.animation.Animation;

public abstract class EmptyAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
