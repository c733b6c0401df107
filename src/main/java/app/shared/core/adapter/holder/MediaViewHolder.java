package app.shared.core.adapter.holder;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

/**
 * View holder of a media row with a counted-up value.
 */
public class MediaViewHolder<T> extends BaseViewHolder<T> {

    // count-up animations of the row's earnings and view count.
    public AnimatorSet earningsAnimator;
    public AnimatorSet viewsAnimator;
    // whether the counted value is shown in the compact format.
    public boolean isCompact;

    public MediaViewHolder(Context context, View view) {
        this(context, view, false);
    }

    public MediaViewHolder(Context context, View view, boolean isCompact) {
        super(context, view);
        this.isCompact = isCompact;
    }
}
