package com.cyrivik.rallero.model.api;

import java.util.ArrayList;
import java.util.Date;

/**
 * Holds user works information
 */
public class MusicWorks {

    /**
     * Date expiry
     */
    public Date expiryDate;

    /**
     * Date sysdate
     */
    public Date sysdate;

    /**
     * Array List of works objects
     */
    public ArrayList<Music> works;
}
