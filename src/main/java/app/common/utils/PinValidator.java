/*
 * Holds one compiled pattern that matches exactly six ASCII digits.
 */
package app.common.utils;

import java.util.regex.Pattern;

public final class PinValidator {

    public static final Pattern PIN_PATTERN = Pattern.compile("^[0-9]{6}$");

}
