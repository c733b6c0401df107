package app.crypto;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.util.Base64;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import java.io.UnsupportedEncodingException;
import java.security.AlgorithmParameters;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;

public class FingerprintHelper {
	public CancellationSignal cancellationSignal;
	public Context context;
	public boolean cancelled = false;

	public FingerprintHelper(Context context) {
		this.context = context;
	}

	/**
	 * Encrypt and return password, using the cipher of the authentication result.
	 *
	 * @param helper
	 * @param password
	 * @return the encrypted password and its initialization vector, base64 encoded
	 * @throws UnsupportedEncodingException
	 * @throws InvalidParameterSpecException
	 */
	public static String encrypt(FingerprintHelper helper, String password, FingerprintManagerCompat.AuthenticationResult result)
			throws UnsupportedEncodingException, InvalidParameterSpecException, BadPaddingException, IllegalBlockSizeException {
		// This Cipher must already be initialised for encryption; doFinal completes that one
		// operation.
		Cipher cipher = result.getCryptoObject().getCipher();

		/* Encrypt the password. */
		byte[] encryptedPassword = cipher.doFinal(password.getBytes("UTF-8"));

		/* Get the initialization vector. */
		AlgorithmParameters params = cipher.getParameters();
		// The IV is read from the cipher after encrypting and must be stored with the ciphertext,
		// since decryption needs it.
		byte[] iv = params.getParameterSpec(IvParameterSpec.class).getIV();
		EncryptedValue encryptedText = new EncryptedValue(encryptedPassword, iv);
		return encryptedText.toString();
	}

	public static String decrypt(FingerprintHelper helper, EncryptedValue encrypted, FingerprintManagerCompat.AuthenticationResult result)
			throws BadPaddingException, IllegalBlockSizeException {
		// Only the ciphertext is decoded here; any IV the cipher needs must have been given when
		// it was initialised for decryption.
		Cipher cipher = result.getCryptoObject().getCipher();
		byte[] decrypted = cipher.doFinal(Base64.decode(encrypted.cipherText, Base64.DEFAULT));
		// Android's default charset is UTF-8, which matches the encoding used in encrypt.
		return new String(decrypted);
	}


	public static FingerprintManagerCompat createFingerprintManager(Context context) {
		return FingerprintManagerCompat.from(context);
	}

	/**
	 * True only with a secure lock screen, API 23 or later, detected fingerprint hardware and at
	 * least one enrolled fingerprint.
	 */
	public static boolean isFingerprintAvailable(Context context) {
		KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		if(!keyguardManager.isKeyguardSecure()) {
			return false;
		}
		// FingerprintManager exists only from API 23.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return false;
		}
		FingerprintManagerCompat hardwareManager = FingerprintManagerCompat.from(context);
		if(!hardwareManager.isHardwareDetected()) {
			return false;
		}
		FingerprintManagerCompat enrolledManager = FingerprintManagerCompat.from(context);
		if(!enrolledManager.hasEnrolledFingerprints()) {
			return false;
		}
		return true;
	}

	/**
	 * Does nothing without a signal, or when the signal is already cancelled; otherwise marks
	 * cancelled before cancelling the signal.
	 */
	public void cancel() {
		CancellationSignal signal = cancellationSignal;
		if(signal != null) {
			if(!signal.isCanceled()) {
				cancelled = true;
				cancellationSignal.cancel();
			}
		}
	}

	/**
	 * Inner class, so each callback is bound to a helper instance; subclasses call
	 * helper.super(listener) for that.
	 */
	public class FingerprintAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {
		public AuthListener listener;

		public FingerprintAuthCallback(AuthListener listener) {
			this.listener = listener;
		}

		/**
		 * An error ends the scan; the listener hears of it unless the scan was cancelled here.
		 */
		@Override
		public void onAuthenticationError(int errMsgId, CharSequence errString) {
			if(!cancelled) {
				listener.onAuthFinished();
			}
		}
	}

	public interface AuthListener {
		void onAuthFinished();
	}
}
