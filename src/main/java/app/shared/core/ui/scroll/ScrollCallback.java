package app.shared.core.ui.scroll;

/**
 * Told when a scroll hides or shows the view that follows it.
 */
public interface ScrollCallback {

    void onHide();

    void onShow();
}
