package app.crypto;

import app.fingerprint.dialog.BaseFingerprintDialog;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import timber.log.Timber;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * On fingerprint success, decrypts payload with the authenticated cipher and passes the plain text
 * to the dialog.
 */
public class DecryptCallback extends FingerprintHelper.FingerprintAuthCallback {
	public final FingerprintHelper helper;
	public final EncryptedValue payload;
	public final FingerprintHelper.AuthListener listener3;


	public DecryptCallback(FingerprintHelper fingerprintHelper, FingerprintHelper.AuthListener listener,
	                       EncryptedValue payload, FingerprintHelper.AuthListener listener3) {
		fingerprintHelper.super(listener);
		this.helper = fingerprintHelper;
		this.payload = payload;
		this.listener3 = listener3;
	}

	@Override
	public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
		// listener3 must be a BaseFingerprintDialog, or the casts here throw ClassCastException.
		try {
			String decrypted = FingerprintHelper.decrypt(helper, payload, result);
			((BaseFingerprintDialog) listener3).showSuccessThenSubmit(decrypted);
		} catch(BadPaddingException | IllegalBlockSizeException e) {
			// Decryption failures are logged and reported to the dialog.
			Timber.e(e, e.getMessage(), new Object[0]);
			((BaseFingerprintDialog) listener3).onError(e);
		}
	}

}
