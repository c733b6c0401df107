/*
 * Encrypts the user's credentials under a fingerprint-unlocked cipher, stores the result, and
 * tells the host whether fingerprint sign-in was enabled. onAttach binds the host as an
 * EnableListener. onResume serialises the UserCredentials argument to JSON, builds an encryption
 * cipher and starts a scan with an EncryptCallback carrying that JSON. onSuccess saves the
 * encrypted string under the pref key that DecryptFingerprintDialog removes. onCancelled and
 * onError report false, and onAuthFinished reports a cancel.
 */
package app.fingerprint;

import android.content.Context;
import android.os.Bundle;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.storage.UserCredentials;

import app.prefs.AppPrefs;
import app.crypto.EncryptCallback;
import app.crypto.FingerprintHelper;
import app.fingerprint.dialog.BaseFingerprintDialog;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.afollestad.materialdialogs.MaterialDialog;

import support.CipherFactory;

import timber.log.Timber;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class EnableFingerprintDialog extends BaseFingerprintDialog {
    public static final int DEFAULT_FLAGS = 0;

    public EnableListener listener;

    @Override
    public void onCancelled() {
        // The base positive-button handler has already dismissed the dialog; declining reports
        // enabled as false.
        listener.onEnableResult(false);
    }

    @Override
    public void onAuthFinished() {
        // This is reported as a cancel rather than as a false result, and the host hears it before
        // the dialog is dismissed.
        listener.onEnableCancelled();
        dismiss();
    }

    @Override
    public void onSuccess(String result) {
        // The pref is saved before the host is told that enabling worked.
        AppPrefs.putStringPref("encrypted_user_credentials_key", result);
        listener.onEnableResult(true);
    }

    @Override
    public void onError(Throwable error) {
        // Unlike the decrypt dialog, no stored pref is removed here. The dialog closes and the
        // host is told that enabling failed.
        Timber.e("Fingerprint failed to initialise: " + error.getMessage());
        dismiss();
        listener.onEnableResult(false);
    }

    @Override
    public MaterialDialog.Builder createDialogBuilder() {
        MaterialDialog.Builder builder = super.createDialogBuilder();
        builder.title(getString(R.string.sign_in_enable_fingerprint_dialog_title).toUpperCase());
        builder.positiveText(R.string.dialog_not_now);
        return builder;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        try {
            // The host context must implement EnableListener; otherwise the cast failure is
            // rethrown naming the host.
            listener = (EnableListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " +
                    EnableListener.class.getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final Bundle arguments = getArguments();
        final UserCredentials userCredentials = arguments.getParcelable("user_credentials_args_key");
        final FingerprintHelper helper = fingerprintHelper;
        // The credentials are serialised before the scan starts, so EncryptCallback gets JSON text
        // to encrypt. A missing parcelable argument fails here with NullPointerException.
        final String json = userCredentials.toJson();
        // This resets the helper's cancellation state as the decrypt dialog does, stopping any
        // scan left from an earlier resume.
        helper.cancel();
        helper.cancellationSignal = new CancellationSignal();
        helper.cancelled = false;
        // Start the fingerprint scanner
        try {
            // No IV is supplied; the encryption cipher is created fresh for each scan.
            Cipher cipher = CipherFactory.createEncryptionCipher();
            FingerprintManagerCompat fingerprintManagerCompat = FingerprintHelper.createFingerprintManager(helper.context);
            CancellationSignal cancellationSignal = helper.cancellationSignal;
            EncryptCallback callback = new EncryptCallback(helper, this, json, this);
            // Below API 23, or when no fingerprint manager exists, no scan starts and no callback ever
            // fires. The flags argument should be 0.
            fingerprintManagerCompat.authenticate(new FingerprintManagerCompat.CryptoObject(cipher), DEFAULT_FLAGS,
                    cancellationSignal, callback, null);
        } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException | NoSuchProviderException
                | InvalidAlgorithmParameterException | IOException | UnrecoverableKeyException
                | CertificateException | KeyStoreException e) {
            // Cipher or key store setup failures go through onError, which dismisses the dialog
            // and reports false.
            Timber.e(e, e.getMessage());
            onError(e);
        }
    }

    public interface EnableListener {
        void onEnableResult(boolean enabled);
        void onEnableCancelled();
    }
}
