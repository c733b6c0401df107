package com.cyrivik.rallero.model.api;

import java.util.ArrayList;
import java.util.Date;

/**
 * Holds quarter income details
 */
public class QuarterIncomeData {

    /**
     * Period
     */
    public String period;

    /**
     * royaltiesToDate value
     */
    public double royaltiesToDate;

    /**
     * Date royalties last statement date
     */
    public Date lastStatementDate;

    /**
     * royalties next statement date
     */
    public Date nextStatement;

    /**
     * royalties last statement value
     */
    public double lastStatement;

    /**
     * currency
     */
    public String currency;

    /**
     * top works array list
     */
    public ArrayList<QuarterIncomeMusic> topWorks;

    /**
     * top recordings array list
     */
    public ArrayList<QuarterIncomeMusic> topRecordings;
}
