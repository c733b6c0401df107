package com.cyrivik.rallero.model.api;

import android.text.TextUtils;

/**
 * Holds quarter income details
 */
public class MusicStatementQuarter {

    /**
     * The total count value
     */
    public double totalCount;

    /**
     * The currency value
     */
    public String currency;

    /**
     * The quarter code value
     */
    public String quarterCode;

    /**
     * The quarter description value
     */
    public String quarterDescription;

    /**
     * Returns the quarter name to be presented in the chart area
     *
     * @return - quarter name
     */
    public String getQuarterName() {
        // Null or empty codes are returned unchanged. "Q12015" becomes "Q1 2015"; a 7-character
        // code without Q splits after three characters, so "JAN2015" becomes "JAN 2015".
        if (!TextUtils.isEmpty(quarterCode)) {
            if (quarterCode.startsWith("Q")) {
                return quarterCode.substring(0, 2) + " " + quarterCode.substring(2, quarterCode.length());
            } else if (quarterCode.length() == 7) {
                return quarterCode.substring(0, 3) + " " + quarterCode.substring(3, quarterCode.length());
            }
        }
        return quarterCode;
    }
}
