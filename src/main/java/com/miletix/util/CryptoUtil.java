/*
 * Symmetric string encryption and SHA-1 hex hashing. encrypt and decrypt build the key from the
 * seed's UTF-8 bytes through createSecretKey and default to AES when no algorithm is given.
 * Ciphertext travels as Base64 text, so decrypt reverses only output made with the same seed and
 * algorithm. toHex renders the digest bytes for sha1.
 */
package com.miletix.util;

import android.util.Base64;

import com.miletix.logging.Logger;

import java.security.MessageDigest;
import java.util.Formatter;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    /**
     * Each byte becomes two lowercase hex digits, so a 20-byte SHA-1 digest gives 40 characters. A
     * negative byte prints as its unsigned value; for example, -1 prints "ff".
     */
    static String toHex(byte[] bytes) {
        Formatter formatter = new Formatter();

        for (byte b : bytes) {
            formatter.format("%02x", b);
        }

        String result = formatter.toString();
        formatter.close();

        return result;
    }

    /**
     * Synchronized on the class, so encrypt and decrypt calls run one at a time.
     */
    public static synchronized String decrypt(String seed, String encrypted, String algorithm) throws Exception {
        // StringUtil.isEmpty also treats the text "null" as empty, so that value also selects AES.
        if(StringUtil.isEmpty(algorithm)){
            algorithm = "AES";
        }

        // A bare algorithm name leaves the mode and padding to the provider's default
        // transformation.
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.DECRYPT_MODE, createSecretKey(seed, algorithm));
        // Malformed Base64 throws IllegalArgumentException, and that exception and any cipher
        // failure reach the caller.
        byte[] plainBytes = cipher.doFinal(android.util.Base64.decode(encrypted, Base64.DEFAULT));

        // Decodes with the platform default charset, which on Android is UTF-8, the encoding
        // encrypt uses.
        return new String(plainBytes);
    }

    public static synchronized String encrypt(String seed, String cleartext, String algorithm) throws Exception {
        if(StringUtil.isEmpty(algorithm)){
            algorithm = "AES";
        }
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, createSecretKey(seed, algorithm));

        byte[] encrypted = cipher.doFinal(cleartext.getBytes("UTF8"));

        // DEFAULT inserts line breaks into long output; decoding with DEFAULT accepts them.
        return android.util.Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    public static String sha1(String message){
        String result = "";

        try{
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.reset();
            messageDigest.update(message.getBytes("UTF-8"));
            byte[] resultBytes = messageDigest.digest();
            result = toHex(resultBytes);
        } catch (Throwable t) {
            Logger.logException(t);
        }

        return result;
    }

    static SecretKey createSecretKey(String seed, String algorithm) throws Exception {
        SecretKey secretKey;

        // The DES key spec uses the first 8 bytes of the seed and throws if the seed encodes to
        // fewer.
        if("DES".equals(algorithm)){
            DESKeySpec keySpec = new DESKeySpec(seed.getBytes("UTF8"));
            secretKey = SecretKeyFactory.getInstance(algorithm).generateSecret(keySpec);
        }
        else{
            // the spec is itself a usable key; there is no factory for AES
            SecretKeySpec keySpec = new SecretKeySpec(seed.getBytes("UTF8"), algorithm);
            // The spec wraps all the seed bytes unchanged, so for AES the seed must encode to 16,
            // 24 or 32 bytes; otherwise Cipher.init throws.
            secretKey = keySpec;
        }

        return secretKey;
    }
}
