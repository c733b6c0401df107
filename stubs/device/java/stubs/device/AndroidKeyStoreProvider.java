/*
 * Stand-in for the device's Android Keystore, which Robolectric lacks: a JCA provider named "AndroidKeyStore"
 * that keeps its keys in memory. It offers what the app, androidx.security and okta-oidc use: a KeyStore, the AES
 * KeyGenerator and the RSA KeyPairGenerator that take an android.security.keystore.KeyGenParameterSpec. The keys are
 * plain keys that the JDK's own ciphers use; nothing of the hardware's protection is imitated. Installed by the tests and the start
 * harness, as the device would have it.
 * An AES key that requires the user's authentication (the fingerprint key) is, as on the device, opaque: only this provider's
 * own cipher (AES/CBC/PKCS7Padding) takes it, and that cipher refuses it with KeyPermanentlyInvalidatedException once
 * fingerprintEnrolled() has told the Keystore that a new fingerprint was enrolled.
 * RSA/ECB/OAEPWithSHA-256AndMGF1Padding comes first from the Keystore's cipher provider (AndroidKeyStoreBCWorkaround, first
 * on the device too) and uses SHA-1 for MGF1 unless a spec says otherwise, as the device's Keystore does: okta-oidc encrypts
 * with that spec and decrypts with a cipher that gives none (Robolectric's Conscrypt would take SHA-256).
 */
