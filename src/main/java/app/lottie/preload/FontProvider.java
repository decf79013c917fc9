/*
 * Lookups from a font family to a Typeface and from a font name to its family.
 */
package app.lottie.preload;

import android.graphics.Typeface;

public class FontProvider {

    public   Typeface getTypeface(String fontFamily){
        throw null;
    }

    public String getFontFamily(String fontName) {
        throw null;
    }

}
