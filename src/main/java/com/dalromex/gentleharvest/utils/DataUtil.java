/*
 * Computes the MD5 digest of a string's UTF-8 bytes as lowercase hex.
 */
package com.dalromex.gentleharvest.utils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DataUtil {

    /** Hex md5 of the string, 32 characters. */
    public static String md5Custom(String st) {
        byte[] digest;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            digest = messageDigest.digest(st.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so callers never handle it.
            throw new IllegalStateException(e);
        }
        // Signum 1 reads the digest as a positive number, so there is no minus sign. toString(16)
        // drops leading zeros, so a digest starting with 0x0f gives only 31 characters.
        String md5Hex = new BigInteger(1, digest).toString(16);
        // Pads leading zeros back until the result has 32 characters.
        while (md5Hex.length() < 32) {
            md5Hex = "0" + md5Hex;
        }
        return md5Hex;
    }
}
