/*
 * Turns a retry on a synch page into a refresh of every page by casting the page's callback to
 * SynchFragment, so any other callback type throws ClassCastException.
 */
package app.synch.listeners;

import com.cyrivik.rallero.fragment.SynchFragment;
import com.cyrivik.rallero.fragment.SynchPageFragment;

import app.common.utils.RetryListener;

public class SynchRetryListener implements RetryListener {
    public final SynchPageFragment fragment;

    public SynchRetryListener(SynchPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        ((SynchFragment) fragment.callback).refreshAllPages();
    }
}
