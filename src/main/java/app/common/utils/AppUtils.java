/*
 * Static helpers for styling snackbars, toasts, dialogs and empty-state layouts with the app's
 * fonts and colours; turning multi-byte UTF-8 sequences, held one byte per char, into HTML
 * entities; shortening numbers to K, M and B forms; building error title and message pairs from
 * network failures; and sending analytics to the application's mixpanel instance. Several helpers
 * read the typeface cache or mixpanel from RalleroApplication.instance, so it must be set before
 * they run. The event helpers and shareVideo send through trackEvent, while
 * registerAccountProperties sets super properties directly.
 */
package app.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.MainActivity;
import com.cyrivik.rallero.model.api.RestErrorDetails;
import com.cyrivik.rallero.model.api.UserAccount;
import com.cyrivik.rallero.model.api.Video;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.octo.android.robospice.persistence.exception.SpiceException;

import app.insights.base.NetworkErrorActivity;
import app.ui.TypefaceCache;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public final class AppUtils {

    /**
     * Restyles the snackbar in place: regular font and up to three lines for the message, bold
     * font for the action, white action text and an accent background. A missing message or action
     * view is only logged, but the colour step further down requires the snackbar view's first
     * child to be a SnackbarContentLayout and throws ClassCastException otherwise.
     */
    public static void styleSnackbar(Context context, Snackbar snackBar) {
        TextView tv = snackBar.getView().findViewById(R.id.snackbar_text);
        if (tv != null) {
            TypefaceCache tc = RalleroApplication.instance.typefaceCache;
            Typeface tfRegular = tc.loadTypefaceFromResource(R.string.font_regular);
            tv.setTypeface(tfRegular);

            // Lets longer messages wrap onto up to three lines.
            tv.setMaxLines(3);
        } else {
            Timber.e("Cannot find text view on snackbar to change typeface or line height");
        }

        TextView tvAction = snackBar.getView().findViewById(R.id.snackbar_action);
        if (tvAction != null) {
            TypefaceCache tc = RalleroApplication.instance.typefaceCache;
            Typeface tfBold = tc.loadTypefaceFromResource(R.string.font_bold);
            tvAction.setTypeface(tfBold);
        } else {
            Timber.e("Cannot find action text view on snackbar to change typeface");
        }

        // Set the text color
        int whitePrimary = ContextCompat.getColor(context, R.color.white_solid);
        ((SnackbarContentLayout) ((ViewGroup) snackBar.getView()).getChildAt(0))
                .getActionView()
                .setTextColor(whitePrimary);

        // Colours the whole snackbar view, replacing its default background.
        snackBar.getView().setBackgroundColor(
                ContextCompat.getColor(context, R.color.accent));
    }

    /**
     * Entity conversion runs first, so each matched multi-byte sequence reaches Html.fromHtml as
     * one numeric entity instead of several single-byte characters.
     */
    public static Spanned htmlToSpanned(String string) {
        return Html.fromHtml(utf8ToHtmlEntities(string));
    }

    /**
     * Converts characters which are multibyte UTF-8 to HTML entities.
     *
     * @param utf8String the string in UTF8, we can handle regular ASCII as well
     * @return string in HTML readable by |{@link Html#fromHtml(String)}| and
     * friends
     * @see Html#fromHtml(String)
     */
    public static String utf8ToHtmlEntities(String utf8String) {
        // Regex for multi-byte utf characters
        Pattern p = Pattern.compile("[\\xC0-\\xDF][\\x80-\\xBF]{1}|" +
                "[\\xE0-\\xEF][\\x80-\\xBF]{2}|" +
                "[\\xF0-\\xF7][\\x80-\\xBF]{3}");

        // Each char is treated as one byte value; appendReplacement and appendTail copy the text
        // between matches unchanged, so ASCII, lone continuation bytes and any char that fits no
        // pattern pass through as they are.
        Matcher m = p.matcher(utf8String);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String c = m.group();

            int codeU;
            // The first char of a match is the lead byte, in the range 0xC0 to 0xF7.
            int codePoint = c.codePointAt(0);
            // The lead byte keeps 3, 4 or 5 payload bits, depending on sequence length, and each
            // continuation byte adds 6. Example: 0xC3 0xA9 gives (0xC3 & 0x1F) = 3 and (0xA9 &
            // 0x3F) = 41. Then (3 << 6) | 41 = 233, so the output is "&#233;".
            if (codePoint >= 0xf0) {
                codeU = codePoint & 0x7;
            } else if (codePoint >= 0xe0) {
                codeU = codePoint & 0xf;
            } else {
                codeU = codePoint & 0x1f;
            }

            // Appends six bits per continuation byte. Example for 0xE2 0x82 0xAC: (0xE2 & 0xF) =
            // 2, then (2 << 6) | 2 = 130, then (130 << 6) | 44 = 8364, giving &#8364;.
            for (int i = 1; i < c.length(); i++) {
                codePoint = c.codePointAt(i);
                codeU = (codeU << 6) | (codePoint & 0x3f);
            }

            // The string formatter gives us the correct <int>; tag
            m.appendReplacement(sb, String.format("&#%d;", codeU));
        }

        // Copies the text after the last match; without this the tail of the input would be
        // dropped.
        m.appendTail(sb);

        return sb.toString();
    }

    /**
     * Returns the builder unbuilt, preset with 1.5 content line spacing, the bold face for title
     * and buttons and the regular face for content, so callers add their own text and buttons
     * before build().
     */
    public static MaterialDialog.Builder createStyledBuilder(Context context) {
        TypefaceCache cache = RalleroApplication.instance.typefaceCache;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        builder.contentLineSpacing(1.5f);

        Typeface boldFace = cache.loadTypefaceFromResource(R.string.font_bold);
        Typeface regularFace = cache.loadTypefaceFromResource(R.string.font_regular);

        builder.typeface(boldFace, regularFace);

        return builder;
    }

    /**
     * Shortens a value to a B, M or K suffix, always truncating toward zero. Thresholds test the
     * absolute value, so negatives keep their sign, as in -2,500 giving -2.5K. There is no suffix
     * above B: 5,000,000,000,000 gives 5000B.
     */
    public static String formatCompactNumber(double value) {
        double absolute = Math.abs(value);
        String fmtValue;

        if (absolute >= 1.0E9D) {
            double billions = value / 1.0E9D;
            // Under ten units with a fraction, one decimal is kept: 1,530,000,000 is 1.53 billions
            // and prints 1.5B. Whole values such as 3,000,000,000 and values of ten units or more
            // drop the decimal, so 25,700,000,000 prints 25B; the M and K branches follow the same
            // rule.
            if (absolute < 1.0E10D && !isWholeNumber(billions)) {
                DecimalFormat format = new DecimalFormat(".0");
                format.setRoundingMode(RoundingMode.DOWN);
                fmtValue = new StringBuilder(format.format(billions)).append("B").toString();
            } else {
                DecimalFormat format = new DecimalFormat("#");
                format.setRoundingMode(RoundingMode.DOWN);
                fmtValue = new StringBuilder(format.format(billions)).append("B").toString();
            }
        } else if (absolute >= 1.0E6D) {
            double millions = value / 1.0E6D;
            if (absolute < 1.0E7D && !isWholeNumber(millions)) {
                DecimalFormat format = new DecimalFormat(".0");
                format.setRoundingMode(RoundingMode.DOWN);
                fmtValue = new StringBuilder(format.format(millions)).append("M").toString();
            } else {
                DecimalFormat format = new DecimalFormat("#");
                format.setRoundingMode(RoundingMode.DOWN);
                fmtValue = new StringBuilder(format.format(millions)).append("M").toString();
            }
        } else if (absolute >= 1.0E3D) {
            double thousands = value / 1.0E3D;
            if (absolute < 1.0E4D && !isWholeNumber(thousands)) {
                DecimalFormat format = new DecimalFormat(".0");
                format.setRoundingMode(RoundingMode.DOWN);
                fmtValue = new StringBuilder(format.format(thousands)).append("K").toString();
            } else {
                DecimalFormat format = new DecimalFormat("#");
                format.setRoundingMode(RoundingMode.DOWN);
                fmtValue = new StringBuilder(format.format(thousands)).append("K").toString();
            }
        } else {
            NumberFormat format = NumberFormat.getInstance();
            // Values under 1,000 in absolute size are floored, not truncated, so -2.5 shows as -3
            // and 999.9 as 999, in the locale's number format.
            fmtValue = format.format((int) Math.floor(value));
        }

        return fmtValue;
    }

    /**
     * True when the value has no fractional part; -3.0 % 1.0 is -0.0, which equals 0, so negatives
     * work, while NaN and infinities give false.
     */
    public static boolean isWholeNumber(double num) {
        return num % 1.0 == 0;
    }

    /**
     * A null date returns null instead of throwing; otherwise formats with the given pattern in
     * the default locale, with a new SimpleDateFormat each call.
     */
    public static String formatDate(String format, Date date) {
        if (date == null) {
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Unlike formatCompactNumber, M and B always keep decimals, one when compact and two
     * otherwise, and K starts at 100,000 with no decimal when compact and one otherwise;
     * everything truncates toward zero. Examples: 1,234,567 gives 1.2M or 1.23M, 2,000,000 gives
     * 2.0M, 123,456 gives 123K or 123.4K, and 99,999 stays a locale-grouped whole number.
     */
    public static String formatCount(long count, boolean isCompact) {
        double absolute = Math.abs(count);
        String decimalFormat = isCompact ? ".0" : ".00";
        String thousandsFormat = isCompact ? "#" : ".0";

        String fmtValue;
        if (absolute >= 1.0E9D) {
            DecimalFormat df = new DecimalFormat(decimalFormat);
            df.setRoundingMode(RoundingMode.DOWN);
            fmtValue = new StringBuilder(df.format(count / 1.0E9D)).append("B").toString();
        } else if (absolute >= 1.0E6D) {
            DecimalFormat df = new DecimalFormat(decimalFormat);
            df.setRoundingMode(RoundingMode.DOWN);
            fmtValue = new StringBuilder(df.format(count / 1.0E6D)).append("M").toString();
        } else if (absolute >= 1.0E5D) {
            DecimalFormat df = new DecimalFormat(thousandsFormat);
            df.setRoundingMode(RoundingMode.DOWN);
            fmtValue = new StringBuilder(df.format(count / 1.0E3D)).append("K").toString();
        } else {
            NumberFormat format = NumberFormat.getInstance();
            fmtValue = format.format(count);
        }

        return fmtValue;
    }

    /**
     * Math.round rounds halves up, so 2.5 becomes 3 but -2.5 becomes -2, before formatting as a
     * count.
     */
    public static String formatRounded(double v, boolean shortened) {
        return formatCount(Math.round(v), shortened);
    }

    /**
     * Starts from the maintenance-mode title, upper-cased in the default locale, and message. Only
     * details with code KAE-1 replace them, field by field and only with non-empty values. A
     * RuntimeException while reading the details is logged and leaves the defaults.
     */
    public static ErrorInfo buildErrorInfo(Context context, SpiceException error) {
        RestErrorDetails details = null;
        try {
            details = NetworkErrorActivity.getErrorDetails(error);
        } catch (RuntimeException e) {
            Timber.e(e.getMessage());
        }

        String errorTitle = context.getString(R.string.error_maintenance_mode_title).toUpperCase();
        String errorMessage = context.getString(R.string.error_maintenance_mode_msg);

        if (details != null && "KAE-1".equals(details.code)) {
            errorTitle = !TextUtils.isEmpty(details.description) ? details.description : errorTitle;
            errorMessage = !TextUtils.isEmpty(details.message) ? details.message : errorMessage;
            return new ErrorInfo(errorTitle, errorMessage);
        }

        return new ErrorInfo(errorTitle, errorMessage);
    }

    /**
     * Starts from the application's default options and shows the empty music tile while loading,
     * on failure and for an empty url.
     */
    public static DisplayImageOptions defaultImageOptions() {
        DisplayImageOptions.Builder defaultBuilder = RalleroApplication.instance.createDefaultImageOptions();
        // Fades each loaded image in over 300 ms.
        return defaultBuilder.showImageOnLoading(R.drawable.music_tile_empty)
                .showImageOnFail(R.drawable.music_tile_empty)
                .showImageForEmptyUri(R.drawable.music_tile_empty)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    public static void trackSignInFailed() {
        trackEvent("Sign In failed", null);
    }

    /**
     * A null params is passed on as null and only the event name is logged; otherwise the params
     * are logged too.
     */
    public static void trackEvent(String event, JSONObject params) {
        if (params != null) {
            RalleroApplication.instance.mixpanel.track(event, params);
            Timber.d("Track Event: %s, Params: %s", event, params.toString());
        } else {
            RalleroApplication.instance.mixpanel.track(event, null);
            Timber.d("Track Event: %s", event);
        }
    }

    /**
     * A JSONException from put is only logged; the event is still sent, possibly without the ID.
     */
    public static void trackMusicTap(String musicId) {
        JSONObject params = new JSONObject();
        try {
            params.put("Music ID", musicId);
        } catch (JSONException e) {
            Timber.e(e.getMessage());
        }
        trackEvent("Tapped Music Item", params);
    }

    /**
     * Same shape as trackMusicTap, keyed by Synch ID; trackSynchUnfavourite below differs only in
     * the event name.
     */
    public static void trackSynchFavourite(String synchId) {
        JSONObject params = new JSONObject();
        try {
            params.put("Synch ID", synchId);
        } catch (JSONException e) {
            Timber.e(e.getMessage());
        }
        trackEvent("Tapped Synch Favourite", params);
    }

    public static void trackSynchUnfavourite(String synchId) {
        JSONObject params = new JSONObject();
        try {
            params.put("Synch ID", synchId);
        } catch (JSONException e) {
            Timber.e(e.getMessage());
        }
        trackEvent("Tapped Synch Unfavourite", params);
    }

    /**
     * Builds the toast from a string resource without showing it; the caller must call show() on
     * the result.
     */
    public static Toast showToast(Context context, int resId, int duration) {
        return createToast(context, context.getString(resId), duration);
    }

    /**
     * From an Activity, inflates the custom toast layout, sets the message and wraps it in a Toast
     * made on the application context; any other context gets a plain text toast. Neither branch
     * shows the toast.
     */
    public static Toast createToast(Context context, String message, int duration) {
        Toast toast;
        if (context instanceof Activity) {
            Activity ctx = (Activity) context;
            LayoutInflater inflater = LayoutInflater.from(context);
            View customView = inflater.inflate(
                    R.layout.toast_layout,
                    ctx.findViewById(R.id.toast_layout_root_view));
            TextView messageTextView = customView.findViewById(R.id.toast_msg_text_view);
            messageTextView.setText(message);

            toast = new Toast(context.getApplicationContext());
            toast.setDuration(duration);
            toast.setView(customView);

            // Keep the toast above the bottom navigation
            if (context instanceof MainActivity) {
                int bottomNavHeight = context.getResources().getDimensionPixelSize(R.dimen.bottom_navigation_height);
                // Sets the offset to half the default vertical offset plus the bar height, with
                // integer division. Example: a 64 px offset and a 56 px bar give 32 + 56 = 88 px.
                toast.setGravity(Gravity.BOTTOM, 0, (toast.getYOffset() / 2) + bottomNavHeight);
            }
        } else {
            toast = Toast.makeText(context, message, duration);
        }

        return toast;
    }

    /**
     * A null account does nothing. Each put has its own try, so a failure on the id still lets the
     * rights be added.
     */
    public static void registerAccountProperties(UserAccount account) {
        if (account != null) {
            JSONObject params = new JSONObject();
            String accountId = account.id;
            try {
                params.put("Active Account ID", accountId);
            } catch (JSONException e) {
                Timber.e(e.getMessage());
            }

            String accountRights = account.rights;
            try {
                params.put("Active Account Rights", accountRights);
            } catch (JSONException e) {
                Timber.e(e.getMessage());
            }

            // Merge the properties into the stored super properties: stored keys with the same
            // name are overwritten, and all other stored keys are kept.
            RalleroApplication.instance.mixpanel.registerSuperProperties(params);
        }
    }

    /**
     * Calls bindEmptyState without inverted colours, so the texts keep their layout colours.
     */
    public static void showEmptyState(
            Context context,
            View emptyStateLayout,
            int icon,
            int title,
            int subtext) {
        bindEmptyState(context, emptyStateLayout, icon, title, subtext, false);
    }

    /**
     * Does nothing for a null layout; otherwise the layout must contain the icon, title and body
     * views, and icon, title and subtext are resource ids. invertColors only sets white text;
     * false leaves the current colours, so a reused layout keeps earlier white text.
     */
    public static void bindEmptyState(
            Context context,
            View emptyStateLayout,
            int icon,
            int title,
            int subtext,
            boolean invertColors) {
        if (emptyStateLayout != null) {
            ImageView emptyStateIcon = emptyStateLayout.findViewById(R.id.empty_state_layout_icon_image_view);
            TextView emptyStateTitle = emptyStateLayout.findViewById(R.id.empty_state_layout_title_text_view);
            TextView emptyStateSubtext = emptyStateLayout.findViewById(R.id.empty_state_layout_body_text_view);

            emptyStateIcon.setImageResource(icon);

            emptyStateTitle.setText(title);
            emptyStateSubtext.setText(subtext);

            if (invertColors) {
                int whiteSolid = ContextCompat.getColor(context, R.color.white_solid);
                emptyStateTitle.setTextColor(whiteSolid);
                emptyStateSubtext.setTextColor(whiteSolid);
            }
        }
    }

    /**
     * Opens the system chooser with a plain-text body from the video's title and url, then tracks
     * the share by its Youtube ID. The event is sent once startActivity returns, so it counts
     * opening the chooser, not a finished share.
     */
    public static void shareVideo(Context context, Video video) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        String body = context.getString(
                R.string.home_youtube_share_content, video.title, video.url);

        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        sendIntent.setType("text/plain");

        Intent chooserIntent = Intent.createChooser(sendIntent,
                context.getString(R.string.home_youtube_share_title, video.title));
        context.startActivity(chooserIntent);

        JSONObject params = new JSONObject();
        String id = video.id;
        try {
            params.put("Youtube ID", id);
        } catch (JSONException e) {
            Timber.e(e.getMessage());
        }
        AppUtils.trackEvent("Shared Video", params);
    }

}
