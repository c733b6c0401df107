package com.cyrivik.rallero.model.api;

import com.google.gson.annotations.SerializedName;
import com.cyrivik.rallero.model.api.SynchStatus.Status;

import java.util.Date;

/**
 * Holds feed details
 */
public class Feed {

    /**
     * Different feed types
     */
    public enum FeedType {
        /**
         * Gson maps these lowercase JSON values to the constants; a value not listed leaves
         * feedType null.
         */
        @SerializedName("twitter")
        TWITTER,
        @SerializedName("activity")
        ACTIVITY,
        @SerializedName("synch_single")
        SYNCH_SINGLE,
        @SerializedName("news")
        NEWS,
    }

    /**
     * Different News types
     */
    public enum NewsType {
        @SerializedName("internal")
        INTERNAL,
        @SerializedName("external")
        EXTERNAL
    }

    /**
     * String value activity category "Royalty payments"
     */
    private static final String ROYALTY_PAYMENTS = "Royalty payments";

    /**
     * String value activity category "Account payments"
     */
    private static final String ACCOUNT_PAYMENTS = "Account payments";

    /**
     * String value activity category "Synch payments"
     */
    private static final String SYNCH_PAYMENTS = "Synch payments";

    /**
     * String value activity category "Duplicate Claims"
     */
    private static final String DUPLICATE_CLAIMS = "Duplicate Claims";

    /**
     * String value activity category "Adaptation requests"
     */
    private static final String ADAPTATION_REQUESTS = "Adaptation requests";

    /**
     * String value activity category "Work registrations"
     */
    private static final String WORK_REGISTRATIONS = "Work registrations";

    /**
     * String value activity category "Product registrations"
     */
    private static final String PRODUCT_REGISTRATIONS = "Product registrations";

    /**
     * String value activity category "Works pitched"
     */
    private static final String WORKS_PITCHED = "Works pitched";

    /**
     * String value activity category "New products"
     */
    private static final String NEW_PRODUCTS = "New products";

    /**
     * String value activity category "New recordings"
     */
    private static final String NEW_RECORDINGS = "New recordings";

    /**
     * String value activity category "New works"
     */
    private static final String NEW_WORKS = "New works";

    /**
     * Different activity categories
     */
    public enum ActivityCategoryType {
        /**
         * UNKNOWN covers both a missing category name and any name that matches none of the
         * strings above.
         */
        UNKNOWN,
        ROYALTY_PAYMENTS,
        ACCOUNT_PAYMENTS,
        SYNCH_PAYMENTS,
        DUPLICATE_CLAIMS,
        ADAPTATION_REQUESTS,
        WORK_REGISTRATIONS,
        PRODUCT_REGISTRATIONS,
        WORKS_PITCHED,
        NEW_PRODUCTS,
        NEW_RECORDINGS,
        NEW_WORKS,
    }


    /**
     * String value id
     */
    public String id;

    /**
     * Feed type
     */
    public FeedType feedType;

    /**
     * String value message
     */
    public String message;

    /**
     * Date value created date
     */
    public Date createdDate;

    /**
     * Feed url
     */
    public String url;

    /**
     * String activityCategoryName
     */
    @SerializedName("category")
    public String activityCategoryName;

    /**
     * News type
     */
    @SerializedName("type")
    public NewsType newsType;

    /**
     * String project title
     */
    public String projectTitle;

    /**
     * String synch work title
     */
    public String workTitle;

    /**
     * String synch id
     */
    public String synchId;

    /**
     * Synch status
     */
    @SerializedName("status")
    public Status syncStatus;

    /**
     * String title
     */
    public String title;

    /**
     * Activity category activity category type - Updated on the first call
     */
    private ActivityCategoryType mActivityCategoryType = null;

    /**
     * Returns the relevant ActivityCategoryType
     *
     * @return - relevant ActivityCategoryType
     */
    public ActivityCategoryType getActivityCategoryType() {
        // Computed once and cached. A later change to activityCategoryName is not reflected,
        // because the null check only runs the mapping while nothing is cached.
        if (mActivityCategoryType == null) {
            if (activityCategoryName == null) {
                mActivityCategoryType = ActivityCategoryType.UNKNOWN;
            } else if (activityCategoryName.equalsIgnoreCase(ROYALTY_PAYMENTS)) {
                mActivityCategoryType = ActivityCategoryType.ROYALTY_PAYMENTS;
            } else if (activityCategoryName.equalsIgnoreCase(ACCOUNT_PAYMENTS)) {
                mActivityCategoryType = ActivityCategoryType.ACCOUNT_PAYMENTS;
            } else if (activityCategoryName.equalsIgnoreCase(SYNCH_PAYMENTS)) {
                mActivityCategoryType = ActivityCategoryType.SYNCH_PAYMENTS;
            } else if (activityCategoryName.equalsIgnoreCase(DUPLICATE_CLAIMS)) {
                mActivityCategoryType = ActivityCategoryType.DUPLICATE_CLAIMS;
            } else if (activityCategoryName.equalsIgnoreCase(ADAPTATION_REQUESTS)) {
                mActivityCategoryType = ActivityCategoryType.ADAPTATION_REQUESTS;
            } else if (activityCategoryName.equalsIgnoreCase(WORK_REGISTRATIONS)) {
                mActivityCategoryType = ActivityCategoryType.WORK_REGISTRATIONS;
            } else if (activityCategoryName.equalsIgnoreCase(PRODUCT_REGISTRATIONS)) {
                mActivityCategoryType = ActivityCategoryType.PRODUCT_REGISTRATIONS;
            } else if (activityCategoryName.equalsIgnoreCase(WORKS_PITCHED)) {
                mActivityCategoryType = ActivityCategoryType.WORKS_PITCHED;
            } else if (activityCategoryName.equalsIgnoreCase(NEW_PRODUCTS)) {
                mActivityCategoryType = ActivityCategoryType.NEW_PRODUCTS;
            } else if (activityCategoryName.equalsIgnoreCase(NEW_RECORDINGS)) {
                mActivityCategoryType = ActivityCategoryType.NEW_RECORDINGS;
            } else if (activityCategoryName.equalsIgnoreCase(NEW_WORKS)) {
                mActivityCategoryType = ActivityCategoryType.NEW_WORKS;
            } else {
                // A category the app does not know maps to UNKNOWN rather than throwing, so
                // callers never get null back from this method.
                mActivityCategoryType = ActivityCategoryType.UNKNOWN;
            }
        }
        return mActivityCategoryType;
    }
}
