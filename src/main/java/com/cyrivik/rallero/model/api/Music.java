package com.cyrivik.rallero.model.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds music details
 */
public class Music implements Parcelable {

    /**
     * id
     */
    public String id;

    /**
     * primary title of work
     */
    public String primaryTitle;

    /**
     * title of recording
     */
    public String title;

    /**
     * writer
     */
    public String writers;

    /**
     * artist
     */
    public String artist;

    /**
     * currency
     */
    public String currency;

    /**
     * royalty to date income value
     */
    public double royaltiesToDate;

    /**
     * last twelve months income value
     */
    public double lastTwelveMonthsStatements;

    /**
     * all time statements income value
     */
    public double allTimeStatement;

    /**
     * held images
     */
    public Images image;

    /**
     * Constructor - Creates empty
     * For parcel
     */
    public Music() {

    }

    /**
     * Constructor - loads a music from a parcel
     *
     * @param in Not null - parcel to parcel to read from
     */
    public Music(Parcel in) {
        // Delegates to readFromParcel so the read order is kept in one place.
        readFromParcel(in);
    }

    /**
     * Initializes The music with data from the Parcel
     *
     * @param in The parcel
     */
    public void readFromParcel(Parcel in) {
        // Fields must be read in exactly the order writeToParcel writes them. Reordering either
        // side silently assigns values to the wrong fields.
        id = in.readString();
        primaryTitle = in.readString();
        title = in.readString();
        writers = in.readString();
        artist = in.readString();
        currency = in.readString();
        royaltiesToDate = in.readDouble();
        lastTwelveMonthsStatements = in.readDouble();
        allTimeStatement = in.readDouble();
        // The Images class loader is needed to instantiate the nested Parcelable. A null image
        // written by writeParcelable reads back as null.
        image = in.readParcelable(Images.class.getClassLoader());
    }

    /**
     * The framework finds this through the public static field named CREATOR; renaming it breaks
     * unparceling.
     */
    public static final Creator<Music> CREATOR = new Creator<Music>() {

        @Override
        public Music createFromParcel(Parcel source) {
            return new Music(source);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(primaryTitle);
        dest.writeString(title);
        dest.writeString(writers);
        dest.writeString(artist);
        dest.writeString(currency);
        dest.writeDouble(royaltiesToDate);
        dest.writeDouble(lastTwelveMonthsStatements);
        dest.writeDouble(allTimeStatement);
        dest.writeParcelable(image, flags);
    }
}
