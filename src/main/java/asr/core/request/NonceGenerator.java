/*
 * Builds a 16-character hex nonce. It joins a random seed made once per class load, a scaled
 * timestamp, eight random alphanumerics and the millisecond clock, then takes the middle of the
 * MD5 hex digest.
 */
package asr.core.request;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.UUID;

public class NonceGenerator {
    /**
     * 随机种子
     */
    private static String randomSeed = String.valueOf(UUID.randomUUID().hashCode());

    /**
     * md5哈希算法
     *
     * @param text
     *            源字符串
     * @param is32
     *            true返回32位，否则返回中间16位
     * @return 混淆后的字符串
     */
    private static String md5Hex(String text, boolean is32) {
        StringBuffer end = new StringBuffer("");
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(text.getBytes());
            byte[] b = md5.digest();
            for (int i = 0; i < b.length; i++) {
                // Bytes are signed, so adding 256 maps -1 to 255 ("ff"); values below 16 get a
                // leading zero, e.g. 10 becomes "0a", keeping two digits per byte.
                int c = b[i];
                if (c < 0) {
                    c += 256;
                }
                if (c < 16) {
                    end.append("0");
                }
                end.append(Integer.toHexString(c));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (is32) {
            return end.toString();
        } else {
            // The 16-byte digest gives 32 hex characters; indexes 8 through 23 are the middle 16.
            return end.toString().substring(8, 24);
        }
    }

    /**
     * 获取指定个数随机字符串
     *
     * @param degree
     *            获取多少位字符串
     * @return 返回随机字符串
     */
    private static String randomString(int degree) {
        char[] str = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890".toCharArray();
        Random random = new Random();
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < degree; i++) {
            // The alphabet holds 62 characters, so nextInt(62) can pick any of them.
            result.append(str[random.nextInt(62)]);
        }
        return result.toString();
    }

    /**
     * 随机生成数： 随机数种子 拼接 时间戳 八位随机字符串 时间戳(毫秒值) 然后md5加密 取其中16位
     */
    public static String generateNonce() {
        // Milliseconds times one million, as a decimal string; the clock is read again on the next
        // line, so the two values can differ.
        String timestamp = System.currentTimeMillis() * 1000 * 1000 + "";
        long timeMillis = System.currentTimeMillis();
        String randomText = randomString(8);
        String nonce = randomSeed + timestamp + randomText + timeMillis;
        return md5Hex(nonce, false);
    }

}
