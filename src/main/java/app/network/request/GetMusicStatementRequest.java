/*
 * Fetches a music statement for one period. The endpoint is chosen by the active account's rights
 * type: works statements for PUBLISHING and recordings statements for NEIGHBOURING_RIGHTS.
 */
package app.network.request;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.MusicStatement;
import com.cyrivik.rallero.model.api.UserAccount;

import app.net.retry.RetryPolicy;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import java.net.HttpURLConnection;

public class GetMusicStatementRequest extends RetrofitSpiceRequest<MusicStatement, RalleroApiCalls> {

    public final String period;

    public GetMusicStatementRequest(String period) {
        super(MusicStatement.class, RalleroApiCalls.class);
        this.period = period;
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND));
    }

    @Override
    public MusicStatement loadDataFromNetwork() {
        UserAccount user = RalleroApplication.instance.appState.activeAccount;
        // The rights type is read each time, so the branch follows whichever account is active
        // when the request runs.
        if(user.getRightsType() == UserAccount.RightsType.PUBLISHING) {
            return getService().getMusicWorksStatement(period, user.id);
        } else if(user.getRightsType() == UserAccount.RightsType.NEIGHBOURING_RIGHTS) {
            return getService().getMusicRecordingsStatement(period, user.id);
        } else {
            // Any other rights type makes no network call and returns null as the result. Callers
            // must therefore handle a successful but null statement.
            return null;
        }
    }
}
