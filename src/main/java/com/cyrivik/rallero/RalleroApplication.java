/*
 * Sets up process-wide services once, when the application starts: Mixpanel analytics, debug
 * logging for development builds, the image loader, the user session, a typeface cache and an
 * activity lifecycle tracker. The instance is stored in a static field so these shared objects can
 * be reached without a Context. The image loader configuration takes its default display options
 * from createDefaultImageOptions, so images shown without explicit options are cached in memory
 * and on disk.
 */
package com.cyrivik.rallero;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import app.rallero.core.helper.ActivityTracker;
import app.ui.TypefaceCache;
import app.ui.UserSession;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import timber.log.Timber;

public class RalleroApplication extends Application {

    public ActivityTracker activityTracker;

    public UserSession appState;

    public TypefaceCache typefaceCache;

    public static RalleroApplication instance;

    /**
     * The disk cache is capped at 52428800 bytes (50 × 1024 × 1024, or 50 MiB), and cached files
     * are named by the MD5 hash of the image URI. LIFO order makes the most recently queued load
     * run first.
     */
    private ImageLoaderConfiguration getImageLoaderConfig() {
        DisplayImageOptions displayOptions = createDefaultImageOptions().build();
        Context context = getApplicationContext();
        return new ImageLoaderConfiguration.Builder(context)
                .threadPriority(ImageLoaderConfiguration.Builder.DEFAULT_THREAD_PRIORITY)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(52428800)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(displayOptions)
                .build();
    }

    /**
     * Returns the builder unbuilt so callers can add options on top of these defaults. RGB_565
     * stores 2 bytes per pixel instead of the 4 used by ARGB_8888, and it drops alpha.
     */
    public DisplayImageOptions.Builder createDefaultImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    public MixpanelAPI mixpanel;

    @Override
    public void onCreate() {
        super.onCreate();
        mixpanel = MixpanelAPI.getInstance(this, getString(R.string.mixpanel_token));

        instance = this;
        if (getResources().getBoolean(R.bool.dev_build)) {
            Timber.plant(new Timber.DebugTree());
        }

        // This must run before any ImageLoader display call, because Universal Image Loader throws
        // if it is used before it is initialised.
        ImageLoader.getInstance().init(getImageLoaderConfig());
        // Create a session for the user
        appState = new UserSession();
        typefaceCache = new TypefaceCache(this);
        activityTracker = new ActivityTracker();
        // Once registered, the tracker receives lifecycle callbacks for every activity created
        // after this point.
        registerActivityLifecycleCallbacks(activityTracker);
    }
}
