/*
 * A click handler that does nothing. Its constructor takes a FinancialsFragment but keeps no
 * reference to it.
 */
package app.synch.listeners;

import android.view.View;

import com.cyrivik.rallero.fragment.FinancialsFragment;

public class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Don't do anything
    }

    public NoOpClickListener(FinancialsFragment fragment) {
    }
}