package stubs.device;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.MGF1ParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();
    static final Map<String, Certificate> CERTIFICATES = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "in-memory stand-in for the Android Keystore");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
        put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
        put("Cipher.AES/CBC/PKCS7Padding", AesCbcCipher.class.getName());
    }

    /** A new fingerprint was enrolled on the device: the keys that require the user's authentication are invalidated. */
    public static void fingerprintEnrolled() {
        for (Key key : KEYS.values()) if (key instanceof UserAuthKey) ((UserAuthKey) key).invalidated = true;
    }

    /** Installs a fresh provider (with no keys), replacing one that an earlier run installed. */
    public static void install() {
        Security.removeProvider(NAME);
        KEYS.clear();
        CERTIFICATES.clear();
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            return CERTIFICATES.containsKey(alias) ? new Certificate[] {CERTIFICATES.get(alias)} : null;
        }
        @Override public Certificate engineGetCertificate(String alias) { return CERTIFICATES.get(alias); }
        @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("encoded keys are not supported");
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("certificates are not supported");
        }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); CERTIFICATES.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
        @Override public void engineLoad(KeyStore.LoadStoreParameter param) { }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        private int bits = 256;
        private boolean userAuth;
        private SecureRandom random = new SecureRandom();

        @Override protected void engineInit(SecureRandom random) { this.random = random; }
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            userAuth = spec.isUserAuthenticationRequired();
            if (spec.getKeySize() > 0) bits = spec.getKeySize();
            if (random != null) this.random = random;
        }
        @Override protected void engineInit(int keySize, SecureRandom random) { bits = keySize; engineInit(random); }
        @Override protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[bits / 8];
            random.nextBytes(bytes);
            SecretKey key = userAuth ? new UserAuthKey(bytes) : new SecretKeySpec(bytes, "AES");
            if (alias != null) KEYS.put(alias, key);
            return key;
        }
    }

    public static final class RsaGenerator extends KeyPairGeneratorSpi {
        private String alias;
        private int bits = 2048;

        @Override public void initialize(int keySize, SecureRandom random) { bits = keySize; }
        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            if (spec.getKeySize() > 0) bits = spec.getKeySize();
        }
        @Override public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                generator.initialize(bits);
                KeyPair pair = generator.generateKeyPair();
                // the Keystore's cipher provider goes first (Robolectric puts Conscrypt first when it sets up a test)
                Security.removeProvider(NAME + "BCWorkaround");
                Security.insertProviderAt(new Workaround(), 1);
                if (alias != null) {
                    KEYS.put(alias, pair.getPrivate());
                    CERTIFICATES.put(alias, new KeyCertificate(pair.getPublic()));
                }
                return pair;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** An AES key that requires the user's authentication: its material never leaves the Keystore. */
    static final class UserAuthKey implements SecretKey {
        private static final long serialVersionUID = 1L;
        final transient byte[] material;
        volatile boolean invalidated;

        UserAuthKey(byte[] material) { this.material = material; }
        @Override public String getAlgorithm() { return "AES"; }
        @Override public String getFormat() { return null; }
        @Override public byte[] getEncoded() { return null; }
    }

    /** A Keystore cipher: init() picks the JDK cipher that does the work, which the rest is handed on to. */
    abstract static class JdkCipher extends CipherSpi {
        Cipher cipher;

        abstract void init(int mode, Key key, AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException;

        static Cipher jdk(String transformation) {
            try {
                return Cipher.getInstance(transformation, "SunJCE");
            } catch (GeneralSecurityException e) {
                throw new ProviderException(e);
            }
        }
        @Override protected void engineInit(int mode, Key key, SecureRandom random) throws InvalidKeyException {
            try {
                init(mode, key, null, random);
            } catch (InvalidAlgorithmParameterException e) {
                throw new InvalidKeyException(e);
            }
        }
        @Override protected void engineInit(int mode, Key key, AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException { init(mode, key, params, random); }
        @Override protected void engineInit(int mode, Key key, AlgorithmParameters params, SecureRandom random)
                throws InvalidAlgorithmParameterException { throw new InvalidAlgorithmParameterException("give the parameters as a spec"); }
        @Override protected void engineSetMode(String mode) { }
        @Override protected void engineSetPadding(String padding) { }
        @Override protected int engineGetBlockSize() { return cipher.getBlockSize(); }
        @Override protected int engineGetOutputSize(int length) { return cipher.getOutputSize(length); }
        @Override protected byte[] engineGetIV() { return cipher.getIV(); }
        @Override protected AlgorithmParameters engineGetParameters() { return cipher.getParameters(); }
        @Override protected byte[] engineUpdate(byte[] in, int offset, int length) { return cipher.update(in, offset, length); }
        @Override protected int engineUpdate(byte[] in, int offset, int length, byte[] out, int outOffset) throws ShortBufferException {
            return cipher.update(in, offset, length, out, outOffset);
        }
        @Override protected byte[] engineDoFinal(byte[] in, int offset, int length) throws IllegalBlockSizeException, BadPaddingException {
            return cipher.doFinal(in, offset, length);
        }
        @Override protected int engineDoFinal(byte[] in, int offset, int length, byte[] out, int outOffset)
                throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
            return cipher.doFinal(in, offset, length, out, outOffset);
        }
    }

    /** The Keystore's AES/CBC/PKCS7Padding cipher for its user-authentication keys (PKCS#7 is PKCS#5 for AES's blocks). */
    public static final class AesCbcCipher extends JdkCipher {
        @Override void init(int mode, Key key, AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            if (!(key instanceof UserAuthKey)) throw new InvalidKeyException("not a key of the Android Keystore");
            if (((UserAuthKey) key).invalidated) throw new KeyPermanentlyInvalidatedException();
            cipher = jdk("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(((UserAuthKey) key).material, "AES"), params, random);
        }
    }

    /** The Keystore's cipher provider, put first among the providers. */
    static final class Workaround extends Provider {
        Workaround() {
            super(NAME + "BCWorkaround", "1.0", "in-memory stand-in for the Android Keystore's ciphers");
            put("Cipher.RSA/ECB/OAEPWithSHA-256AndMGF1Padding", RsaOaepCipher.class.getName());
        }
    }

    /** The Keystore's RSA OAEP (SHA-256) cipher: MGF1 uses SHA-1 unless a spec says otherwise. */
    public static final class RsaOaepCipher extends JdkCipher {
        @Override void init(int mode, Key key, AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            cipher = jdk("RSA/ECB/OAEPPadding");
            cipher.init(mode, key, params != null ? params
                    : new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT), random);
        }
    }

    /** What the Keystore hands out as a key pair's certificate: here only the carrier of its public key. */
    static final class KeyCertificate extends Certificate {
        private final PublicKey key;

        KeyCertificate(PublicKey key) {
            super("X.509");
            this.key = key;
        }
        @Override public byte[] getEncoded() { return key.getEncoded(); }
        @Override public void verify(PublicKey key) { }
        @Override public void verify(PublicKey key, String sigProvider) { }
        @Override public String toString() { return "certificate of " + key.getAlgorithm() + " key"; }
        @Override public PublicKey getPublicKey() { return key; }
    }
}
