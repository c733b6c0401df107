package com.cyrivik.rallero.model.api;

import java.util.ArrayList;
import java.util.Date;

/**
 * Holds user feeds information
 */
public class Feeds {

    /**
     * Date expiry
     */
    public Date expiryDate;

    /**
     * Date sysdate
     */
    public Date sysdate;

    /**
     * Array List of feed objects
     */
    public ArrayList<Feed> feeds;

}
