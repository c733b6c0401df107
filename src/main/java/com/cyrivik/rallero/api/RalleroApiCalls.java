/*
 * Declares the Retrofit REST contract that RalleroApiRetrofitSpiceService registers, from which
 * Retrofit builds an implementation at runtime. Each method maps to one HTTP verb and relative
 * path. An @Body argument is serialized as the request body, each @Path value fills the matching
 * {name} segment, and each @Query value is appended to the query string. Results are parsed into
 * the declared return type, while Void methods give the caller no payload. DeleteWithBody exists
 * because Retrofit's plain DELETE cannot carry a body.
 */
package com.cyrivik.rallero.api;

import com.cyrivik.rallero.model.api.AppApiVersion;
import com.cyrivik.rallero.model.api.Feeds;
import com.cyrivik.rallero.model.api.IncomePeriods;
import com.cyrivik.rallero.model.api.LoginDetails;
import com.cyrivik.rallero.model.api.MusicRecordings;
import com.cyrivik.rallero.model.api.MusicStatement;
import com.cyrivik.rallero.model.api.MusicWorks;
import com.cyrivik.rallero.model.api.QuarterIncome;
import com.cyrivik.rallero.model.api.RightTypeIncomeOverPeriod;
import com.cyrivik.rallero.model.api.RightTypes;
import com.cyrivik.rallero.model.api.SetNotificationDetails;
import com.cyrivik.rallero.model.api.SynchDetails;
import com.cyrivik.rallero.model.api.SynchFavouriteParameterDetails;
import com.cyrivik.rallero.model.api.Synchs;
import com.cyrivik.rallero.model.api.Territories;
import com.cyrivik.rallero.model.api.TerritoriesIncome;
import com.cyrivik.rallero.model.api.User;
import com.cyrivik.rallero.model.api.UserAccessToken;
import com.cyrivik.rallero.model.api.UserRefreshTokenDetails;
import com.cyrivik.rallero.model.api.UserTokens;
import com.cyrivik.rallero.model.api.Videos;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.RestMethod;

/**
 *
 * Class which describes the endpoint api. this is interacted with through the spice service.
 *
 */
public interface RalleroApiCalls {

    // ************ Authentication

    @POST("/login")
    UserTokens postLogin(@Body LoginDetails details);

    /**
     * Takes the same UserRefreshTokenDetails body as logout and returns only a UserAccessToken
     * rather than the full UserTokens that login returns.
     */
    @POST("/refresh_token")
    UserAccessToken postRefreshToken(@Body UserRefreshTokenDetails details);

    /**
     * The server's reply is not mapped to any model, so callers can only learn success or failure.
     */
    @POST("/logout")
    Void postLogout(@Body UserRefreshTokenDetails details);

    // ************* Users

    @POST("/users/notifications")
    Void postSetNotifications(@Body SetNotificationDetails details);

    // ************* Synch

    @POST("/synch/favourites")
    Void postSynchFavourite(@Body SynchFavouriteParameterDetails details);

    /**
     * Same path and body as postSynchFavourite; only the verb differs, so removing a favourite
     * needs the custom DELETE that still sends the body.
     */
    @DeleteWithBody("/synch/favourites")
    Void deleteSynchFavourite(@Body SynchFavouriteParameterDetails details);

    // ************* Synch

    @GET("/synchs")
    Synchs getAllSynchs(@Query("accountId") String accountId, @Query("timestamp") long timeStamp);

    /**
     * synchId goes into the path and the rest into the query, e.g. synchId "42" gives
     * /synch/42?accountId=…&id=…&timestamp=….
     */
    @GET("/synch/{synchId}")
    SynchDetails getSynchDetails(@Path("synchId") String synchId, @Query("accountId") String accountId, @Query("id") String id,
                                 @Query("timestamp") long timeStamp);

    // ************* Version

    @GET("/version")
    AppApiVersion getAppVersion();

    // ************* Home

    @GET("/home")
    Feeds getHomeFeeds(@Query("accountId") String accountId, @Query("rights") String rights);

    // ************* Account

    @GET("/users")
    User getUser();

    // ************* Finance

    @GET("/finance/graph")
    IncomePeriods getIncomeOverPeriod(@Query("accountId") String accountId, @Query("rights") String rights);

    /**
     * Same query pair as getIncomeOverPeriod, but the response is split by right type.
     */
    @GET("/finance/right_type_graph")
    RightTypeIncomeOverPeriod getRightTypeIncomeOverPeriod(@Query("accountId") String accountId, @Query("rights") String rights);

    /**
     * quarter is a path segment, so its exact string becomes part of the URL, e.g.
     * /finance/territory_graph/{quarter}?accountId=…&rights=….
     */
    @GET("/finance/territory_graph/{quarter}")
    TerritoriesIncome getIncomeByTerritory(@Path("quarter") String quarter, @Query("accountId") String accountId, @Query("rights") String rights);

    /**
     * Shares its path shape with the territory graph, but returns one quarter's income.
     */
    @GET("/finance/income/{quarter}")
    QuarterIncome getIncomeByQuarter(@Path("quarter") String quarter, @Query("accountId") String accountId, @Query("rights") String rights);

    // ************* Video

    @GET("/videos")
    Videos getVideos(@Query("accountId") String accountId);

    // ************* Music

    @GET("/music")
    MusicWorks getMusicWorks(@Query("accountId") String accountId, @Query("q") String searchQuery);

    /**
     * Uses /recording rather than /music, and binds the accountId query from the parameter named
     * account.
     */
    @GET("/recording")
    MusicRecordings getMusicRecordings(@Query("accountId") String account, @Query("q") String searchQuery);

    // ************* Music Statements

    @GET("/music/{workId}/statement")
    MusicStatement getMusicWorksStatement(@Path("workId") String id, @Query("accountId") String accountId);

    @GET("/music/{workId}/right_types/{quarter}")
    RightTypes getMusicWorksRightTypes(@Path("workId") String workId, @Path("quarter") String quarter, @Query("accountId") String account);

    /**
     * The quarter segment is filled the same way as in the right-types call.
     */
    @GET("/music/{workId}/territories/{quarter}")
    Territories getMusicWorksTerritories(@Path("workId") String workId, @Path("quarter") String quarter, @Query("accountId") String account);

    // ************* Music Recordings

    @GET("/recording/{recordingId}/statement")
    MusicStatement getMusicRecordingsStatement(@Path("recordingId") String id, @Query("accountId") String accountId);

    /**
     * Recording counterpart of getMusicWorksRightTypes, differing only in the path prefix.
     */
    @GET("/recording/{recordingId}/right_types/{quarter}")
    RightTypes getMusicRecordingsRightTypes(@Path("recordingId") String id, @Path("quarter") String quarter, @Query("accountId") String account);

    /**
     * Retrofit binds recordingId by the annotation, so this must be a recording id, not a work id.
     */
    @GET("/recording/{recordingId}/territories/{quarter}")
    Territories getMusicRecordingsTerritories(@Path("recordingId") String recordingId, @Path("quarter") String quarter,
                                              @Query("accountId") String account);

    @Documented
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    @RestMethod(value = "DELETE", hasBody = true)
    public @interface DeleteWithBody {
        String value();
    }

}
