package com.cyrivik.rallero.model;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Display;
import android.view.View;

/**
 * Stores the position on the screen in ratio of size, so it stays valid if the orientation changes.
 * For example - Screen size is 1000X1000, if we want to points that x = 300 and y =600 the ratio will be
 * 0.3,0.6 which keeps the zoom center point even while in landscape (screen size is 1000 * 2000) then the
 * point work out as 600(x),1200(y) which still gives the correct position on screen
 */
public class ViewToScreenRatio implements Parcelable {

    /**
     * float value view horizontal ratio
     */
    public float horizontalRatio;

    /**
     * float value view vertical ratio
     */
    public float verticalRatio;

    /**
     * Constructor - Computes the ratio of the view center to the screen size
     *
     * @param view    not null - Source view
     * @param display not null - Source screen
     */
    public ViewToScreenRatio(View view, Display display) {

        // getSize fills the point with the display size in pixels, which becomes the denominator
        // for both ratios.
        Point size = new Point();
        display.getSize(size);

        int screenWidth = size.x;
        int screenHeight = size.y;

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Centre of the view in screen coordinates; integer division drops the odd pixel, so x 100
        // and width 51 give 125.
        int viewX = location[0] + view.getWidth() / 2;
        int viewY = location[1] + view.getHeight() / 2;

        // The float cast keeps the fraction; integer division would give 0 for any point inside
        // the screen.
        horizontalRatio = viewX / (float) screenWidth;
        verticalRatio = viewY / (float) screenHeight;

    }

    public static final Parcelable.Creator<ViewToScreenRatio> CREATOR = new Parcelable.Creator<ViewToScreenRatio>() {

        public ViewToScreenRatio createFromParcel(Parcel in) {
            return new ViewToScreenRatio(in);
        }

        public ViewToScreenRatio[] newArray(int size) {
            return new ViewToScreenRatio[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order must match the read order in the Parcel constructor, because a parcel stores
        // no field names.
        out.writeFloat(horizontalRatio);
        out.writeFloat(verticalRatio);
    }

    /**
     * Constructor - Creates view to screen ratio from parcel
     *
     * @param in Not null - Parcel to read from
     */
    public ViewToScreenRatio(Parcel in) {
        horizontalRatio = in.readFloat();
        verticalRatio = in.readFloat();
    }
}
