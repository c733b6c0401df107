/*
 * Adds an indefinite snackbar for synch notifications on top of the network error handling.
 * Subclasses supply the coordinator layout, which is read once during onCreate. showSynchSnackbar
 * replaces any snackbar already shown. Its Show action opens the synch details directly when the
 * notification's account is the active one; otherwise it restarts at the main activity with the
 * notification.
 */
package app.insights.base;

import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.MainActivity;
import com.cyrivik.rallero.activity.SynchDetailsActivity;
import com.cyrivik.rallero.model.api.UserAccount;
import com.cyrivik.rallero.model.notification.SynchNotificationDetails;

import app.common.utils.AppUtils;

public abstract class SynchSnackbarActivity extends NetworkErrorActivity {

    public static final int DEFAULT_POSITION = 0;

    public Snackbar snackbar;

    public CoordinatorLayout coordinatorLayout;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read right after super.onCreate; if it returns null then, showSynchSnackbar does nothing
        // for this activity.
        this.coordinatorLayout = getCoordinatorLayout();
    }

    /**
     * Gets the main activity coordinator layout to display a snackbar.
     * @return the main layout of the activity
     */
    public abstract CoordinatorLayout getCoordinatorLayout();

    /**
     * Shows the synch snackbar with the provided {@code notification}.
     */
    public final void showSynchSnackbar(final SynchNotificationDetails notification, final UserAccount userAccount) {
        if (this.coordinatorLayout == null) {
            return;
        }

        // Keeps one snackbar at a time: the previous one is dismissed before the field is
        // replaced.
        if (this.snackbar != null) {
            this.snackbar.dismiss();
        }

        final String message = notification.message;
        this.snackbar = Snackbar.make(this.coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE);
        AppUtils.styleSnackbar(this, this.snackbar);
        this.snackbar.setAction(R.string.snackbar_show, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final RalleroApplication application = RalleroApplication.instance;
                final UserAccount currentAccount = application.appState.activeAccount;
                // The account counts as the same only when the id matches ignoring case and the
                // rights type is equal, the same test the account list uses.
                if (!currentAccount.id.equalsIgnoreCase(userAccount.id) || currentAccount.getRightsType() != userAccount.getRightsType()) {
                    // Different account: restart from the main activity
                    startActivity(MainActivity.createSynchIntent(SynchSnackbarActivity.this, notification));
                    // Finishes this activity and the ones below it in the task that share its
                    // affinity, leaving the newly started main activity.
                    finishAffinity();
                } else {
                    startActivityForResult(SynchDetailsActivity.createIntent(
                            SynchSnackbarActivity.this, notification.synchId, notification.workId), 101);
                }
            }
        });

        this.snackbar.show();
    }

}
