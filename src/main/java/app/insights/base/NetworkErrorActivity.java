/*
 * Base activity that owns a RoboSpice request manager for its lifetime and turns request failures
 * into a modal error dialog with only an OK button. The failure's exception type and
 * getErrorStatusCode choose the message: no network, HTTP 500 with details built from the failure,
 * or a generic text. A cancelled request shows nothing. onResume checks connectivity each time,
 * and the static helpers are also used by other classes to read a status code from a failure.
 */
package app.insights.base;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.base.BaseActivity;
import com.cyrivik.rallero.api.RalleroApiRetrofitSpiceService;
import com.cyrivik.rallero.model.api.RestError;
import com.cyrivik.rallero.model.api.RestErrorDetails;

import java.net.HttpURLConnection;

import com.afollestad.materialdialogs.MaterialDialog;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.exception.RequestCancelledException;
import com.octo.android.robospice.persistence.exception.SpiceException;

import app.common.utils.AppUtils;
import app.common.utils.ErrorInfo;

import retrofit.RetrofitError;

public abstract class NetworkErrorActivity extends BaseActivity {

    /**
     * Created with the instance, started in onCreate and asked to stop in onDestroy, so requests
     * can go through it only between those two calls.
     */
    public SpiceManager spiceManager = new SpiceManager(RalleroApiRetrofitSpiceService.class);

    public Dialog errorDialog;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Started before super.onCreate, so it is already running if a subclass's onCreate sends a
        // request.
        spiceManager.start(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        spiceManager.shouldStop();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so returning without a connection shows the no-network dialog,
        // which finishes the activity on OK. It takes the place of an error dialog still showing.
        if (!isNetworkAvailable()) {
            if (errorDialog != null) {
                errorDialog.dismiss();
            }
            showErrorDialog(new NoNetworkException(), true);
        }
    }

    public boolean isNetworkAvailable() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static int getErrorStatusCode(final SpiceException failure) {
        // -999 means no HTTP status is available: the failure or its response is null, or its
        // cause is not a RetrofitError.
        if (failure == null || !(failure.getCause() instanceof RetrofitError) || ((RetrofitError) failure.getCause()).getResponse() == null) {
            return -999;
        }
        return ((RetrofitError) failure.getCause()).getResponse().getStatus();
    }

    public static RestErrorDetails getErrorDetails(final SpiceException failure) {
        // Returns null when the cause is not a RetrofitError or has no body; otherwise it reads
        // the body as a RestError and returns its error field.
        if (failure.getCause() instanceof RetrofitError) {
            final RestError error = (RestError) ((RetrofitError) failure.getCause())
                    .getBodyAs(RestError.class);
            return error == null ? null : error.error;
        }
        return null;
    }

    public void showErrorDialog(final SpiceException failure, final boolean finishOnClose) {
        // A cancelled request is not reported as an error, so no dialog is built.
        if (failure instanceof RequestCancelledException) {
            return;
        }

        final MaterialDialog.Builder builder = AppUtils
                .createStyledBuilder(this);
        // Neither back nor a touch outside closes the dialog; only OK does, and it runs
        // DismissDialogListener without a callback.
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        builder.positiveText(R.string.dialog_ok);
        builder.onPositive(new DismissDialogListener(this, finishOnClose, null));

        if (failure instanceof NoNetworkException) {
            builder.title(getString(R.string.error_no_network_title).toUpperCase());
            builder.content(R.string.error_no_network_msg);
        } else if (getErrorStatusCode(failure) == HttpURLConnection.HTTP_INTERNAL_ERROR) {
            ErrorInfo errorInfo = AppUtils.buildErrorInfo(this, failure);
            builder.title(errorInfo.title);
            builder.content(errorInfo.message);
        } else {
            builder.title(getString(R.string.error_generic_title).toUpperCase());
            builder.content(R.string.error_generic_msg);
        }

        // Kept so that onResume can dismiss it before showing the no-network dialog. Each call
        // replaces the reference, and an earlier dialog is not dismissed here.
        errorDialog = builder.build();
        errorDialog.show();
    }

    public interface DismissCallback {
        void onDismissed();
    }
}
