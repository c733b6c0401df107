package com.cyrivik.rallero.model.api;

import java.util.Date;

/**
 * Holds user quarter income information
 */
public class QuarterIncome {

    /**
     * Date expiry
     */
    public Date expiryDate;

    /**
     * Date sysdate
     */
    public Date sysdate;

    /**
     * Quarter income data object which holds information about the income
     */
    public QuarterIncomeData data;
}
