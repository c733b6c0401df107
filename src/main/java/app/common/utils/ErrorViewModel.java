package app.common.utils;

/**
 * What an error view shows: an icon, a title and a body.
 */
public class ErrorViewModel {
    public final int iconResId;
    public final String title;
    public final String body;

    public ErrorViewModel(int iconResId, String title, String body) {
        this.iconResId = iconResId;
        this.title = title;
        this.body = body;
    }
}
