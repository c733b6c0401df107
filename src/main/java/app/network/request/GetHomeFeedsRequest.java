package app.network.request;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.Feeds;
import com.cyrivik.rallero.model.api.UserAccount;

import app.music.core.network.retry.RetryPolicy;

import java.net.HttpURLConnection;

public class GetHomeFeedsRequest extends h.n.a.a.h.m.a {

    public GetHomeFeedsRequest() {
        super(Feeds.class, RalleroApiCalls.class);
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND));
    }

    @Override
    public Object d() {
        UserAccount user = RalleroApplication.instance.appState.userAccount;
        // Reads id and rights when the request runs.
        return ((RalleroApiCalls) getService()).getHomeFeeds(user.id, user.rights);
    }
}
