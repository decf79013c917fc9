/*
 * Orders LanguageBean items by sort letters: empty letters go last, "@" before any other non-empty
 * value, "#" after any other non-empty value, and the rest by String.compareTo.
 */
package com.pelmezo.recording2text.settings2;

import android.text.TextUtils;

import com.pelmezo.recording2text.data.items.LanguageBean;

import java.util.Comparator;

public class LanguageComparator implements Comparator<LanguageBean> {
    @Override
    public int compare(LanguageBean o1, LanguageBean o2) {
        if (o1 != null && o2 != null) {
            String str1 = o1.getSortLetters();
            String str2 = o2.getSortLetters();
            if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
                // ("", "en") gives 1 and ("en", "") gives -1, so empty values sort after filled
                // ones, and two empty values tie.
                return TextUtils.isEmpty(str1) ? (TextUtils.isEmpty(str2) ? 0 : 1) : -1;
            }
            if (str1.equals(str2)) {
                return 0;
            }
            if(!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
            // "@" against "#" gives -1 and "#" against "@" gives 1, so "@" always leads.
            if (str1.equals("@") || str2.equals("#")) {
                return -1;
            } else if (str1.equals("#") || str2.equals("@")) {
                return 1;
            } else {
                // Compare two initials letters
                return str1.compareTo(str2);
            }
            }
        }
        // Reached when either bean is null, and it returns 1 whichever side is null.
        return 1;
    }
}
