/*
 * Posts the given login details and returns the user tokens produced by the service.
 */
package app.network.request;

import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.LoginDetails;
import com.cyrivik.rallero.model.api.UserTokens;

import app.net.retry.RetryPolicy;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import java.net.HttpURLConnection;

public class PostLoginRequest extends RetrofitSpiceRequest<UserTokens, RalleroApiCalls> {
    /**
     * The details are kept as given and sent unchanged when the request executes.
     */
    public LoginDetails loginDetails;

    public PostLoginRequest(LoginDetails loginDetails) {
        super(UserTokens.class, RalleroApiCalls.class);
        // A 403 on login reaches the same listener path, which refreshes the token and reruns the
        // request.
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_FORBIDDEN));
        this.loginDetails = loginDetails;
    }

    @Override
    public UserTokens loadDataFromNetwork() {
        return getService().postLogin(loginDetails);
    }
}
