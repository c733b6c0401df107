package com.cyrivik.rallero.model.api;

/**
 * Holds client manager details
 */
public class AccountClientManager {

    /**
     * name of client manager
     */
    public String name;

    /**
     * phone of client manager
     */
    public String phone;

    /**
     * email of client manager
     */
    public String email;
}
