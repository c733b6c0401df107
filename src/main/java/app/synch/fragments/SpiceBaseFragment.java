package app.synch.fragments;

import android.content.Context;

import app.insights.base.NetworkErrorActivity;
import com.cyrivik.rallero.api.RalleroApiRetrofitSpiceService;
import com.cyrivik.rallero.fragment.base.BaseFragment;
import h.n.a.a.b;

public abstract class SpiceBaseFragment extends BaseFragment {

    // Spice config
    public long retryIntervalMs = 120 * 1000;
    /**
     * The retry interval above is 2 minutes (120,000 ms); this is 1 hour (3,600,000 ms).
     */
    public long maxAgeMs = 60 * 60 * 1000;

    public b spiceManager;

    public SpiceBaseFragment() {
        super();
        spiceManager = new b(RalleroApiRetrofitSpiceService.class);
    }

    public NetworkErrorActivity getHost() {
        return (NetworkErrorActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This check runs before spiceManager.i, so the cast in getHost() cannot fail while the
        // fragment is attached.
        if (!(context instanceof NetworkErrorActivity)) {
            throw new ClassCastException(context.toString() + " must be a " + NetworkErrorActivity.class.getSimpleName());
        }

        this.spiceManager.i(getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (spiceManager.d()) {
            spiceManager.g();
        }
    }

}
