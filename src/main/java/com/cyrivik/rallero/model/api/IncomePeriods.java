package com.cyrivik.rallero.model.api;

import java.util.ArrayList;
import java.util.Date;

/**
 * Holds user income periods information
 */
public class IncomePeriods {

    /**
     * Date expiry
     */
    public Date expiryDate;

    /**
     * Date sysdate
     */
    public Date sysdate;

    /**
     * Array List of IncomePeriod objects
     */
    public ArrayList<IncomePeriod> data;
}
