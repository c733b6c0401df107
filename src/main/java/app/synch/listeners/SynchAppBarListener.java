package app.synch.listeners;

import com.cyrivik.rallero.fragment.SynchFragment;

import app.ui2.EmptyChartGestureListener;

public class SynchAppBarListener extends EmptyChartGestureListener {

    public final SynchFragment fragment;

    public SynchAppBarListener(SynchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(h.h.a.b.n.b.f_2 tab) {
        // Makes the same app bar call for every tab, whichever tab is passed in.
        fragment.getHostActivity().mAppBarLayout.c(true, true, true);
    }

}
