/*
 * Converts bytes to and from Base64 text and computes MD5 hex digests of strings.
 */
package com.zensavan.liaohei.util;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptoUtil {

    /**
     * The stored and sent form of a password. decode gives the bytes back, so the login screen
     * can fill in the saved password.
     */
    public static String hash(byte[] data) {
        // NO_WRAP keeps the result on a single line with no line breaks.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String hashed) {
        return Base64.decode(hashed, Base64.NO_WRAP);
    }

    /**
     * MD5 digest of the text, 32 lower-case hex digits.
     */
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // The digest is read as a positive BigInteger, and %032x puts back the leading zeros
            // the number drops. For example, a digest starting with byte 0x0f prints as 0f...,
            // keeping all 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
