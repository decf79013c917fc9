package com.pelmezo.recording2text.text.masking;

public class PhoneNumberMasker {

    /**
     * Masks the 4 characters at indexes 3 to 6, but only for inputs longer than 7 characters.
     * Example: "13812345678" becomes "138****5678".
     */
    public static String maskPhone(String input) {
        int length = 7;
        if (input != null && input.length() > length) {
            // replace() changes every occurrence of that 4-character text, not only the one at
            // index 3.
            return input.replace(input.substring(3, 7), "****");
        }
        // Null input and inputs of 7 or fewer characters come back unchanged.
        return input;
    }
}
