package com.cyrivik.rallero.model.api;

/**
 * Holds the current Android app version
 */
public class AppApiVersion {

    /**
     * Holds binary version number
     */
    public int androidVersion;
}
