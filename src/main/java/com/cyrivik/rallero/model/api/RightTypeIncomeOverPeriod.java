package com.cyrivik.rallero.model.api;

import java.util.ArrayList;
import java.util.Date;

/**
 * Holds right type income over a period
 */
public class RightTypeIncomeOverPeriod {

    /**
     * Date expiry
     */
    public Date expiryDate;

    /**
     * Date sysdate
     */
    public Date sysdate;

    /**
     * List of right type income series
     */
    public ArrayList<RightTypeIncomeSeries> series;
}
