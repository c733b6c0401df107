package app.text.links;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A custom MovementMethod class that handles event passed for link text views.
 * <ul>
 * <li>We handle MOVE events and reset the span if it moves off the
 * span</li>
 * <li>We show a selection when pressed and remove it when the press is
 * removed</li>
 * </ul>
 */
public class SpanClickMovementMethod extends LinkMovementMethod {
    public ClickableLinkSpan activeSpan;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The touched span, possibly null, becomes active, and its text is selected to show
            // the press.
            activeSpan = findSpan(widget, buffer, event);
            if (activeSpan != null) {
                activeSpan.pressed = true;
                Selection.setSelection(buffer,
                        buffer.getSpanStart(activeSpan),
                        buffer.getSpanEnd(this.activeSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // We're moving, just make sure we don't trigger for another span
            ClickableLinkSpan moveSpan = findSpan(widget, buffer, event);
            // Sliding off the span, onto another span or plain text, cancels the press. Lifting
            // the finger afterwards then clicks nothing.
            if (activeSpan != null) {
                // If we've got another span, kill the original
                if (moveSpan != activeSpan) {
                    this.activeSpan.pressed = false;
                    this.activeSpan = null;
                    Selection.removeSelection(buffer);
                }
            }
        } else {
            // Any other action ends the gesture, and only a press that is still active reaches
            // LinkMovementMethod.
            if (activeSpan != null) {
                activeSpan.pressed = false;
                // Let LinkMovementMethod invoke the span's click
                super.onTouchEvent(widget, buffer, event);
            }

            activeSpan = null;
            Selection.removeSelection(buffer);
        }

        // The touch is always consumed, even when it is off every span.
        return true;
    }

    public final ClickableLinkSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // The touch point is moved into layout space: padding is subtracted and scroll is added.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        ClickableLinkSpan[] spans = buffer.getSpans(off, off, ClickableLinkSpan.class);
        // The first span at the offset wins; the result is null when there is none.
        return spans.length > 0 ? spans[0] : null;
    }
}
