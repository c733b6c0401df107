package com.cyrivik.rallero.model.api;

import android.content.Context;
import android.text.TextUtils;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.SynchStatus.Status;

import java.util.ArrayList;
import java.util.Date;

/**
 * Holds synch details information
 */
public class SynchDetails {

    /**
     * synch id
     */
    public String synchId;

    /**
     * id
     */
    public String id;

    /**
     * String value type
     */
    public String type;

    /**
     * If fav
     */
    public boolean isFavourite;

    /**
     * String value work title
     */
    public String workTitle;

    /**
     * String value project title
     */
    public String projectTitle;

    /**
     * String value licence type
     */
    public String licenceType;

    /**
     * String value territory
     */
    public String territory;

    /**
     * String value currency
     */
    public String currency;

    /**
     * usd fee
     */
    public double usdFee;

    /**
     * Date expiry value
     */
    public Date expiryDate;

    /**
     * Date value sysdate
     */
    public Date sysdate;

    /**
     * Status type
     */
    public Status status;

    /**
     * Date value paymentReceivedDate
     */
    public Date paymentReceivedDate;

    /**
     * String value procuredBy
     */
    public String procuredBy;

    /**
     * Date value dataFileClose
     */
    public Date dataFileClose;

    /**
     * Date lastActionDate
     */
    public Date lastActionDate;

    /**
     * Date confirmationOfUseDate
     */
    public Date confirmationOfUseDate;

    /**
     * Array List of SynchWriter objects
     */
    public ArrayList<SynchWriter> writers;

    /**
     * Returns a string with all its writers separated by comma
     *
     * @param context not null - context to search for resources
     * @return - string with all its writers commas separated, or null if there are no writers
     */
    public String getWritersCommaSeparatedList(Context context) {
        // A null or empty writers list returns null rather than an empty string.
        if (writers != null && !writers.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int index = 0; index < writers.size(); ++index) {
                // getFullName needs the context for the name format resource. It may return null,
                // which the isEmpty check then skips.
                String fullName = writers.get(index).getFullName(context);
                if (!TextUtils.isEmpty(fullName)) {
                    // The separator goes after every index except the last. The result is an empty
                    // string when no writer has a name.
                    if (index != writers.size() - 1) {
                        stringBuilder.append(context.getString(R.string.comma_separator, fullName));
                    } else {
                        stringBuilder.append(fullName);
                    }
                }
            }
            return stringBuilder.toString();
        }
        return null;
    }
}
