/*
 * Completes a favourite toggle on the synch details screen, with isFavourite already holding the
 * requested state. Success tracks a favourite or an unfavourite event to match that state. On
 * error or auth failure the flag is flipped back and the icon refreshed before the dialog or the
 * sign-in redirect.
 */
package app.rallero.ui;

import app.network.request.TokenRefreshingExecutor;
import app.common.utils.AppUtils;
import com.octo.android.robospice.persistence.exception.SpiceException;

import com.cyrivik.rallero.activity.SynchDetailsActivity;
import com.cyrivik.rallero.model.api.Synch;

public class SynchFavouriteCallback implements TokenRefreshingExecutor.Callback {
    private final SynchDetailsActivity activity;
    private final Synch synch;

    public SynchFavouriteCallback(SynchDetailsActivity activity, Synch synch) {
        this.activity = activity;
        this.synch = synch;
    }

    @Override
    public void onError(SpiceException failure) {
        // Negating restores the state from before the toggle, so a failed favourite turns true
        // back into false.
        synch.isFavourite = !synch.isFavourite;
        activity.synchViewHolder.updateFavouriteIcon(synch.isFavourite);
        activity.showErrorDialog(failure, false);
    }

    @Override
    public void onSuccess(Object result) {
        if (synch.isFavourite)
            AppUtils.trackSynchFavourite(synch.synchId);
        else
            AppUtils.trackSynchUnfavourite(synch.synchId);
    }

    @Override
    public void onAuthFailed() {
        synch.isFavourite = !synch.isFavourite;
        activity.synchViewHolder.updateFavouriteIcon(synch.isFavourite);
        activity.redirectToSignIn();
    }
}
