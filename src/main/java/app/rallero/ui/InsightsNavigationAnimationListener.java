/*
 * When a button's animation ends on the music details screen, opens the insights screen picked by
 * the button target. That screen receives the music id and the tapped view's size relative to the
 * screen. An analytics event carrying the music id is tracked only when a screen was opened.
 * Whatever the target, the view is then kept on the activity as pendingAnimView.
 */
package app.rallero.ui;

import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;

import app.ui2.EmptyAnimationListener;
import app.common.utils.AppUtils;

import com.cyrivik.rallero.activity.InsightsRightsTypeActivity;
import com.cyrivik.rallero.activity.InsightsTerritoryActivity;
import com.cyrivik.rallero.activity.MusicDetailsActivity;
import com.cyrivik.rallero.model.ViewToScreenRatio;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class InsightsNavigationAnimationListener extends EmptyAnimationListener {
    private final MusicDetailsActivity activity;
    private final View view;
    private final MusicDetailsActivity.ButtonTarget target;

    public InsightsNavigationAnimationListener(MusicDetailsActivity activity, View view, MusicDetailsActivity.ButtonTarget target) {
        this.activity = activity;
        this.view = view;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Display display = activity.getWindowManager().getDefaultDisplay();

        // Computed once before the switch, so both insights screens receive the same ratio for the
        // tapped view, measured against the default display.
        ViewToScreenRatio viewToScreenRatio = new ViewToScreenRatio(view, display);

        Intent intent;

        String analyticsEvent;

        // RIGHT_TYPES opens rights type, TERRITORY opens territory. Any
        // other target starts nothing and tracks nothing.
        switch (target) {
            case RIGHT_TYPES: {
                intent = new Intent(activity, InsightsRightsTypeActivity.class);
                intent.putExtra("music_id_args", activity.music.id);
                intent.putExtra("selected_button_view_to_screen_ratio", viewToScreenRatio);
                activity.startActivity(intent);
                analyticsEvent = "Tapped Right Type";
                break;
            }
            case TERRITORY: {
                intent = new Intent(activity, InsightsTerritoryActivity.class);
                intent.putExtra("music_id_args", activity.music.id);
                intent.putExtra("selected_button_view_to_screen_ratio", viewToScreenRatio);
                activity.startActivity(intent);
                analyticsEvent = "Tapped Territory";
                break;
            }
            default:
                // Null marks that no screen was opened, and the check below uses it to skip
                // tracking.
                analyticsEvent = null;
        }

        if (analyticsEvent != null) {
            String musicId = activity.music.id;

            JSONObject properties = new JSONObject();

            // A failed put is only logged; the event is still tracked, just without the music id.
            try {
                properties.put("Music ID", musicId);
            } catch (JSONException exception) {
                Timber.e(exception.getMessage());
            }

            AppUtils.trackEvent(analyticsEvent, properties);
        }

        // Set for every target, including ones that opened nothing.
        activity.pendingAnimView = view;
    }

}
