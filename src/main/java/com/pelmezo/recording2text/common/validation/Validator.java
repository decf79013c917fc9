package com.pelmezo.recording2text.common.validation;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用的校验器
 */
public class Validator {

    /**
     * 手机号格式校验
     * 标准的手机号由 11 位数字组成。
     * 正则结构：
     * ^: 表示字符串的开始。
     * 1: 表示必须以数字 '1' 开头。这是手机号码的第一个数字。
     * <p>
     * [3-9]: 表示第二个数字必须是 '3' 到 '9' 中的任意一个数字。
     * <p>
     * \d: 表示一个数字字符。 {9}: 表示前面的 \d 必须重复 9 次。
     * 这意味着接下来的 9 位必须是数字。
     * <p>
     * $: 表示字符串的结束。
     * ^1[3-9]\d{9}$: 匹配以 '1' 开头，第二个数字是 '3' 到 '9' 之间，且总共有 11 位数字的字符串。
     */
    public static boolean isPhoneNumber(String phoneNumber) {


        // phoneNumber must be non-null, since the matcher is built from it directly.
        String regex = "^1[3-9]\\d{9}$";
        Pattern pattern = Pattern.compile(regex);
        // matches() tests the whole string, e.g. "13812345678" passes while "12812345678" and
        // 12-digit input fail.
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    public static boolean isFourChars(String str) {
        // Null and empty input return false; any other string passes only if it is exactly 4 chars
        // long.
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        return str.length() == 4;
    }


    public static boolean isFourCharCode(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        return str.length() == 4;
    }

}
