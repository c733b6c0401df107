package app.shared.core.ui.scroll;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that ignores movements of at most minDelta pixels.
 */
public abstract class BaseScrollListener extends RecyclerView.OnScrollListener {

    public int minDelta;
}
