/*
 * Fetches videos for the active account, identified only by its id.
 */
package app.network.request;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.UserAccount;
import com.cyrivik.rallero.model.api.Videos;

import app.net.retry.RetryPolicy;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import java.net.HttpURLConnection;

public class GetVideosRequest extends RetrofitSpiceRequest<Videos, RalleroApiCalls> {

    public GetVideosRequest() {
        super(Videos.class, RalleroApiCalls.class);
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND));
    }

    @Override
    public Videos loadDataFromNetwork() {
        // The account is resolved when the request runs, so an active account must be set by then.
        UserAccount user = RalleroApplication.instance.appState.activeAccount;
        return getService().getVideos(user.id);
    }
}
