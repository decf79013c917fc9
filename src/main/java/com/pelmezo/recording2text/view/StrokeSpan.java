/*
 * Fakes a bolder weight by making the span's paint both fill and stroke the glyphs. The stroke
 * width is kept in dp and converted to pixels each time the text is drawn.
 */
package com.pelmezo.recording2text.view;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import com.pelmezo.recording2text.util.DensityUtils;

/**
 * Draws text with an extra stroke so it looks bolder.
 */
public class StrokeSpan extends CharacterStyle {

    private float strokeWidth;

    public StrokeSpan(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public static SpannableString strokeText(String text) {
        // The default stroke is 0.4 dp across the whole string.
        return strokeTextWithWidth(text, 0.4F);
    }

    public static SpannableString strokeTextWithWidth(String text, float width) {
        // Null text yields an empty, unstyled string instead of throwing.
        if (text == null) return new SpannableString("");
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new StrokeSpan(width), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        // The conversion runs on every draw, so strokeWidth always stays in dp.
        tp.setStrokeWidth(DensityUtils.dpToPx(strokeWidth));
    }

}
