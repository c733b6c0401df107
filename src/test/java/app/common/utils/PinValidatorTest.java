/*
 * Checks that PinValidator.PIN_PATTERN matches exactly six digits, under Robolectric with a plain
 * Application.
 */
package app.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The MFA code screen enables Verify only for a code that this pattern accepts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PinValidatorTest {

    @Test
    public void acceptsExactlySixDigits() {
        // A leading zero is accepted, so the code is matched as text, not as a number.
        assertTrue(PinValidator.PIN_PATTERN.matcher("012345").matches());
        assertFalse(PinValidator.PIN_PATTERN.matcher("12345").matches());
        assertFalse(PinValidator.PIN_PATTERN.matcher("1234567").matches());
        assertFalse(PinValidator.PIN_PATTERN.matcher("12a456").matches());
        // A leading space fails, so the whole string must match, with no trimming.
        assertFalse(PinValidator.PIN_PATTERN.matcher(" 123456").matches());
    }
}
