/*
 * An AppCompatEditText that reads android:maxLength from its layout attributes and, once a
 * listener is set, enforces that cap with its own input filter. The filter trims oversized inserts
 * and notifies the listener whenever text is cut or rejected.
 */
package com.pelmezo.recording2text.view.edittext;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.pelmezo.recording2text.util.Logger;

public class MaxLengthEditText extends AppCompatEditText {

    /**
     * Used when the layout gives no maxLength; readMaxLength only overwrites it with a value of
     * zero or more.
     */
    private int maxLength = Integer.MAX_VALUE - 1;

    public interface MaxLengthListener {
        void onMaxLengthReached(int maxLength);
    }

    public MaxLengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readMaxLength(attrs);
    }

    private void readMaxLength(AttributeSet attrs) {
        int attr = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", -1);
        if (attr >= 0) {
            this.maxLength = attr;
        }
    }

    public void setMaxLengthEditTextListener(MaxLengthListener listener) {
        if (maxLength > -1) {
            // Replaces any filters set on the view before, so this filter is the only one left in
            // place afterwards.
            this.setFilters(new InputFilter[]{new MaxLengthFilter(maxLength, listener)});
        }
    }

    static class MaxLengthFilter implements InputFilter {

        private final int maxLength;

        private final MaxLengthListener listener;

        public MaxLengthFilter(int max, MaxLengthListener listener) {
            this.maxLength = max;
            this.listener = listener;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left once the replaced range is removed. For example, with a cap of 10, 8
            // characters present, nothing selected and "abcd" inserted, keep is 2, so only "ab" is
            // kept and the listener fires.
            int keep = maxLength - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                listener.onMaxLengthReached(maxLength);
                Logger.logWtf("MaxLengthEditTextListener", "filter A " + keep);
                return "";
            } else if (keep >= end - start) {
                Logger.logWtf("MaxLengthEditTextListener", "filter B  " + keep);
                return null; // keep original
            } else {
                Logger.logWtf("MaxLengthEditTextListener", "filter C " + keep);
                listener.onMaxLengthReached(maxLength);
                keep += start;
                // If the cut would end just after a high surrogate, that surrogate pair is dropped
                // whole instead of being split; if nothing is left, the insert is rejected.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                return source.subSequence(start, keep);
            }
        }
    }
}
