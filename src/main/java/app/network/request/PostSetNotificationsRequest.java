/*
 * Posts notification settings to the service and expects no response body.
 */
package app.network.request;

import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.SetNotificationDetails;

import app.net.retry.RetryPolicy;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import java.net.HttpURLConnection;

public class PostSetNotificationsRequest extends RetrofitSpiceRequest<Void, RalleroApiCalls> {
    /**
     * The settings object is held by reference until execution, so changes made to it before the
     * request runs are what get sent.
     */
    public SetNotificationDetails notificationDetails;

    public PostSetNotificationsRequest(SetNotificationDetails notificationDetails) {
        super(Void.class, RalleroApiCalls.class);
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_FORBIDDEN));
        this.notificationDetails = notificationDetails;
    }

    @Override
    public Void loadDataFromNetwork() {
        return getService().postSetNotifications(notificationDetails);
    }
}
