/*
 * A fragment with a fixed empty layout and no view setup; initViews does nothing.
 */
package app.synch.listeners;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.fragment.base.BaseFragment;

public class EmptyFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_empty;
    }

    @Override
    public void initViews() {

    }
}
