package com.cyrivik.rallero.model.api;

/**
 * Holds the user access token
 */
public class UserAccessToken {

    /**
     * Holds the access token
     */
    public String accessToken;
}
