/*
 * Registers a JCA provider named "AndroidKeyStore" whose KeyStore and RSA KeyPairGenerator share
 * one static map from alias to KeyPair. Generator takes the alias from a KeyPairGeneratorSpec in
 * initialize and records each pair it generates under it; Store answers from that map with the
 * private key, a one-element chain carrying the public key, or a PrivateKeyEntry. install must run
 * before any code asks for the "AndroidKeyStore" provider, which WithDeviceKeyStore does in
 * onCreate ahead of the app's own start. Because the map is static, keys belong to the loaded
 * class, not to any one KeyStore instance.
 */
package com.elrafen.tools;

import android.security.KeyPairGeneratorSpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the device's "AndroidKeyStore" (a device feature Robolectric does not have): a JCA
 * provider with an in-memory key store and an RSA key-pair generator that stores each generated pair
 * under the alias of its KeyPairGeneratorSpec, so the app's CoreAppService key calls run as on a phone.
 * The runs and tests that start the app use {@link WithDeviceKeyStore} as their Application.
 */
public final class AndroidKeyStoreStandIn extends java.security.Provider {
    /**
     * Written by Generator and read by Store; a ConcurrentHashMap rejects null aliases, which is
     * why generateKeyPair skips storing when no alias was set.
     */
    private static final Map<String, KeyPair> KEYS = new ConcurrentHashMap<>();

    private AndroidKeyStoreStandIn() {
        // The provider must carry this exact name for KeyStore.getInstance("AndroidKeyStore") to
        // find it; the put calls map the service names to the nested classes.
        super("AndroidKeyStore", "1.0", "in-memory stand-in for the device key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", Generator.class.getName());
    }

    public static void install() {
        // The check keeps one registration; addProvider appends to the end of the list, so a plain
        // KeyPairGenerator.getInstance("RSA") still resolves to an earlier provider, and only
        // calls naming this provider reach Generator.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStoreStandIn());
    }

    /** The app's own Application, on a device that has its key store (and its HTTP client) before the app starts. */
    public static class WithDeviceKeyStore extends com.elrafen.sportsmotion.SportsMotionApplication {
        @Override
        public void onCreate() {
            // Both installs come before super.onCreate so the app's startup key and HTTP calls
            // find them in place.
            install();
            DeviceHttpClientStandIn.install();
            super.onCreate();
        }
    }

    /** A certificate that only carries the public key (all the app reads from it). */
    static final class KeyCertificate extends Certificate {
        private final PublicKey key;

        KeyCertificate(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        /**
         * getEncoded returns the public key's own encoding, and both verify methods return without
         * checking anything.
         */
        @Override public byte[] getEncoded() { return key.getEncoded(); }
        @Override public void verify(PublicKey k) { }
        @Override public void verify(PublicKey k, String sigProvider) { }
        @Override public String toString() { return "KeyCertificate " + key.getAlgorithm(); }
        @Override public PublicKey getPublicKey() { return key; }
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * The password is ignored; an alias never generated gives null.
         */
        @Override public Key engineGetKey(String alias, char[] password) {
            KeyPair pair = KEYS.get(alias);
            return pair == null ? null : pair.getPrivate();
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            KeyPair pair = KEYS.get(alias);
            // A new certificate is built on each call from the stored public key.
            return pair == null ? null : new Certificate[] {new KeyCertificate(pair.getPublic())};
        }
        @Override public Certificate engineGetCertificate(String alias) {
            Certificate[] chain = engineGetCertificateChain(alias);
            return chain == null ? null : chain[0];
        }
        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            KeyPair pair = KEYS.get(alias);
            return pair == null ? null : new KeyStore.PrivateKeyEntry(pair.getPrivate(), engineGetCertificateChain(alias));
        }
        /**
         * The date returned is the time of the call, not when the pair was generated.
         */
        @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
        /**
         * Entries come only from Generator; every setter here throws.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * store and load do nothing, so KeyStore.load(null) succeeds, and KeyStore requires a load
         * before its other calls.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private String alias;
        private final KeyPairGenerator rsa;

        public Generator() throws Exception {
            // The RSA work is done by the JDK's SunRsaSign provider, named explicitly, at 2048
            // bits until initialized otherwise; a JDK without it makes the constructor throw.
            rsa = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
            rsa.initialize(2048);
        }

        /**
         * Only the key size changes; the alias stays as it was.
         */
        @Override public void initialize(int keysize, SecureRandom random) { rsa.initialize(keysize, random); }

        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyPairGeneratorSpec)) throw new InvalidAlgorithmParameterException("KeyPairGeneratorSpec expected");
            // Only the alias is taken from the spec; the generator keeps its current key size.
            alias = ((KeyPairGeneratorSpec) params).getKeystoreAlias();
        }

        @Override public KeyPair generateKeyPair() {
            KeyPair pair = rsa.generateKeyPair();
            // Without a spec-based initialize the pair is returned but not stored, so Store cannot
            // find it.
            if (alias != null) KEYS.put(alias, pair);
            return pair;
        }
    }
}
