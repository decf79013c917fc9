/*
 * MD5 helpers that return lowercase hex strings. md5 builds the hex through BigInteger and pads it
 * to 32 digits, hashing null as an empty string. md5Hex formats each byte as two hex digits and
 * returns an empty string for null or empty input.
 */
package com.pelmezo.recording2text.util.hash;

import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String padHex32(String md5Hex){
        if(md5Hex == null){
            md5Hex = "";
        }
        if(md5Hex.length() < 32){
            // Adds one zero per call until the string reaches 32 characters; null becomes 32
            // zeros.
            return padHex32("0" + md5Hex);
        }
        return md5Hex;
    }

    public static String md5(String string){
        try {
            if(string == null){
                string = "";
            }
            MessageDigest m = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            m.update(string.getBytes());
            // Signum 1 keeps the value non-negative. toString drops leading zeros, so a digest
            // starting 0x0a gives 31 digits, which padHex32 restores.
            BigInteger i = new BigInteger(1,m.digest());
            String s = i.toString(16);
            return padHex32(s);
        } catch (Exception e) {
            throw new RuntimeException("MD5加密错误:"+e.getMessage(),e);
        }
    }
    public static String md5Hex(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // The mask turns a signed byte into 0 to 255, so byte -1 becomes "ff"; one-digit
                // results like "5" are padded to "05".
                int temp = b & 0xff;
                String str = Integer.toHexString(temp);
                if (str.length() == 1) {
                    str = "0" + str;
                }
                result.append(str);
            }
            return result.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }
}
