/*
 * Fetches the signed-in user from the service with no arguments. No account details are added by
 * this class.
 */
package app.network.request;

import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.User;

import app.net.retry.RetryPolicy;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import java.net.HttpURLConnection;

public class GetUserRequest extends RetrofitSpiceRequest<User, RalleroApiCalls> {

    public GetUserRequest() {
        super(User.class, RalleroApiCalls.class);
        // A 403 also triggers a token refresh and rerun in TokenRetryListener.
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_FORBIDDEN));
    }

    @Override
    public User loadDataFromNetwork() {
        return getService().getUser();
    }
}
