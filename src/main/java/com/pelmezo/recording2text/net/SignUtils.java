/*
 * Builds the plain string that request signing works on: entries written as key=value and joined
 * by &, with a secret appended straight after the last value. sign and signWithSecret first sort
 * the map by key; sign uses a fixed secret, signWithSecret a given one. joinEntries keeps the
 * caller's order, and toMd5Json returns exactly sign's result.
 */
package com.pelmezo.recording2text.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SignUtils {
    /**
     * 将参数拼接为 key=value 并以 & 连接，末尾追加密钥，去掉开头的 &
     *
     * @param entries 参数列表
     * @param secret  密钥
     * @return the string
     */
    public static String joinEntries(List<Map.Entry<String, Object>> entries, String secret) {
        // Entries are not sorted here but written in list order. Values go through
        // StringBuilder.append, so a null value becomes the text null.
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, Object> etity : entries) {
            stringBuilder.append("&").append(etity.getKey()).append("=").append(etity.getValue());
        }
        // The secret follows the last value with no separator: a=1, b=2 and secret S give
        // &a=1&b=2S, then a=1&b=2S.
        String sign = stringBuilder.append(secret).toString();
        // replaceFirst treats & as a literal. With no entries the result is the bare secret, and a
        // secret that starts with & loses that character.
        return sign.startsWith("&") ? sign.replaceFirst("&", "") : sign;
    }

    /**
     * 对请求参数的key按字符串大小排序，拼接为 key=value&... 并追加默认密钥
     *
     * @param map the map
     * @return the string
     */
    public static String sign(Map<String, Object> map) {

        List<Map.Entry<String, Object>> entries = sortEntries(map);

        String str = "SIGN_SECRET_PLACEHOLDER";// 签名密钥
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, Object> etity : entries) {
            stringBuilder.append("&").append(etity.getKey()).append("=").append(etity.getValue());
        }
        String sign = stringBuilder.append(str).toString();
        if (sign.startsWith("&")) {
            sign = sign.replaceFirst("&", "");
        }
        return sign;
    }
    /**
     * 对请求参数的key按字符串大小排序，拼接为 key=value&... 并追加指定密钥
     *
     * @param map the map
     * @param secret 密钥
     * @return the string
     */
    public static String signWithSecret(Map<String, Object> map, String secret) {
        List<Map.Entry<String, Object>> entries = sortEntries(map);
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, Object> etity : entries) {
            stringBuilder.append("&").append(etity.getKey()).append("=").append(etity.getValue());
        }
        String sign = stringBuilder.append(secret).toString();
        if (sign.startsWith("&")) {
            sign = sign.replaceFirst("&", "");
        }
        return sign;
    }

    /** The string the datasign is the MD5 of: the same as {@link #sign(Map)}. */
    public static String toMd5Json(Map<String, Object> map) {
        return sign(map);
    }

    private static ArrayList<Map.Entry<String, Object>> sortEntries(Map<String, Object> map) {
        ArrayList<Map.Entry<String, Object>> entries = new ArrayList<>(map.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                // String.compareTo orders by UTF-16 code unit, so uppercase keys sort before
                // lowercase ones (B before a). A null key throws NullPointerException.
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        return new ArrayList<>(entries);
    }
}
