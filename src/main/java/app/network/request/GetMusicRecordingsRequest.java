/*
 * Fetches music recordings for the active account. It can be narrowed to one work through workId.
 */
package app.network.request;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.MusicRecordings;
import com.cyrivik.rallero.model.api.UserAccount;

import app.net.retry.RetryPolicy;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import java.net.HttpURLConnection;

public class GetMusicRecordingsRequest extends RetrofitSpiceRequest<MusicRecordings, RalleroApiCalls> {

    public String workId;

    public GetMusicRecordingsRequest() {
        // Delegates to the one-argument constructor, so both paths set the same retry policy.
        // workId is left null.
        this(null);
    }

    public GetMusicRecordingsRequest(String workId) {
        super(MusicRecordings.class, RalleroApiCalls.class);
        this.workId = workId;
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND));
    }

    @Override
    public MusicRecordings loadDataFromNetwork() {
        UserAccount user = RalleroApplication.instance.appState.activeAccount;
        // workId is passed as given, including null, and what null means is up to the service
        // call.
        return getService().getMusicRecordings(user.id, workId);
    }
}
