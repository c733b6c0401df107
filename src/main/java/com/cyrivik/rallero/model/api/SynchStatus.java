package com.cyrivik.rallero.model.api;

import com.google.gson.annotations.SerializedName;

/**
 * Holds information about synch status and status type
 */
public class SynchStatus {

    /**
     * Different synch statuses
     */
    public enum Status {
        /**
         * Each JSON name equals its constant name, and Synch parcels the status with name() as
         * well.
         */
        @SerializedName("INITIAL") INITIAL,
        @SerializedName("IN_PROGRESS") IN_PROGRESS,
        @SerializedName("CLOSED_USED") CLOSED_USED,
        @SerializedName("CLOSED_NOT_USED") CLOSED_NOT_USED,
        @SerializedName("FAVOURITES") FAVOURITES
    }
}
