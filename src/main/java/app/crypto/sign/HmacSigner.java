/*
 * Signs text with HMAC-SHA1 using the secret given at construction and returns the digest as
 * single-line Base64. sign delegates to hmacBase64, which gets the raw bytes from hmacSha1 and
 * then encodes them.
 */
package app.crypto.sign;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * hmacsha1签名
 */
public class HmacSigner implements Signer {

    private final String secret;

    public HmacSigner(String secret) {
        this.secret = secret;
    }

    /**
     * hmacsha1签名，结果为base64
     */
    private String hmacBase64(String data, String key) {
        byte[] array = hmacSha1(data, key);
        // hmacSha1 returns null whenever key encoding, MAC lookup or init fails, so those failures
        // come back as an empty signature rather than an exception.
        if (array == null) {
            return "";
        }

        String result = Base64.encodeToString(array, Base64.DEFAULT);

        // 注意过滤掉换行符
        result = result.replaceAll("\n", "");
        return result;
    }

    private byte[] hmacSha1(String input, String key) {
        try {
            byte[] buf = key.getBytes("utf-8");
            SecretKeySpec signingKey = new SecretKeySpec(buf, "HmacSHA1");

            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            return mac.doFinal(input.getBytes("utf-8"));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

        } catch (InvalidKeyException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String sign(String input) {
        return hmacBase64(input, secret);
    }
}
