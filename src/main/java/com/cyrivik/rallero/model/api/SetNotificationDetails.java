package com.cyrivik.rallero.model.api;

import com.google.gson.annotations.SerializedName;

/**
 * Holds set notifications details - To be send as body
 */
public class SetNotificationDetails {

    /**
     * Notifications value - used in notifications on
     */
    private static final String NOTIFICATIONS_ON = "Y";

    /**
     * Notifications value - used in notifications off
     */
    private static final String NOTIFICATIONS_OFF = "N";

    /**
     * Device OS value
     */
    private static final String DEVICE_OS = "Android";

    /**
     * Holds the device id
     */
    @SerializedName("deviceId")
    public String deviceId;

    /**
     * Holds notification value
     */
    @SerializedName("activeNotifications")
    public String activeNotifications;

    /**
     * Holds Device OS
     */
    @SerializedName("deviceOs")
    public String deviceOs;

    /**
     * Constructor - Creates an object representing set notifications object to be sent as body
     *
     * @param deviceId not null - Device id string
     * @param isOn is on - true if should be on.
     */
    public SetNotificationDetails(String deviceId, boolean isOn) {
        this.deviceId = deviceId;
        // The flag is sent as the string "Y" or "N", not as a JSON boolean.
        activeNotifications = isOn ? NOTIFICATIONS_ON : NOTIFICATIONS_OFF;
        // The OS is always "Android" whatever the caller passes. deviceId is stored without any
        // check.
        this.deviceOs = DEVICE_OS;
    }
}
