/*
 * Colors every case-insensitive occurrence of a query inside a text and returns a new
 * SpannableString that keeps the text's original casing.
 */
package com.pelmezo.recording2text.view;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighlighter {

    public static SpannableString highlight(int color, String text, String query) {
        // Empty text yields an empty string, and an empty query yields the text with no highlight.
        if (TextUtils.isEmpty(text)) return new SpannableString("");

        if (TextUtils.isEmpty(query)) return new SpannableString(text);

        String lowerCaseText = text.toLowerCase(Locale.ROOT);

        SpannableString spannableString = new SpannableString(text);

        SpannableString spannableStringLowerCase = new SpannableString(lowerCaseText);

        // Quoting makes regex characters in the query match literally, so a query of a.b matches
        // only the three characters a.b.
        String quotedQuery = Pattern.quote(query.toLowerCase(Locale.ROOT));

        Pattern pattern = Pattern.compile("" + quotedQuery);

        // match case-insensitively on the lower-cased copy, color the original text
        Matcher matcher = pattern.matcher(spannableStringLowerCase);

        // Matches do not overlap: for text aaa and query aa, only positions 0 to 2 are colored.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }


}
