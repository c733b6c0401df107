package com.cyrivik.rallero.model.api;

import android.content.Context;
import android.text.TextUtils;

import com.cyrivik.rallero.R;

/**
 * Holds a writer information - Used for single synch
 */
public class SynchWriter {

    /**
     * String value of writer first name
     */
    public String firstName;

    /**
     * String value of writer last name
     */
    public String lastName;

    /**
     * Returns the full name of the writer
     *
     * @param context not null - context to search for resources
     * @return - writer's full name or null if doesn't exist
     */
    public String getFullName(Context context) {
        // Returns null only when both names are null. An empty first name yields lastName alone,
        // which may itself be null or empty, and an empty last name firstName alone.
        if (firstName != null || lastName != null) {
            if (!TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)) {
                return firstName;
            } else if (!TextUtils.isEmpty(firstName)) {
                return context.getString(R.string.first_name_last_name_separator, firstName, lastName);
            } else {
                return lastName;
            }
        } else {
            return null;
        }
    }

}
