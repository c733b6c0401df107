/*
 * Base for the app's fragments. onCreateView inflates the layout from getLayoutId and binds views
 * with ButterKnife, onActivityCreated then calls initViews, and onDestroy dismisses any progress
 * dialog and unbinds. onAttach requires the host to be a BaseActivity. Three optional views, a
 * progress bar, a content container and an error layout, are switched by showLoading, showContent
 * and showError, each skipping views the layout lacks. showError picks an icon and texts for the
 * failure and wires the refresh button to a retry listener.
 */
package com.cyrivik.rallero.fragment.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.base.BaseActivity;
import com.cysalor.kobaltprogressview.RalleroProgressBar;

import app.insights.base.NetworkErrorActivity;
import app.common.utils.AppUtils;
import app.common.utils.ErrorInfo;
import app.common.utils.ErrorType;
import app.common.utils.ErrorViewModel;
import app.common.utils.RetryClickListener;
import app.common.utils.RetryListener;
import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.exception.RequestCancelledException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.widget.dialog.ProgressDialog;

public abstract class BaseFragment extends Fragment {

    public Unbinder unbinder;
    @Nullable @BindView(R.id.content_layout_container_view)
    public View mContentLayoutContainerView;
    @Nullable @BindView(R.id.content_progress_bar)
    public RalleroProgressBar mContentProgressBar;
    @Nullable @BindView(R.id.error_layout)
    public View mErrorLayout;
    public ProgressDialog progressDialog;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews runs here rather than in onCreateView, so subclasses see views already bound
        // and the fragment already attached to its activity.
        initViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host type is checked at attach time, so a wrong host fails before any later
        // getBaseActivity cast.
        if (!(context instanceof BaseActivity)) {
            throw new ClassCastException(context.toString()
                    + " must be a " + BaseActivity.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate layout
        View view = inflater.inflate(getLayoutId(), container, false);

        // Setup butterknife
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
        // Unbinding sets the bound view fields to null, so show methods called after this skip
        // those views. It relies on the unbinder stored in onCreateView and may run only once per
        // binding, since a second unbind throws.
        unbinder.unbind();
    }

    public void dismissProgressDialog() {
        // Only the most recently shown dialog is held, so this dismisses just that one.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public BaseActivity getBaseActivity() {
        // Returns null when the fragment is not attached, since getActivity does.
        return((BaseActivity) getActivity());
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    /**
     * The inverse of showLoading for the progress and content views; it also hides any error
     * shown.
     */
    public void showContent() {
        if (mContentProgressBar != null)
            mContentProgressBar.setVisibility(View.GONE);
        if (mContentLayoutContainerView != null)
            mContentLayoutContainerView.setVisibility(View.VISIBLE);
        if (mErrorLayout != null)
            mErrorLayout.setVisibility(View.GONE);
    }

    public void setTitle(int title) {
        getActivity().setTitle(title);
    }

    /**
     * Cancelled requests return without touching any view, so callers must handle them. For
     * other failures the progress and content views are hidden even when there is no error layout.
     */
    public void showError(SpiceException failure, final RetryListener retryListener) {
        // Failures of type RequestCancelledException are not shown here
        if (!(failure instanceof RequestCancelledException)) {
            // Hide progress bar
            if (mContentProgressBar != null)
                mContentProgressBar.setVisibility(View.GONE);

            // Hide content views
            if (mContentLayoutContainerView != null)
                mContentLayoutContainerView.setVisibility(View.GONE);

            // Show error views
            if (mErrorLayout != null) {
                // Example: a NoNetworkException gives NO_NETWORK; any other failure whose status
                // code from NetworkErrorActivity is 500 gives MAINTENANCE_MODE; everything else,
                // including other status codes, gives OTHER.
                ErrorType errorType;
                if (failure instanceof NoNetworkException) {
                    errorType = ErrorType.NO_NETWORK;
                } else if (NetworkErrorActivity.getErrorStatusCode(failure) == 500) {
                    // The server returned a 500 error, which is shown as maintenance mode
                    errorType = ErrorType.MAINTENANCE_MODE;
                } else {
                    errorType = ErrorType.OTHER;
                }
                Context context = getContext();
                // The error layout must contain all four of these child ids, since each result is
                // used below without a null check.
                ImageView iconImageView = mErrorLayout.findViewById(R.id.error_layout_icon_image_view);
                TextView titleTextView = mErrorLayout.findViewById(R.id.error_layout_title_text_view);
                TextView bodyTextView = mErrorLayout.findViewById(R.id.error_layout_body_text_view);
                Button refreshButton = mErrorLayout.findViewById(R.id.error_layout_refresh_button);
                ErrorViewModel errorViewModel;
                switch (errorType) {
                    case NO_NETWORK:
                        errorViewModel = new ErrorViewModel(R.drawable.ic_no_connection,
                                context.getString(R.string.error_no_network_title),
                                context.getString(R.string.error_no_network_msg));
                        break;
                    case MAINTENANCE_MODE: {
                        // The maintenance title and message come from the failure through AppUtils
                        // rather than from fixed strings.
                        ErrorInfo maintenanceInfo = AppUtils.buildErrorInfo(context, failure);
                        errorViewModel = new ErrorViewModel(R.drawable.ic_app_maintenance,
                                maintenanceInfo.title, maintenanceInfo.message);
                        break;
                    }
                    default:
                        errorViewModel = new ErrorViewModel(R.drawable.ic_error,
                                context.getString(R.string.error_generic_title),
                                context.getString(R.string.error_generic_msg));
                        break;
                }
                iconImageView.setImageResource(errorViewModel.iconResId);
                titleTextView.setText(errorViewModel.title);
                bodyTextView.setText(errorViewModel.body);
                // Each call replaces the button's listener, so only the latest retry listener
                // fires.
                refreshButton.setOnClickListener(new RetryClickListener(retryListener));
                mErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showLoading() {
        if (mContentProgressBar != null)
            mContentProgressBar.setVisibility(View.VISIBLE);
        if (mContentLayoutContainerView != null)
            mContentLayoutContainerView.setVisibility(View.GONE);
        if (mErrorLayout != null)
            mErrorLayout.setVisibility(View.GONE);
    }

    public void showProgressDialog(@Nullable DialogInterface.OnDismissListener dismissListener) {
        // Hide keyboard
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getView() must be non-null, so this may only be called while the fragment's view exists.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        // Each call creates a new dialog and replaces the one held in progressDialog.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCanceledOnTouchOutside(false);
        // Touches outside never cancel the dialog. With a listener it stays cancelable, for
        // example by back, and the listener runs on dismissal.
        if (dismissListener == null) {
            // If no dismiss listener is set, the user cannot
            // cancel the progress bar
            progressDialog.setCancelable(false);
        } else {
            progressDialog.setOnDismissListener(dismissListener);
        }
        progressDialog.show();
    }
}
