package com.cyrivik.rallero.model.api;

/**
 * Holds rest error
 */
public class RestError {

    /**
     * Holds rest error details
     */
    public RestErrorDetails error;
}
