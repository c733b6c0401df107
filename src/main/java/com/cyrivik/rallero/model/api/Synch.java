package com.cyrivik.rallero.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyrivik.rallero.model.api.SynchStatus.Status;

import java.util.Comparator;

/**
 * Holds a specific synch record
 */
public class Synch implements Parcelable {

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
     * If work is a favourite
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
     * Status type
     */
    public Status status;

    /**
     * Constructor - Creates empty
     * For parcel
     */
    public Synch() {
    }

    /**
     * Compares two given Synchs by status, ordering initial -> in progress -> closed.
     * If the status is the same, or neither ranks earlier, a value 0 is returned.
     */
    public static class SynchStatusComparator implements Comparator<Synch> {

        /**
         * Returns -1 only when the first synch ranks earlier: INITIAL before IN_PROGRESS or either
         * closed status, and IN_PROGRESS before either closed status. Returns 1 when the second
         * synch ranks earlier by the same rules.
         */
        @Override
        public int compare(Synch synch, Synch synch2) {

            // Enum identity comparison, so two synchs whose statuses are both null also compare as
            // equal.
            if (synch.status == synch2.status) {
                return 0;
            } else {
                if (synch.status == Status.INITIAL && (synch2.status == Status.IN_PROGRESS
                        || synch2.status == Status.CLOSED_USED || synch2.status == Status.CLOSED_NOT_USED)) {
                    return -1;
                } else if (synch.status == Status.IN_PROGRESS && (synch2.status == Status.CLOSED_NOT_USED
                        || synch2.status == Status.CLOSED_USED)) {
                    return -1;
                } else if (synch2.status == Status.INITIAL && (synch.status == Status.IN_PROGRESS
                        || synch.status == Status.CLOSED_USED || synch.status == Status.CLOSED_NOT_USED)) {
                    return 1;
                } else if (synch2.status == Status.IN_PROGRESS && (synch.status == Status.CLOSED_NOT_USED
                        || synch.status == Status.CLOSED_USED)) {
                    return 1;
                }
                return 0;
            }

        }
    }


    /**
     * Constructor - loads a custom parcel into the object
     *
     * @param in Not null - parcel to parcel to read from
     */
    public Synch(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Constructor - Creates a Synch from a SynchDetails object
     *
     * @param synchDetails not null - Synch details to build the object from
     */
    public Synch(SynchDetails synchDetails) {
        // Copies only the fields Synch holds; dates, writers and procuredBy from SynchDetails are
        // dropped.
        synchId = synchDetails.synchId;
        id = synchDetails.id;
        type = synchDetails.type;
        isFavourite = synchDetails.isFavourite;
        workTitle = synchDetails.workTitle;
        projectTitle = synchDetails.projectTitle;
        licenceType = synchDetails.licenceType;
        territory = synchDetails.territory;
        currency = synchDetails.currency;
        usdFee = synchDetails.usdFee;
        status = synchDetails.status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Initializes the synch with data from the Parcel
     *
     * @param in The parcel
     */
    public void readFromParcel(Parcel in) {
        // Read order must mirror writeToParcel field for field, because a parcel stores no names.
        synchId = in.readString();
        id = in.readString();
        type = in.readString();
        // The boolean travels as an int; 1 means true and any other value false.
        isFavourite = in.readInt() == 1;
        workTitle = in.readString();
        projectTitle = in.readString();
        licenceType = in.readString();
        territory = in.readString();
        currency = in.readString();
        usdFee = in.readDouble();
        // The status travels as its constant name. valueOf throws if the name no longer exists, so
        // renaming a Status constant breaks reading parcels written earlier.
        status = Status.valueOf(in.readString());

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(synchId);
        dest.writeString(id);
        dest.writeString(type);
        dest.writeInt(isFavourite ? 1 : 0);
        dest.writeString(workTitle);
        dest.writeString(projectTitle);
        dest.writeString(licenceType);
        dest.writeString(territory);
        dest.writeString(currency);
        dest.writeDouble(usdFee);
        // status must be non-null here, since name() is called on it.
        dest.writeString(status.name());
    }

    public static final Parcelable.Creator<Synch> CREATOR = new Creator<Synch>() {

        @Override
        public Synch createFromParcel(Parcel source) {
            return new Synch(source);
        }

        @Override
        public Synch[] newArray(int size) {
            return new Synch[size];
        }
    };

}
