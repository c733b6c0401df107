/*
 * Parses a JSON string into a Date. It tries each pattern in dateFormats in order, using the US
 * locale and UTC, and returns the first one that parses. If no pattern matches, it reads the text
 * as epoch milliseconds. Empty or null text gives null, and text that fits neither path becomes a
 * JsonParseException listing the accepted patterns.
 */
package app.network.auth;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public class DateDeserializer implements JsonDeserializer {
    /**
     * The order decides the result because the first pattern that parses wins, and
     * SimpleDateFormat.parse(String) does not have to consume the whole text. The three 'T'
     * patterns come before "yyyy-MM-dd", so a value such as "2020-01-05" fails them and is caught
     * by the fourth.
     */
    public static final String[] dateFormats = new String[] {
            "yyyy-MM-dd'T'HH.mm.ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd",
            "MMM d, yyyy HH:mm:ss",
            "MMM d, yyyy hh:mm:ss aaa"
    };

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String value = json.getAsString();
        if (!TextUtils.isEmpty(value)) {
            for (String dateFormat : dateFormats) {
                SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat, Locale.US);
                // With UTC set, a value that has no time part, such as "2020-01-05", becomes
                // midnight UTC rather than midnight in the device's zone.
                dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date parsedDate;
                try {
                    parsedDate = dateFormatter.parse(value);
                    return parsedDate;
                } catch (ParseException ignore) {}
            }
            // None of the formats matched, try a timestamp in milliseconds
            try {
                // A plain digit string such as "1000" fails every pattern and lands here, giving a
                // Date 1000 ms after the epoch.
                long millis = Long.parseLong(value);
                return new Date(millis);
            } catch (NumberFormatException e) {
                Timber.e(e, e.getMessage());
                throw new JsonParseException(
                        "Unparseable date: \"" +
                                json.getAsString() +
                                "\". Supported formats: " +
                                Arrays.toString(dateFormats) +
                                " or date in millis");
            }
        }
        // Empty or null text maps to a null field instead of an error.
        return null;
    }

}
