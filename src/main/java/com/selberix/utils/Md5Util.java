/*
 * Computes the MD5 digest of a string's bytes as 32 lowercase hex characters, two per byte via
 * byteToHex; md5Half keeps the middle 16 of them.
 */
package com.selberix.utils;


import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    private final static String[] HEX_DIGITS = {"0", "1", "2", "3",
            "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    public static String md5Half(String password) {
        String result = md5(password);
        // Characters 8 to 23 of the 32-character digest, i.e. the middle 16.
        result = result.substring(8,24);
        return result;
    }

    public static String md5(String password) {
        String result = null;
        try {
            // If the MD5 algorithm is unavailable, the catch leaves this copy of the input as the
            // result.
            result = new String(password);
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            // getBytes uses the platform default charset, so non-ASCII input hashes by that
            // encoding.
            byte[] bytes = md5.digest(password.getBytes());
            result = bytesToHex(bytes);

        } catch (NoSuchAlgorithmException ex) {

            ex.printStackTrace();
        }
        return result;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        // 把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            md5str.append(byteToHex((byte)digital));
        }
        return md5str.toString();
    }

    /**
     * Takes the raw bytes from the digest and formats them correct.
     *
     * @param b
     *            the raw byte from the digest.
     * @return the formated bytes.
     */
    private static String byteToHex(byte b) {
        int ret = b;
        if (ret < 0) {
            // Maps the signed byte to 0..255 so it indexes two hex digits: byte -1 becomes 255,
            // giving 15 and 15, "ff", and byte 10 gives 0 and 10, "0a". Each byte therefore always
            // yields two characters.
            ret += 256;
        }
        int m = ret / 16;
        int n = ret % 16;

        return HEX_DIGITS[m] + HEX_DIGITS[n];
    }
}
