package com.cyrivik.rallero.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sent as the "synch_notification_details" intent extra, which is why it must stay Parcelable.
 */
public class SynchNotificationDetails implements Parcelable {

  public String accountId;
  public String synchId;
  public String workId;
  public String message;

  /**
   * Constructor
   * @param accountId - the account ID
   * @param synchId   - the synch ID
   * @param workId    - the work ID
   * @param message   - the message to display in the Snackaber and Notification
   */
  public SynchNotificationDetails(String accountId, String synchId, String workId, String message) {
    this.accountId = accountId;
    this.synchId = synchId;
    this.workId = workId;
    this.message = message;
  }

  /**
   * Implement Parcelable interface - read from parcel
   *
   * @param in - parcel to read from
   */
  public void readFromParcel(Parcel in) {

    // Read the fields in the same order writeToParcel writes them, or the four strings get mixed
    // up.
    this.accountId = in.readString();
    this.synchId = in.readString();
    this.workId = in.readString();
    this.message = in.readString();
  }

  @Override
  public int describeContents() {
    // Only strings are written, so there are no contents flags.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    dest.writeString(this.accountId);
    dest.writeString(this.synchId);
    dest.writeString(this.workId);
    dest.writeString(this.message);
  }

  public static final Parcelable.Creator<SynchNotificationDetails> CREATOR = new Parcelable.Creator<SynchNotificationDetails>() {

    @Override
    public SynchNotificationDetails createFromParcel(Parcel in) {
      // Delegates to the Parcel constructor, which reads the strings back in write order.
      return new SynchNotificationDetails(in);
    }

    @Override
    public SynchNotificationDetails[] newArray(int size) {
      return new SynchNotificationDetails[size];
    }
  };

  /**
   * Constructor - for Parcel passed in
   *
   * @param in - parcel to read in
   */
  public SynchNotificationDetails(Parcel in) {

    // read in
    readFromParcel(in);
  }
}
