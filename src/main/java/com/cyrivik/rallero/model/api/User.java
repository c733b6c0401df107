package com.cyrivik.rallero.model.api;

import java.util.ArrayList;
import java.util.Date;

/**
 * Holds user information
 */
public class User {

    /**
     * user name
     */
    public String name;

    /**
     * user email
     */
    public String email;

    /**
     * Array List of user accounts
     */
    public ArrayList<UserAccount> accounts;

    /**
     * Date sysdate
     */
    public Date sysdate;
}
