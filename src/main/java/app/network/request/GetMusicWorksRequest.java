/*
 * Fetches music works for the active account, either all of them or one, selected by workId.
 */
package app.network.request;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.MusicWorks;
import com.cyrivik.rallero.model.api.UserAccount;

import app.net.retry.RetryPolicy;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import java.net.HttpURLConnection;

public class GetMusicWorksRequest extends RetrofitSpiceRequest<MusicWorks, RalleroApiCalls> {

    public String workId;

    public GetMusicWorksRequest() {
        // Funnels through the workId constructor so the retry policy is set in one place, with
        // workId left null.
        this(null);
    }

    public GetMusicWorksRequest(String workId) {
        super(MusicWorks.class, RalleroApiCalls.class);
        this.workId = workId;
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND));
    }

    @Override
    public MusicWorks loadDataFromNetwork() {
        UserAccount user = RalleroApplication.instance.appState.activeAccount;
        // A null workId is passed straight through to the service.
        return getService().getMusicWorks(user.id, workId);
    }
}
