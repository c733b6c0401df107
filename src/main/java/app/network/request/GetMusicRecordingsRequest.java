package app.network.request;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.MusicRecordings;
import com.cyrivik.rallero.model.api.UserAccount;

import app.music.core.network.retry.RetryPolicy;

import java.net.HttpURLConnection;

public class GetMusicRecordingsRequest extends h.n.a.a.h.m.a {

    public String workId;

    public GetMusicRecordingsRequest() {
        // A null workId is passed through to the call unchanged.
        this(null);
    }

    public GetMusicRecordingsRequest(String workId) {
        super(MusicRecordings.class, RalleroApiCalls.class);
        this.workId = workId;
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND));
    }

    @Override
    public Object d() {
        UserAccount user = RalleroApplication.instance.appState.userAccount;
        return ((RalleroApiCalls) getService()).getMusicRecordings(user.id, workId);
    }
}
