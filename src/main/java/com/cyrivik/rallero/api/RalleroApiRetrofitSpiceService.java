/*
 * Builds and configures the RoboSpice service that executes RalleroApiCalls through Retrofit.
 * onCreate picks the log levels from the dev_build flag before calling the parent, then registers
 * the API interface. createRestAdapterBuilder applies those levels, uses the base_url resource as
 * endpoint and the Gson from CipherFactory for conversion. It also installs an interceptor that
 * stamps every request with a version header and, when one is available, a bearer token.
 */
package com.cyrivik.rallero.api;

import android.text.TextUtils;
import android.util.Log;

import com.cyrivik.rallero.R;
import com.octo.android.robospice.retrofit.RetrofitGsonSpiceService;

import app.prefs.UserSession;
import app.shared.library.security.CipherFactory;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;
import roboguice.util.temp.Ln;

public class RalleroApiRetrofitSpiceService extends RetrofitGsonSpiceService
{

    /**
     * Starts at NONE; only onCreate raises it, for development builds.
     */
    public RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;
    public int logPriority = Log.ERROR;

    @Override
    public RestAdapter.Builder createRestAdapterBuilder()
    {
        RestAdapter.Builder builder = super.createRestAdapterBuilder();
        builder.setConverter(new GsonConverter(CipherFactory.getGson())).setLogLevel(logLevel).setEndpoint(this.getServerUrl()).setRequestInterceptor(new RequestInterceptor()
        {

            @Override
            public void intercept(RequestInterceptor.RequestFacade requestFacade)
            {
                // api version request header
                requestFacade.addHeader("Version", getString(R.string.api_version));

                // Read on every request rather than once, so a token saved after login or refresh
                // applies without rebuilding the adapter.
                String accessToken = UserSession.getAccessToken();

                // A null or empty token sends the request with no Authorization header.
                if (!TextUtils.isEmpty(accessToken))
                {
                    requestFacade.addHeader("Authorization", "Bearer " + accessToken);
                }

            }

        });

        return builder;
    }

    @Override
    public String getServerUrl()
    {
        return getString(R.string.base_url);
    }

    @Override
    public void onCreate()
    {

        // Set before super.onCreate so the levels are in place when the adapter builder reads
        // logLevel.
        if (getResources().getBoolean(R.bool.dev_build))
        {
            logLevel = RestAdapter.LogLevel.FULL;
            logPriority = Log.VERBOSE;
        }

        Ln.getConfig().setLoggingLevel(logPriority);

        super.onCreate();

        this.addRetrofitInterface(RalleroApiCalls.class);

    }

}
