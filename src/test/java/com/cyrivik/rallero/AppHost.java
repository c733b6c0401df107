package com.cyrivik.rallero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cyrivik.rallero.activity.MainActivity;
import com.cyrivik.rallero.activity.SignInActivity;
import com.cyrivik.rallero.activity.SplashActivity;
import com.cyrivik.rallero.activity.UpdatedTermsSettingsActivity;
import com.cyrivik.rallero.api.RalleroApiRetrofitSpiceService;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.provider.FirebaseInitProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import stubs.StubServers;
import stubs.device.PlayServices;

/**
 * Plays the host's part for the app under Robolectric, and nothing of the app's: the stand-in servers, the device's
 * Keystore (see AppTestRunner) and Play services, Firebase's start-up provider, the binding of the app's own RoboSpice service (Robolectric creates no bound service), the passing of time
 * on the main looper while the app's background requests run, and the starting of the activities that the app asks for.
 */
public final class AppHost {
    /** The stand-ins' password for every user. */
    public static final String PASSWORD = "Rallero-2024";
    private static ServiceController<RalleroApiRetrofitSpiceService> spiceService;
    private static AppHost current;
    public final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /** Prepares the device, with Play services, and the servers (fresh state); call before the app's first activity starts. */
    public static AppHost boot() throws Exception {
        return boot(true);
    }

    /** As boot(), on a device with or without Google Play services (stubs/device/PlayServices.java). */
    public static AppHost boot(boolean playServices) throws Exception {
        StubServers.stop();
        startServers();
        Application app = RuntimeEnvironment.getApplication();
        // a new device: Firebase starts afresh (one JVM runs every test, and Firebase keeps its app, and its token store
        // in a static field of FirebaseInstanceId, for the JVM's life)
        FirebaseApp.clearInstancesForTest();
        for (Field field : FirebaseInstanceId.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType().getPackage() == FirebaseInstanceId.class.getPackage()) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        if (playServices) PlayServices.install(app);
        // the device creates the manifest's content providers; Robolectric doesn't
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        spiceService = Robolectric.buildService(RalleroApiRetrofitSpiceService.class).create();
        Intent bind = new Intent(app, RalleroApiRetrofitSpiceService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RalleroApiRetrofitSpiceService.class), spiceService.get().onBind(bind));
        current = new AppHost();
        return current;
    }

    /** The user leaves the app at the end of a test (AppTestRunner), so no late answer reaches the next one. */
    public static void closeCurrent() {
        if (current != null) current.close();
        current = null;
    }

    /** Starts the stand-ins, waiting (up to 10 min) while another build's tests hold their fixed ports. */
    private static void startServers() throws Exception {
        for (int i = 0; ; i++) {
            try {
                StubServers.start();
                return;
            } catch (java.net.BindException e) {
                StubServers.stop();
                if (i >= 600) throw e;
                Thread.sleep(1000);
            }
        }
    }

    /** Lets the app run for about the given time: main-looper tasks and timers, and its background work. */
    public AppHost run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return this;
    }

    /** Lets the app run until the condition holds (fails after the given time). */
    public AppHost runUntil(java.util.function.BooleanSupplier done, long millis) {
        for (long t = 0; !done.getAsBoolean(); t += 100) {
            if (t >= millis) throw new AssertionError("the app did not get there in " + millis + " ms");
            run(100);
        }
        return this;
    }

    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Destroys the activities started so far (the user leaves the app), so that no late answer to their requests reaches them. */
    public void close() {
        for (int i = controllers.size() - 1; i >= 0; i--) controllers.get(i).close();
        controllers.clear();
    }

    /** Starts the next activity the app asked for (null when it asked for none). */
    @SuppressWarnings("unchecked")
    public Activity follow() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return null;
        try {
            return launch((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app until it starts an activity of the given type, then starts it (within the given time). */
    public <T extends Activity> T await(Class<T> type, long millis) {
        for (long t = 0; t < millis; t += 200) {
            run(200);
            Activity next = follow();
            if (type.isInstance(next)) return type.cast(next);
        }
        throw new AssertionError("the app did not start " + type.getSimpleName());
    }

    /** A first start through the updated terms to the sign-in screen, as a user meets it. */
    public SignInActivity startToSignIn() {
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        UpdatedTermsSettingsActivity terms = await(UpdatedTermsSettingsActivity.class, 6000);
        terms.findViewById(R.id.accept_continue_button).performClick();
        return await(SignInActivity.class, 3000);
    }

    /** Fills the sign-in form (ticking the first-use terms box when it shows) and taps Sign In. */
    public void submitSignIn(SignInActivity signIn, String email, String password) {
        ((EditText) signIn.findViewById(R.id.sign_in_email_edit_text)).setText(email);
        ((EditText) signIn.findViewById(R.id.sign_in_password_edit_text)).setText(password);
        CheckBox terms = signIn.findViewById(R.id.sign_in_first_time_terms_check_box);
        if (terms.isShown() && !terms.isChecked()) terms.performClick();
        run(100);
        signIn.findViewById(R.id.sign_in_button).performClick();
    }

    /** Signs in with a password through the app's own screens and returns the main screen. */
    public MainActivity signIn(String email) {
        submitSignIn(startToSignIn(), email, PASSWORD);
        // the Okta libraries' first start in a run takes seconds of real time on a busy machine: wait up to a minute of it
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            run(200);
            Activity next = follow();
            if (next instanceof MainActivity) return (MainActivity) next;
        }
        throw new AssertionError("the app did not start MainActivity");
    }

    /** Taps the home screen's tab at the position (0 music, 1 feed, 2 videos) and returns that page's fragment. */
    @SuppressWarnings("unchecked")
    public <T extends androidx.fragment.app.Fragment> T homeTab(MainActivity main, int position) {
        com.cyrivik.rallero.fragment.HomeFragment home = (com.cyrivik.rallero.fragment.HomeFragment)
                main.getSupportFragmentManager().findFragmentByTag(com.cyrivik.rallero.fragment.HomeFragment.class.getName());
        home.tabLayout.getTabAt(position).view.performClick();
        run(500);
        return (T) home.pagerAdapter.fragments.get(position);
    }

    /** Taps the shown text (the nearest view around it that takes taps) within root. */
    public AppHost tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" shown in " + texts(root));
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        return run(300);
    }

    /** The text of the latest toast (the app's own toast layout or a plain one), or null. */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return String.join(" ", texts(toast.getView()));
    }

    /** The visible text view showing exactly text within root, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Drags a finger down a pull-to-refresh list from its top, which starts its refresh; the library tells the app
     * when its spinner animation ends, which Robolectric never draws, so the host passes that on. Then lets the app run.
     */
    public AppHost pullDown(androidx.swiperefreshlayout.widget.SwipeRefreshLayout view) throws Exception {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 1, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 16 * i, android.view.MotionEvent.ACTION_MOVE, x, 1 + i * view.getHeight() / 10f, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 176, android.view.MotionEvent.ACTION_UP, x, view.getHeight(), 0));
        if (!view.isRefreshing()) throw new AssertionError("the pull did not start a refresh");
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
        return run(500);
    }

    /** The texts a window shows. */
    public static List<String> texts(Window window) {
        List<String> out = new ArrayList<>();
        collect(window.getDecorView(), out);
        return out;
    }

    /** The texts a view and its children show. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Draws the activity's window into a PNG under target/screens/. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
