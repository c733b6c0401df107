package app.network.request;

import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.LoginDetails;
import com.cyrivik.rallero.model.api.UserTokens;

import app.music.core.network.retry.RetryPolicy;

import java.net.HttpURLConnection;

public class PostLoginRequest extends h.n.a.a.h.m.a {
    public LoginDetails loginDetails;

    public PostLoginRequest(LoginDetails loginDetails) {
        super(UserTokens.class, RalleroApiCalls.class);
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_FORBIDDEN));
        this.loginDetails = loginDetails;
    }

    @Override
    public Object d() {
        // Needs no stored user account, unlike most requests here.
        return ((RalleroApiCalls) getService()).postLogin(loginDetails);
    }
}
