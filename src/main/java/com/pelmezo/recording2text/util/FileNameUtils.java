/*
 * Checks file names against a fixed pattern of forbidden names and characters.
 */
package com.pelmezo.recording2text.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileNameUtils {
    /**
     * 验证字符串是否为正确的文件名<br>
     * 错误返回 false
     */
    public static boolean isValidFileName(String fileName) {
        return !hasInvalidChars(fileName);
    }

    public static boolean hasInvalidChars(String fileName) {

        // The first alternative matches only when the whole name is exactly an uppercase reserved
        // device name such as CON or COM3, so "con" and "CON.txt" pass. The second matches any
        // control character 0x00-0x1f, backslash, ?, *, :, ;, the two zero-width characters, |, /,
        // < or >. find() reports a match anywhere in the name, so "a:b" is invalid.
        String regEx = "^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)";

        Pattern pt = Pattern.compile(regEx);

        Matcher mc = pt.matcher(fileName);

        return mc.find();
    }
}
