package com.cyrivik.rallero.model.api;

import android.text.TextUtils;

/**
 * Holds Income info per period
 */
public class IncomePeriod {

    /**
     * income value
     */
    public double income;

    /**
     * Income period
     */
    public String period;

    /**
     * Checks if format is of type month
     *
     * @return - true if it is of type month
     */
    public boolean isMonthFormat() {
        // A month period is exactly 8 characters and contains a space, as in "Jan 2015".
        return !TextUtils.isEmpty(period) &&  period.length() == 8 && period.contains(" ");
    }

    /**
     * Checks if format is of type quarter
     *
     * @return true if it is of type quarter
     */
    public boolean isQuarterFormat() {
        return !TextUtils.isEmpty(period) && period.startsWith("Q") && period.length() == 7 && period.contains(" ");
    }

    /**
     * Returns the period with the first two digits after the space dropped
     *
     * @return - short period name
     */
    public String getPeriodShortName() {
        if(isMonthFormat() || isQuarterFormat()) {
            int spaceIndex = period.indexOf(" ");
            // Drops the two characters after the space: "Jan 2015" becomes "Jan 15" and "Q1 2015"
            // becomes "Q1 15".
            return period.substring(0, spaceIndex + 1) +
                    period.substring(spaceIndex + 1 + 2, period.length());
        } else {
            return period;
        }
    }
}
