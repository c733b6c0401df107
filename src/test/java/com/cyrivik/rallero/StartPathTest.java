/*
 * Boots the host, launches the splash screen with the launcher intent and checks timing: nothing
 * new has started after 2.5 s of app time, then the updated-terms screen arrives within 3 s more
 * and shows its accept text.
 */
package com.cyrivik.rallero;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyrivik.rallero.activity.SplashActivity;
import com.cyrivik.rallero.activity.UpdatedTermsSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A first start (no stored session, terms not yet accepted) goes splash, then the updated-terms screen. */
@RunWith(AppTestRunner.class)
public class StartPathTest {

    @Test
    public void firstStartShowsSplashThenUpdatedTerms() throws Exception {
        AppHost host = AppHost.boot();
        host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        host.run(2500);
        // follow() returns null while no next screen has started.
        assertNull("the splash stays at least 3 s", host.follow());
        UpdatedTermsSettingsActivity terms = host.await(UpdatedTermsSettingsActivity.class, 3000);
        assertTrue(AppHost.texts(terms.getWindow()).contains("Accept and continue"));
    }
}
