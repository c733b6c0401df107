package com.cyrivik.rallero.model.api;

import java.util.ArrayList;
import java.util.Date;

/**
 * Holds right types information
 */
public class RightTypes {

    /**
     * List of top right types
     */
    public ArrayList<RightType> topRightTypes;

    /**
     * Date expiry
     */
    public Date expiryDate;

    /**
     * Date sysdate
     */
    public Date sysdate;

}
