package app.synch.listeners;

import android.view.View;

import app.insights.base.NetworkErrorActivity;

import com.cyrivik.rallero.fragment.MFACodeFragment;

import com.octo.android.robospice.exception.NoNetworkException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MfaVerifyClickListener implements View.OnClickListener {
    public final MFACodeFragment fragment;

    @Override
    public final void onClick(View view) {
        // The host activity must be a NetworkErrorActivity, or this cast throws
        // ClassCastException. Without a network, only the error dialog is shown.
        if (!((NetworkErrorActivity) this.fragment.requireActivity()).isNetworkAvailable()) {
            ((NetworkErrorActivity) this.fragment.requireActivity()).showErrorDialog(new NoNetworkException(), false);
        } else {
            if (this.fragment.isCodeValid()) {
                this.fragment.showProgressDialog(null);
                // Each valid click gets a new single-thread executor, so the network call runs off
                // the main thread; its thread ends once that call is done.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new MfaVerifyCodeRunnable(this.fragment));
                executor.shutdown();
            }
        }
    }

    public MfaVerifyClickListener(MFACodeFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
