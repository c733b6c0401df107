package app.rallero.core.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.insights.base.SynchSnackbarActivity;

/**
 * Keeps the activity that is in front, when it can show the synch snackbar, so that a push
 * message can be shown inside the app. It is null while no such activity is resumed.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public SynchSnackbarActivity currentActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity instanceof SynchSnackbarActivity ? (SynchSnackbarActivity) activity : null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
