/*
 * Marks on the main activity that a request succeeded by setting tokenSent; a failed request
 * changes nothing, so tokenSent keeps whatever value it had.
 */
package app.rallero.ui;

import com.cyrivik.rallero.activity.MainActivity;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class MainActivityCallback implements RequestListener {
    private final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(Object result) {
        activity.tokenSent = true;
    }

    @Override
    public void onRequestFailure(SpiceException failure) {
    }
}
