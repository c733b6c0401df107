/*
 * Holds a cipher text and its IV as base64 strings, encoding raw bytes in one constructor and
 * taking already encoded strings as given in the other.
 */
package app.crypto;

import android.util.Base64;

public class EncryptedValue {
	public final String cipherText;
	public final String ivEncoded; // base64 encoded initialization vector for the cipher

	public EncryptedValue(byte[] cipherText, byte[] iv) {
		this.cipherText = Base64.encodeToString(cipherText, Base64.DEFAULT);
		this.ivEncoded = Base64.encodeToString(iv, Base64.DEFAULT);
	}

	public EncryptedValue(String cipherText, String iv) {
		this.cipherText = cipherText;
		this.ivEncoded = iv;
	}

	public byte[] getIvBytes() {
		return Base64.decode(ivEncoded, Base64.DEFAULT);
	}

	@Override
	public String toString() {
		// Neither '-' nor '_' appears in DEFAULT base64 output, so the separator can split the two
		// parts back.
		return cipherText + "-_-" + ivEncoded;
	}
}
