/*
 * Computes an MD5 digest as a lowercase hex string, either from a stream or from a file path.
 */
package com.pelmezo.recording2text.common.storage;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5工具类
 */
public class Md5Util {

    /**
     * The stream is read in 1024-byte chunks and closed on success or failure; any exception returns "".
     */
    public static String md5Stream(InputStream fis) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = fis.read(buffer, 0, 1024)) != -1) {
                md5.update(buffer, 0, length);
            }
            fis.close();
            byte[] b = md5.digest();//转成16进制
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < b.length; i++) {
                // Masking turns the signed byte into 0..255. Values below 16 get a leading zero,
                // so byte 0x0A gives "0a" and the digest always becomes 32 characters.
                int temp = b[i] & 0xff;
                if (temp < 16) {
                    result.append("0");
                }
                result.append(Integer.toHexString(temp));
            }
            return result.toString();
        } catch (Exception ex) {
            try {
                fis.close();
            } catch (Exception ignored) {
            }
            return "";
        }
    }

    /**
     * Opening the file is the only step that can fail here, and that returns null. A failure while
     * reading inside md5Stream returns "" instead.
     */
    public static String md5File(String filename) {
        try {
            FileInputStream fis = new FileInputStream(filename);
            return md5Stream(fis);
        } catch (Exception ex) {
            return null;
        }
    }
}
