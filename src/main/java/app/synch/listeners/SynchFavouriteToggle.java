/*
 * Handles the server reply to a favourite toggle on a synch whose isFavourite flag already holds
 * the requested state. Success only records the analytics event matching that state. An error
 * shows the host's error dialog, flips the flag back and redistributes pages; a failed
 * authentication also flips it back, refreshes the adapter's host and redirects to sign-in, with
 * isRedirecting, checked and set under a lock on the SynchFragment, letting only one failed call
 * redirect.
 */
package app.synch.listeners;

import com.cyrivik.rallero.fragment.SynchFragment;
import com.cyrivik.rallero.fragment.SynchPageFragment;
import com.cyrivik.rallero.model.api.Synch;

import app.common.utils.AppUtils;
import app.network.request.TokenRefreshingExecutor;
import com.octo.android.robospice.persistence.exception.SpiceException;

public class SynchFavouriteToggle implements TokenRefreshingExecutor.Callback<Void> {

    public final SynchPageFragment pageFragment;
    public final Synch synch;

    public SynchFavouriteToggle(SynchPageFragment pageFragment, Synch synch) {
        this.pageFragment = pageFragment;
        this.synch = synch;
    }

    @Override
    public void onSuccess(Void o) {
        if (synch.isFavourite) {
            AppUtils.trackSynchFavourite(synch.synchId);
        } else {
            AppUtils.trackSynchUnfavourite(synch.synchId);
        }
    }

    @Override
    public void onError(SpiceException error) {
        pageFragment.getHostActivity()
                .showErrorDialog(error, false);

        // Reverse the toggle
        synch.isFavourite = !synch.isFavourite;
        ((SynchFragment) pageFragment.callback).distributePages();
    }

    @Override
    public void onAuthFailed() {
        synch.isFavourite = !synch.isFavourite;
        pageFragment.adapter.host.refresh();
        SynchFragment synchFragment = (SynchFragment) pageFragment.callback;
        synchronized (synchFragment) {
            if (!synchFragment.isRedirecting
                    && !synchFragment.getActivity().isFinishing()
                    && !synchFragment.getActivity().isDestroyed()) {
                synchFragment.isRedirecting = true;
                synchFragment.getHostActivity().redirectToSignIn();
            }
        }
    }
}
