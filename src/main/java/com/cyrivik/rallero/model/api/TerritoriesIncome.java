package com.cyrivik.rallero.model.api;

import java.util.ArrayList;
import java.util.Date;

/**
 * Holds information about territories income per quarter
 */
public class TerritoriesIncome {

    /**
     * Date expiry
     */
    public Date expiryDate;

    /**
     * Date sysdate
     */
    public Date sysdate;

    /**
     * Array List of TerritoryIncome objects
     */
    public ArrayList<TerritoryIncome> data;

}
