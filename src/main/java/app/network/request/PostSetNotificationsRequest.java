package app.network.request;

import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.SetNotificationDetails;

import app.music.core.network.retry.RetryPolicy;

import java.net.HttpURLConnection;

public class PostSetNotificationsRequest extends h.n.a.a.h.m.a {
    public SetNotificationDetails notificationDetails;

    public PostSetNotificationsRequest(SetNotificationDetails notificationDetails) {
        super(Void.class, RalleroApiCalls.class);
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_FORBIDDEN));
        this.notificationDetails = notificationDetails;
    }

    @Override
    public Object d() {
        // Details are sent exactly as given to the constructor.
        return ((RalleroApiCalls) getService()).postSetNotifications(notificationDetails);
    }
}
