package com.cyrivik.rallero.model.api;

/**
 * Holds rest error details
 */
public class RestErrorDetails {

    /**
     * Holds error code string
     */
    public String code;

    /**
     * Holds error message
     */
    public String message;

    /**
     * Holds error description
     */
    public String description;

    /**
     * Holds error reason
     */
    public String reason;
}
