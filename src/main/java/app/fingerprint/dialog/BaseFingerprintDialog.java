package app.fingerprint.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyrivik.rallero.R;

import androidx.fragment.app.DialogFragment;

import app.common.utils.AppUtils;
import app.crypto.FingerprintHelper;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Shared base for both fingerprint dialogs. It owns the helper and the flipper content view, and
 * subclasses supply the outcome callbacks.
 */
public abstract class BaseFingerprintDialog extends DialogFragment implements FingerprintHelper.AuthListener {
    public FingerprintHelper fingerprintHelper;
    public View contentView;
    public ViewFlipper viewFlipper;
    public TextView helpTextView;
    public boolean submitted = false;

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = createDialogBuilder().build();
        dialog.getWindow().getAttributes().windowAnimations = R.style.FingerprintDialogAnimation;
        return dialog;
    }

    /**
     * The base dialog builder used by both the dialog for enabling fingerprint authentication, as
     * well as the one for decrypting credentials; here, the common properties are shared between.
     * This method may also be overrided by subclasses to customise this base dialog builder for their
     * own purposes.
     *
     * @return the base dialog builder
     */
    public MaterialDialog.Builder createDialogBuilder() {
        MaterialDialog.Builder builder = AppUtils.createStyledBuilder(getContext());
        // contentView is inflated once in onCreate and reused. If the dialog is built again,
        // customView detaches the view from its old parent, because a View can have only one
        // parent.
        builder.customView(contentView, false);
        builder.autoDismiss(false);
        builder.onPositive((dialog, which) -> {
            // The submitted flag stops the negative button from cancelling once success has been
            // shown and the delayed success callback is pending.
            if (!submitted) {
                dismiss();
                onCancelled();
            }
        });
        builder.canceledOnTouchOutside(false);

        return builder;
    }

    public void showSuccessThenSubmit(final String result) {
        submitted = true;
        // Index 3 depends on the child order in the inflated flipper layout.
        viewFlipper.setDisplayedChild(3);
        // Add a delay, so that the animation plays before firing the dismissal etc
        final Animation animation = viewFlipper.getInAnimation();
        // The delay is the in-animation duration plus 1000 ms. For example, a 400 ms animation
        // gives 1400 ms.
        long delay = animation.getDuration() + 1000;
        // new Handler() binds to the calling thread's looper, so this must run on a looper thread.
        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            // The user may have left the app during the delay, after its state was saved.
            dismissAllowingStateLoss();
            onSuccess(result);
        }, delay);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(false);

        // One helper is created per fragment instance. onPause cancels it, and subclasses restart
        // it in onResume.
        fingerprintHelper = new FingerprintHelper(getContext());

        // The view is inflated without a parent because the dialog builder attaches it later.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_fragment_touch_fingerprint_content, null);
        viewFlipper = contentView.findViewById(R.id.dialog_fragment_touch_fingerprint_content_view_flipper);

        Animation inAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        inAnimation.setDuration(getResources().getInteger(R.integer.medium_anim_time));
        viewFlipper.setInAnimation(inAnimation);

        Animation outAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        outAnimation.setDuration(getResources().getInteger(R.integer.short_anim_time));
        viewFlipper.setOutAnimation(outAnimation);

        helpTextView = contentView.findViewById(R.id.dialog_fragment_touch_fingerprint_content_help_text_view);
    }

    @Override
    public void onPause() {
        super.onPause();
        fingerprintHelper.cancel();
    }

    public abstract void onCancelled();

    public abstract void onError(Throwable error);

    public abstract void onSuccess(String input);
}
