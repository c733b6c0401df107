package com.cyrivik.rallero.model.api;

/**
 * Holds account avatars
 */
public class AccountAvatars {

    /**
     * large logo
     */
    public String large;

    /**
     * medium logo
     */
    public String medium;

    /**
     * small logo
     */
    public String small;
}
