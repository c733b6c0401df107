/*
 * Static helpers over one encrypted SharedPreferences file named "rallero". Every getter and
 * putter reopens that file through getSecurePrefs, which builds an AES256-GCM master key from the
 * context of RalleroApplication.instance, so that instance must be set before any call. The class
 * also maps chart indices to colour resources, rounds a value up with headroom, and starts a
 * combined fade-in and counting animation on a TextView.
 */
package app.prefs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;

import app.ui2.AbbreviatedLongUpdater;
import app.ui2.LongEvaluator;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class AppPrefs {

    /**
     * Returns true when the key has never been stored.
     */
    public static boolean isFingerprintEnabled() {
        return getBooleanPref("fingerprint_setting", true);
    }

    /**
     * Each call builds the master key and opens the file again. No instance is kept. Key or
     * storage failures are rethrown unchecked, so callers never see the checked exceptions.
     */
    public static SharedPreferences getSecurePrefs() {
        Context context = RalleroApplication.instance.getApplicationContext();

        try {

            MasterKey masterKey = new MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();

            return EncryptedSharedPreferences.create(
                    context,
                    "rallero",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);

        } catch (GeneralSecurityException | IOException e) {
            throw new RuntimeException("Cannot initialise app storage", e);
        }
    }

    public static boolean getBooleanPref(String prefKey, boolean def) {
        SharedPreferences prefs = getSecurePrefs();
        return prefs.getBoolean(prefKey, def);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static String getStringPref(String prefKey) {
        SharedPreferences prefs = getSecurePrefs();
        return prefs.getString(prefKey, null);
    }

    public static void removePref(String prefKey) {
        SharedPreferences prefs = getSecurePrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(prefKey);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new state.
        editor.apply();
    }

    public static void putStringPref(String prefKey, String value) {
        SharedPreferences prefs = getSecurePrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(prefKey, value);
        editor.apply();
    }

    /**
     * The value is unboxed for putBoolean, so it must not be null.
     */
    public static void putBooleanPref(String prefKey, Boolean value) {
        SharedPreferences prefs = getSecurePrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(prefKey, value).apply();
    }

    /**
     * Ids 0 to 6 select seven distinct colour resources. Any other id, negative ones included,
     * gets the default colour.
     */
    public static int getChartColor(int id) {
        switch (id) {
            case 0: {
                return R.color.colorised_chart_color_1;
            }
            case 1: {
                return R.color.colorised_chart_color_2;
            }
            case 2: {
                return R.color.colorised_chart_color_3;
            }
            case 3: {
                return R.color.colorised_chart_color_4;
            }
            case 4: {
                return R.color.colorised_chart_color_5;
            }
            case 5: {
                return R.color.colorised_chart_color_6;
            }
            case 6: {
                return R.color.colorised_chart_color_7;
            }
        }
        return R.color.colorised_chart_color_default;
    }

    // Rounds up to a multiple of the power of ten below the value's leading digit, with headroom above it
    public static double roundUpToSignificant(Double length) {
        // The digit count comes from the truncated integer part. For example, 347.0 gives "347",
        // so tens is 100, then ceil(3.47 + 0.5) = 4, which gives 400. An exact 400.0 gives
        // ceil(4.5) = 5, so 500. Values below 1 use tens 1, so 0.3 becomes 1.
        String lengthString = String.valueOf(length.intValue());
        double tens = Math.pow(10, lengthString.length() - 1);
        return Math.ceil((length / tens) + 0.5) * tens;
    }

    /**
     * The fade and the count run together for 1500 ms and start before returning. LongEvaluator
     * steps between the Long endpoints, and the returned set lets the caller cancel it.
     */
    public static AnimatorSet animateAbbreviatedLong(Long startValue, Long endValue, final TextView textView, final boolean isAbbreviated) {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(textView, View.ALPHA, 0, 1);
        ValueAnimator textAnim = ValueAnimator.ofObject(new LongEvaluator(), startValue, endValue);
        textAnim.addUpdateListener(new AbbreviatedLongUpdater(textView, isAbbreviated));

        animatorSet.playTogether(fadeInAnim, textAnim);
        animatorSet.setDuration(1500);
        animatorSet.start();

        return animatorSet;
    }
}
