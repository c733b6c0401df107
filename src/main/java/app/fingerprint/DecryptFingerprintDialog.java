package app.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.storage.UserCredentials;

import app.prefs.AppPrefs;
import app.crypto.DecryptCallback;
import app.crypto.EncryptedValue;
import app.crypto.FingerprintHelper;
import app.fingerprint.dialog.BaseFingerprintDialog;

import h.a.a.g_2;

import support.CipherFactory;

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

/**
 * Asks for a fingerprint to decrypt the stored credentials and hands the parsed UserCredentials to
 * the host. The host must implement DecryptListener.
 */
public class DecryptFingerprintDialog extends BaseFingerprintDialog {
    public static final int DEFAULT_FLAGS = 0;

    public DecryptListener listener;

    @Override
    public void onCancelled() {
    }

    @Override
    public void onAuthFinished() {
        listener.onCancel();
        c(false, false);
    }

    @Override
    public void onSuccess(String result) {
        // The decrypted plaintext is parsed as JSON. In the enable flow that plaintext is
        // UserCredentials.toJson output.
        final UserCredentials userCredentials = UserCredentials.fromJson(result);
        listener.onCredentialsDecrypted(userCredentials);
    }

    @Override
    public void onError(Throwable error) {
        // With a null error, only the dialog is closed.
        if (error != null) {
            q.a.a.b.b("Fingerprint failed to initialise: " + error.getMessage());
            // KeyPermanentlyInvalidatedException exists from API 23, so it is only referenced
            // behind this check. Once the key is invalidated, the stored ciphertext can never be
            // decrypted again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (error instanceof KeyPermanentlyInvalidatedException) {
                    // Remove the stored user credentials, as they have been invalidated
                    AppPrefs.removePref("encrypted_user_credentials_key");
                }
            }
        }
        c(false, false);
    }

    @Override
    public g_2.a createDialogBuilder() {
        g_2.a builder = super.createDialogBuilder();
        builder.b_3 = getString(R.string.sign_in_touch_fingerprint_dialog_title).toUpperCase();
        builder.d(R.string.dialog_cancel);
        return builder;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        try {
            // Casting at attach time makes a host without DecryptListener fail immediately.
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
        // The arguments must contain this string; the null check below rejects a missing one.
        final String encryptedCredentials = arguments.getString("encrypted_user_credentials_args_key");
        final FingerprintHelper helper = fingerprintHelper;
        helper.cancel();
        helper.cancellationSignal = new f.h.g.a();
        helper.cancelled = false;
        Objects.requireNonNull(encryptedCredentials,
                "Input for decryption is null. Make sure to provide a valid, encrypted String for decryption.");
        // The input must hold the "-_-" separator. For example, "abc-_-def" splits into "abc" and
        // "def", which become the two EncryptedValue parts.
        if (encryptedCredentials.isEmpty() || !encryptedCredentials.contains("-_-")) {
            throw new IllegalArgumentException("Invalid input given for decryption operation. Make sure you provide a string that was previously encrypted by RxFingerprint.");
        }
        final String[] parts = encryptedCredentials.split("-_-");
        final EncryptedValue encryptedValue = new EncryptedValue(parts[0], parts[1]);
        // Start the fingerprint scanner
        try {
            // Decryption must reuse the IV that was stored alongside the ciphertext when it was
            // encrypted.
            Cipher cipher = CipherFactory.createDecryptionCipher(encryptedValue.getIv());
            f.h.e.a.b fingerprintManagerCompat = FingerprintHelper.getFingerprintManagerCompat(helper.context);
            f.h.g.a cancellationSignal = helper.cancellationSignal;
            DecryptCallback callback = new DecryptCallback(helper, this, encryptedValue, this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                FingerprintManager manager = f.h.e.a.b.a(fingerprintManagerCompat.a);
                if (manager != null) {
                    CancellationSignal signal;
                    if (cancellationSignal != null) {
                        Object signalObject;
                        synchronized (cancellationSignal) {
                            if (cancellationSignal.c == null) {
                                CancellationSignal createdSignal = new CancellationSignal();
                                cancellationSignal.c = createdSignal;
                                if (cancellationSignal.a) {
                                    createdSignal.cancel();
                                }
                            }
                            signalObject = cancellationSignal.c;
                        }
                        signal = (CancellationSignal) signalObject;
                    } else {
                        signal = null;
                    }
                    // The flags argument should be 0, as in the enable flow.
                    manager.authenticate(new FingerprintManager.CryptoObject(cipher), signal, 0,
                            new f.h.e.a.a(callback), null);
                }
            }
        } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException
                | InvalidAlgorithmParameterException | IOException | UnrecoverableKeyException
                | CertificateException | KeyStoreException e) {
            // Setup failures reach onError, which clears stored credentials only for an
            // invalidated key.
            q.a.a.b.c(e, e.getMessage());
            onError(e);
        }
    }

    public interface DecryptListener {
        void onCredentialsDecrypted(UserCredentials userCredentials);
        void onCancel();
    }
}
