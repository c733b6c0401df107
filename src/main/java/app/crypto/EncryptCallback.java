/*
 * On a successful fingerprint scan, encrypts the given plain text with the scan's cipher and
 * passes the joined cipher text and IV string to the dialog for submission; encoding, padding,
 * block size or IV lookup failures are logged and passed to the dialog instead.
 */
package app.crypto;

import app.fingerprint.dialog.BaseFingerprintDialog;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import timber.log.Timber;

import java.io.UnsupportedEncodingException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class EncryptCallback extends FingerprintHelper.FingerprintAuthCallback {
	public final FingerprintHelper helper;
	public final String plainText;
	public final FingerprintHelper.AuthListener dialog;


	public EncryptCallback(FingerprintHelper fingerprintHelper, FingerprintHelper.AuthListener listener,
	                       String plainText, FingerprintHelper.AuthListener dialog) {
		// The inherited callback is an inner class of the helper, so it is bound here to this
		// helper and checks its cancelled flag on scan errors.
		fingerprintHelper.super(listener);
		this.helper = fingerprintHelper;
		this.plainText = plainText;
		this.dialog = dialog;
	}

	@Override
	public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
		// dialog must be a BaseFingerprintDialog, or the casts here throw ClassCastException.
		try {
			String encrypted = FingerprintHelper.encrypt(helper, plainText, result);
			((BaseFingerprintDialog) dialog).showSuccessThenSubmit(encrypted);
		} catch(UnsupportedEncodingException | BadPaddingException | IllegalBlockSizeException | InvalidParameterSpecException e) {
			Timber.e(e, e.getMessage());
			((BaseFingerprintDialog) dialog).onError(e);
		}
	}
}
