package com.cyrivik.rallero.model.api;

import java.util.ArrayList;
import java.util.Date;

/**
 * Holds user music statement information
 */
public class  MusicStatement {

    /**
     * Date expiry
     */
    public Date expiryDate;

    /**
     * Date sysdate
     */
    public Date sysdate;

    /**
     * Array List of MusicStatementQuarter objects
     */
    public ArrayList<MusicStatementQuarter> data;
}
