package com.pelmezo.recording2text.text.masking;

public class PhoneNumberMasker {

    /**
     * Masks the 4 characters at indexes 3 to 6, but only for inputs longer than 7 characters.
     * Example: "13812345678" becomes "138****5678".
     */
    public static String maskPhone(String input) {
        int length = 7;
        if (input != null && input.length() > length) {
            // Only the 4 characters at indexes 3 to 6 are replaced, wherever else they occur.
            return input.substring(0, 3) + "****" + input.substring(7);
        }
        // Null input and inputs of 7 or fewer characters come back unchanged.
        return input;
    }
}
