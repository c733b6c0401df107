package com.cyrivik.rallero.model.api;

import java.util.ArrayList;
import java.util.Date;

/**
 * Holds synchs information
 */
public class Synchs {

    /**
     * List of top synchs
     */
    public ArrayList<Synch> synchs;

    /**
     * Total number of synchs
     */
    public int totSynchs;

    /**
     * Date expiry
     */
    public Date expiryDate;

    /**
     * Date sysdate
     */
    public Date sysdate;


}
