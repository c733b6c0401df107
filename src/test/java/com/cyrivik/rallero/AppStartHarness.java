package com.cyrivik.rallero;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.cyrivik.rallero.activity.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: starts the app as its host would (launcher intent, stand-ins running), lets the app's
 * own flow run, and for each screen it reaches prints the activity and its texts and saves a PNG under target/screens/.
 * Stops when the app has started no new screen for ten seconds of its time.
 * Not part of the test run: `mvn -q test -Dtest=AppStartHarness`.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartHarness {

    @Test
    public void start() throws Exception {
        AppHost host = AppHost.boot();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<Activity> screens = new ArrayList<>();
        screens.add(host.launch(SplashActivity.class, launcher));
        show(screens.get(0), 1);
        Dialog shown = null;
        for (long quiet = 0; quiet < 10_000; quiet += 500) {
            host.run(500);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                System.out.println("  dialog: " + AppHost.texts(dialog.getWindow()));
            }
            Activity next = host.follow();
            if (next != null) {
                screens.add(next);
                host.run(500);
                show(next, screens.size());
                quiet = 0;
            }
        }
    }

    private static void show(Activity activity, int index) throws Exception {
        String name = String.format("%02d-%s", index, activity.getClass().getSimpleName());
        System.out.println("screen: " + activity.getClass().getName());
        for (String text : AppHost.texts(activity.getWindow())) System.out.println("  text: " + text);
        System.out.println("  saved: " + AppHost.screenshot(activity, name));
    }
}
