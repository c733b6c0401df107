package com.cyrivik.rallero.model.api;

import java.util.ArrayList;
import java.util.Date;

/**
 * Holds territories information
 */
public class Territories {

    /**
     * List of top territories
     */
    public ArrayList<Territory> topTerritories;

    /**
     * Date expiry
     */
    public Date expiryDate;

    /**
     * Date sysdate
     */
    public Date sysdate;

}
