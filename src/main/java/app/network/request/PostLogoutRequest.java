/*
 * Posts a logout. The body carries the refresh token held in app preferences under
 * "user_refresh_token".
 */
package app.network.request;

import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.UserRefreshTokenDetails;

import app.prefs.AppPrefs;
import app.net.retry.RetryPolicy;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import java.net.HttpURLConnection;

public class PostLogoutRequest extends RetrofitSpiceRequest<Void, RalleroApiCalls> {
    public PostLogoutRequest() {
        super(Void.class, RalleroApiCalls.class);
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_FORBIDDEN));
    }

    @Override
    public Void loadDataFromNetwork() {
        // The token is read when the request runs, not at construction, so it reflects whatever is
        // stored at that moment.
        UserRefreshTokenDetails refreshToken = new UserRefreshTokenDetails(AppPrefs.getStringPref("user_refresh_token"));
        return getService().postLogout(refreshToken);
    }
}
