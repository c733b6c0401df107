/*
 * Parcelable YouTube video: id, title, page url, view count and its Images. The Parcel constructor
 * and writeToParcel keep one field order, because a Parcel holds values only by position.
 */
package com.cyrivik.rallero.model.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a YouTube video
 */
public class Video implements Parcelable {

    /**
     * YouTube video id
     */
    public String id;

    /**
     * title
     */
    public String title;

    /**
     * page url, used when sharing
     */
    public String url;

    /**
     * view count
     */
    public long views;

    /**
     * held images
     */
    public Images image;

    public Video() {

    }

    public Video(Parcel in) {
        id = in.readString();
        title = in.readString();
        url = in.readString();
        // views is a long on both sides. Reading it with another width would shift the image read
        // that follows.
        views = in.readLong();
        // The Images class loader lets readParcelable find Images.CREATOR.
        image = in.readParcelable(Images.class.getClassLoader());
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {

        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeLong(views);
        // The flags are passed on unchanged to the nested Images write.
        dest.writeParcelable(image, flags);
    }
}
