/*
 * Decrypts stored user credentials after a fingerprint touch and hands them to the host activity.
 * onAttach binds the host as a DecryptListener. onResume takes the encrypted string from the
 * arguments, splits it on the separator into the pieces of an EncryptedValue, builds a decryption
 * cipher from its IV and starts a scan with a DecryptCallback. Results come back through
 * onSuccess, onError and onAuthFinished, which report to the listener or dismiss the dialog. A key
 * that the platform has permanently invalidated also removes the stored credentials pref.
 */
package app.fingerprint;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.storage.UserCredentials;

import app.prefs.AppPrefs;
import app.crypto.DecryptCallback;
import app.crypto.EncryptedValue;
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
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class DecryptFingerprintDialog extends BaseFingerprintDialog {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Assigned in onAttach, which runs before onResume starts the scan whose callbacks use it.
     */
    public DecryptListener listener;

    /**
     * Nothing extra happens on cancel: the base positive-button handler has already dismissed the
     * dialog, and the host is not told.
     */
    @Override
    public void onCancelled() {
    }

    @Override
    public void onAuthFinished() {
        // Ends the flow as a cancel: the listener hears onCancel before the dialog is dismissed.
        listener.onCancel();
        dismiss();
    }

    @Override
    public void onSuccess(String result) {
        // The decrypted result is the credentials as JSON. When this is reached through
        // showSuccessThenSubmit, the dialog has already been dismissed.
        final UserCredentials userCredentials = UserCredentials.fromJson(result);
        listener.onCredentialsDecrypted(userCredentials);
    }

    @Override
    public void onError(Throwable error) {
        // A null error skips logging and pref removal but still dismisses the dialog.
        if (error != null) {
            Timber.e("Fingerprint failed to initialise: " + error.getMessage());
            // KeyPermanentlyInvalidatedException exists only from API 23, so the type check sits
            // behind the version check. It is an InvalidKeyException, so it can also arrive here
            // from the catch in onResume.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (error instanceof KeyPermanentlyInvalidatedException) {
                    // Remove the stored user credentials, as they have been invalidated
                    AppPrefs.removePref("encrypted_user_credentials_key");
                }
            }
        }
        dismiss();
    }

    @Override
    public MaterialDialog.Builder createDialogBuilder() {
        MaterialDialog.Builder builder = super.createDialogBuilder();
        builder.title(getString(R.string.sign_in_touch_fingerprint_dialog_title).toUpperCase());
        builder.positiveText(R.string.dialog_cancel);
        return builder;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        try {
            // The host context must implement DecryptListener; otherwise the cast failure is
            // rethrown with a message naming the host.
            listener = (DecryptListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " +
                    DecryptListener.class.getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final Bundle arguments = getArguments();
        final String encryptedCredentials = arguments.getString("encrypted_user_credentials_args_key");
        final FingerprintHelper helper = fingerprintHelper;
        // Any scan still running is cancelled and a fresh signal is installed, because a
        // CancellationSignal stays cancelled once cancelled and cannot start a new scan.
        helper.cancel();
        helper.cancellationSignal = new CancellationSignal();
        helper.cancelled = false;
        // A missing argument fails here with NullPointerException. An empty string, or one without
        // the separator, fails with IllegalArgumentException. Both are thrown out of onResume
        // rather than routed to onError.
        Objects.requireNonNull(encryptedCredentials,
                "Input for decryption is null. Make sure to provide a valid, encrypted String for decryption.");
        if (encryptedCredentials.isEmpty() || !encryptedCredentials.contains("-_-")) {
            throw new IllegalArgumentException("Invalid input given for decryption operation. Make sure you provide a string that was previously encrypted by RxFingerprint.");
        }
        // Example: "A-_-B" splits into ["A", "B"], and the first piece becomes the first
        // constructor argument of EncryptedValue.
        final String[] parts = encryptedCredentials.split("-_-");
        final EncryptedValue encryptedValue = new EncryptedValue(parts[0], parts[1]);
        // Start the fingerprint scanner
        try {
            // The cipher is initialised with the stored IV and wrapped in a CryptoObject, so a
            // successful scan unlocks this cipher.
            Cipher cipher = CipherFactory.createDecryptionCipher(encryptedValue.getIvBytes());
            FingerprintManagerCompat fingerprintManagerCompat = FingerprintHelper.createFingerprintManager(helper.context);
            CancellationSignal cancellationSignal = helper.cancellationSignal;
            DecryptCallback callback = new DecryptCallback(helper, this, encryptedValue, this);
            // Below API 23, or when no fingerprint manager exists, no scan starts and no callback ever
            // fires. The flags argument should be 0.
            fingerprintManagerCompat.authenticate(new FingerprintManagerCompat.CryptoObject(cipher), DEFAULT_FLAGS,
                    cancellationSignal, callback, null);
        } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException
                | InvalidAlgorithmParameterException | IOException | UnrecoverableKeyException
                | CertificateException | KeyStoreException e) {
            // Failures in cipher creation or the key store are logged and then handled the same
            // way as scan errors.
            Timber.e(e, e.getMessage());
            onError(e);
        }
    }

    public interface DecryptListener {
        void onCredentialsDecrypted(UserCredentials userCredentials);
        void onCancel();
    }
}
