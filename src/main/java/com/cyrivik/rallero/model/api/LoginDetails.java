package com.cyrivik.rallero.model.api;

/**
 * Holds login details - To be send as body
 */
public class LoginDetails {

    /**
     * Holds the user name
     */
    public String username;

    /**
     * Holds the password
     */
    public String password;

    /**
     * Constructor - Creates the object with username and password
     *
     * @param username not null - username used to login
     * @param password not null - password used to login
     */
    public LoginDetails(String username, String password) {
        // Both values are sent as the request body exactly as given; nothing here checks, trims or
        // encodes them.
        this.username = username;
        this.password = password;
    }
}
