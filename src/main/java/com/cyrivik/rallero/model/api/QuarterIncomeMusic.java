package com.cyrivik.rallero.model.api;

/**
 * Holds information about a single quarter income Music
 */
public class QuarterIncomeMusic {

    /**
     * name of work
     */
    public String name;

    /**
     * original artist
     */
    public String originalArtist;

    /**
     * value of work
     */
    public double value;
}
