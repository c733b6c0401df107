package app.network.request;

import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.User;

import app.music.core.network.retry.RetryPolicy;

import java.net.HttpURLConnection;

public class GetUserRequest extends h.n.a.a.h.m.a {

    public GetUserRequest() {
        super(User.class, RalleroApiCalls.class);
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_FORBIDDEN));
    }

    @Override
    public Object d() {
        // No user id is sent. The call relies only on getService().
        return ((RalleroApiCalls) getService()).getUser();
    }
}
