/*
 * Wraps a SynchFragment as the pager adapter's host, adding no members of its own.
 */
package app.synch.listeners;

import com.cyrivik.rallero.fragment.SynchFragment;

import app.home.feed.SynchPagerAdapter;

public class SynchFragmentRef implements SynchPagerAdapter.SynchPagerHost {

    public final SynchFragment fragment;

    public SynchFragmentRef(SynchFragment fragment) {
        this.fragment = fragment;
    }

}
