/*
 * Carries a factor's id and type between Android components as a Parcelable. Android unparcels
 * through CREATOR, which calls the Parcel constructor, and that constructor reads both strings
 * back in the order writeToParcel wrote them.
 */
package com.cyrivik.rallero.authentication;

import android.os.Parcel;
import android.os.Parcelable;

public class MfaFactorData implements Parcelable
{

    /**
     * Android looks up this static field by the exact name CREATOR when rebuilding instances from
     * a Parcel.
     */
    public static final Creator<MfaFactorData> CREATOR = new Creator<MfaFactorData>()
    {
        @Override
        public MfaFactorData createFromParcel(Parcel in)
        {
            return new MfaFactorData(in);
        }

        @Override
        public MfaFactorData[] newArray(int size)
        {
            return new MfaFactorData[size];
        }
    };

    public String factorId;
    public String factorType;

    public MfaFactorData(String factorId, String factorType)
    {
        this.factorId = factorId;
        this.factorType = factorType;

    }

    public MfaFactorData(Parcel in)
    {
        // Fields must be read in the same order writeToParcel writes them: factorId first, then
        // factorType.
        factorId = in.readString();
        factorType = in.readString();
    }

    @Override
    public int describeContents()
    {
        // 0 means no flags; the parcel holds only two strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(factorId);
        dest.writeString(factorType);
    }


}
