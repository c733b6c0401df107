package app.network.request;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.UserAccount;
import com.cyrivik.rallero.model.api.Videos;

import app.music.core.network.retry.RetryPolicy;

import java.net.HttpURLConnection;

public class GetVideosRequest extends h.n.a.a.h.m.a {

    public GetVideosRequest() {
        super(Videos.class, RalleroApiCalls.class);
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND));
    }

    @Override
    public Object d() {
        UserAccount user = RalleroApplication.instance.appState.userAccount;
        // The current user is read when the request runs.
        return ((RalleroApiCalls) getService()).getVideos(user.id);
    }
}
