package com.cyrivik.rallero.model.api;

import com.google.gson.annotations.SerializedName;

/**
 * Holds set favourite synch details - To be send as body
 */
public class SynchFavouriteParameterDetails {

    /**
     * Holds the account id
     */
    @SerializedName("accountId")
    public String accountId;

    /**
     * Holds the synch id
     */
    @SerializedName("synchId")
    public String synchId;

    /**
     * Holds the id
     */
    public String id;

    /**
     * Constructor - Creates an object representing set favourite synch object to be sent as body
     *
     * @param synchId   not null - synch id of the favourite
     * @param id        not null - Id of the record
     * @param accountId not null - Account id of the user
     */
    public SynchFavouriteParameterDetails(String synchId, String id, String accountId) {
        // Argument order is synchId, id, accountId. JSON keys come from the field names, with
        // accountId and synchId fixed by SerializedName.
        this.synchId = synchId;
        this.id = id;
        this.accountId = accountId;
    }
}
