package app.synch.fragments;

import android.content.Context;

import app.insights.base.NetworkErrorActivity;
import com.cyrivik.rallero.api.RalleroApiRetrofitSpiceService;
import com.cyrivik.rallero.fragment.base.BaseFragment;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.DurationInMillis;

public abstract class SpiceBaseFragment extends BaseFragment {

    // Spice config
    public long cacheDurationMs = 120 * 1000;
    /**
     * The cache duration above is 2 minutes (120,000 ms); this is 1 hour (3,600,000 ms).
     */
    public long maxAgeMs = DurationInMillis.ONE_HOUR;

    public SpiceManager spiceManager;

    public SpiceBaseFragment() {
        super();
        spiceManager = new SpiceManager(RalleroApiRetrofitSpiceService.class);
    }

    public NetworkErrorActivity getHostActivity() {
        return (NetworkErrorActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This check runs before spiceManager.start, so the cast in getHostActivity() cannot fail
        // while the fragment is attached.
        if (!(context instanceof NetworkErrorActivity)) {
            throw new ClassCastException(context.toString() + " must be a " + NetworkErrorActivity.class.getSimpleName());
        }

        this.spiceManager.start(getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
    }

}
