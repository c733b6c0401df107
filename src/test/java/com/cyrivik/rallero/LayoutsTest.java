/*
 * Inflates each file in the layout resource directory on a plain Activity given the app theme,
 * resolving the file name to a layout id, and fails with the layout's name when inflation throws.
 */
package com.cyrivik.rallero;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Every layout of the app (src/main/res/layout) inflates, with the views and fonts it names, under the app's theme. */
@RunWith(AppTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The relative path resolves against the working directory, so the test must run from the
        // module root; the length check catches a directory that holds too few files.
        File[] layouts = new File("src/main/res/layout").listFiles();
        assertTrue(layouts.length > 40);
        for (File file : layouts) {
            String name = file.getName().replace(".xml", "");
            try {
                int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
                // A throwaway parent with attachToRoot false lets layout params resolve without
                // attaching the view.
                assertNotNull(inflater.inflate(id, new FrameLayout(activity), false));
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + name, e);
            }
        }
    }
}
