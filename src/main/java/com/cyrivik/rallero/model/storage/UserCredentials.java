package com.cyrivik.rallero.model.storage;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.shared.library.security.CipherFactory;

/**
 * Username and password, carried as a Parcel or as a JSON string.
 */
public class UserCredentials implements Parcelable {

  public String username;
  public String password;

  /**
   * Constructor
   * @param username - the username
   * @param password - the password
   */
  public UserCredentials(String username, String password) {
    this.username = username;
    this.password = password;
  }

  /**
   * Returns null for null or empty json rather than parsing it.
   */
  public static UserCredentials fromJson(String json) {

    UserCredentials credentials = null;
    if (!TextUtils.isEmpty(json)) {
      credentials = CipherFactory.getGson().fromJson(json, UserCredentials.class);
    }
    return credentials;
  }

  /**
   * Implement Parcelable interface - read from parcel
   * @param in - parcel to read from
   */
  public void readFromParcel(Parcel in) {

    // Same order as writeToParcel: username, then password.
    this.username = in.readString();
    this.password = in.readString();
  }

  public String toJson() {

    return CipherFactory.getGson().toJson(this);
  }

  @Override
  public int describeContents() {
    // Only strings are written, so there are no contents flags.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    dest.writeString(this.username);
    dest.writeString(this.password);
  }

  public static final Parcelable.Creator<UserCredentials> CREATOR = new Parcelable.Creator<UserCredentials>() {

    @Override
    public UserCredentials createFromParcel(Parcel in) {
      return new UserCredentials(in);
    }

    @Override
    public UserCredentials[] newArray(int size) {
      return new UserCredentials[size];
    }
  };

  /**
   * Constructor - for Parcel passed in
   * @param in - parcel to read in
   */
  public UserCredentials(Parcel in) {
    // read in
    readFromParcel(in);
  }
}
