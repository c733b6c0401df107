/*
 * Handles a successful fingerprint scan by decrypting a stored value with the scan's cipher and
 * giving the plain text to the dialog, or giving the dialog the padding or block size failure;
 * scan errors go through the inherited callback instead.
 */
package app.crypto;

import app.fingerprint.dialog.BaseFingerprintDialog;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import timber.log.Timber;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class DecryptCallback extends FingerprintHelper.FingerprintAuthCallback {
	public final FingerprintHelper helper;
	public final EncryptedValue payload;
	public final FingerprintHelper.AuthListener dialog;


	public DecryptCallback(FingerprintHelper fingerprintHelper, FingerprintHelper.AuthListener listener,
	                       EncryptedValue payload, FingerprintHelper.AuthListener dialog) {
		// The inherited callback is an inner class, so this binds it to the helper whose cancelled
		// flag its error handler checks.
		fingerprintHelper.super(listener);
		this.helper = fingerprintHelper;
		this.payload = payload;
		this.dialog = dialog;
	}

	@Override
	public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
		// dialog must be a BaseFingerprintDialog, or the casts here throw ClassCastException.
		try {
			String decrypted = FingerprintHelper.decrypt(helper, payload, result);
			((BaseFingerprintDialog) dialog).showSuccessThenSubmit(decrypted);
		} catch(BadPaddingException | IllegalBlockSizeException e) {
			Timber.e(e, e.getMessage());
			((BaseFingerprintDialog) dialog).onError(e);
		}
	}

}
