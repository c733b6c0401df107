/*
 * Parcelable pair of image urls, large and medium. The Parcel constructor reads them in the same
 * order that writeToParcel writes them.
 */
package com.cyrivik.rallero.model.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the image urls of a music or video item
 */
public class Images implements Parcelable {

    /**
     * large image url
     */
    public String large;

    /**
     * medium image url
     */
    public String medium;

    public Images() {

    }

    /**
     * The order must match writeToParcel, large then medium; swapping one side would swap the two
     * urls.
     */
    public Images(Parcel in) {
        large = in.readString();
        medium = in.readString();
    }

    public static final Creator<Images> CREATOR = new Creator<Images>() {

        @Override
        public Images createFromParcel(Parcel source) {
            return new Images(source);
        }

        @Override
        public Images[] newArray(int size) {
            return new Images[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(large);
        dest.writeString(medium);
    }
}
