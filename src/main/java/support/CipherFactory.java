package support;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Ciphers for the fingerprint sign-in: AES/CBC/PKCS7Padding with one AES key kept in the Android
 * Keystore. The key can only be used after the user authenticates, so each cipher is handed to the
 * fingerprint scan, which unlocks it. Enabling makes a new key; the IV that encryption picks is
 * stored with the ciphertext and given back for decryption.
 */
public class CipherFactory {

    public static final String KEYSTORE = "AndroidKeyStore";

    public static final String KEY_NAME = "fingerprint_credentials_key";

    public static final String TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;

    /**
     * Makes a new key (replacing any earlier one) and a cipher set up to encrypt with it.
     */
    public static Cipher createEncryptionCipher() throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, NoSuchProviderException, InvalidAlgorithmParameterException, IOException,
            UnrecoverableKeyException, CertificateException, KeyStoreException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE);
        keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .build());
        keyGenerator.generateKey();

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getKey());
        return cipher;
    }

    /**
     * A cipher set up to decrypt with the stored key and the IV saved at encryption. A key that
     * was invalidated (e.g. a fingerprint was added) throws KeyPermanentlyInvalidatedException.
     */
    public static Cipher createDecryptionCipher(byte[] iv) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException, IOException, UnrecoverableKeyException,
            CertificateException, KeyStoreException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(iv));
        return cipher;
    }

    private static SecretKey getKey() throws KeyStoreException, CertificateException, NoSuchAlgorithmException,
            IOException, UnrecoverableKeyException {
        KeyStore keyStore = KeyStore.getInstance(KEYSTORE);
        keyStore.load(null);
        return (SecretKey) keyStore.getKey(KEY_NAME, null);
    }
}
