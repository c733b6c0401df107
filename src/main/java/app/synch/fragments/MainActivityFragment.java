/*
 * Base for fragments hosted by MainActivity that share its app bar; attaching to any other context
 * throws ClassCastException, which keeps the cast in getMainActivity valid. When the activity is
 * created, the app bar is expanded without animation, its content area hidden and
 * updateFilterButton called with false. showContent then replaces everything in that area with one
 * given view and reveals it.
 */
package app.synch.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cyrivik.rallero.activity.MainActivity;

public abstract class MainActivityFragment extends SpiceBaseFragment {

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        MainActivity activity = getMainActivity();
        activity.mAppBarLayout.setExpanded(true, false);
        activity.mAppBarLayoutContent.setVisibility(View.GONE);
        activity.updateFilterButton(false);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof MainActivity)) {
            throw new ClassCastException(context.toString() + " must be a " + MainActivity.class.getSimpleName());
        }
    }

    public void showContent(View custom) {
        ViewGroup contentLayout = getMainActivity().mAppBarLayoutContent;
        contentLayout.removeAllViews();
        contentLayout.addView(custom);
        contentLayout.setVisibility(View.VISIBLE);
    }
}
