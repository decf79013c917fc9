package com.pelmezo.recording2text.data.items;

import com.pelmezo.recording2text.data.enums.EnLanguageCountry;

/**
 * One language of voice translation: its language-region code (for example "en-GB"), display name,
 * flag drawable name, the short code the translation server takes, the speech synthesis code, the
 * text of the record button while it listens, and the letter the language list is sorted under.
 * Stored as JSON for the left and right language of the translation screen.
 */
public class LanguageBean {
    private String languagecode;
    private String languageShot;
    private String flagId;
    private String fanyiCode;
    private String ttsCode;
    private String done;
    private String sortLetters;

    public String getLanguagecode() {
        return languagecode;
    }

    public void setLanguagecode(String languagecode) {
        this.languagecode = languagecode;
    }

    /** The language of languagecode, Mandarin when it is unset or unknown. */
    public EnLanguageCountry getEnLanguageCode() {
        return EnLanguageCountry.Companion.toEnum(languagecode == null ? "" : languagecode);
    }

    public String getLanguageShot() {
        return languageShot;
    }

    public void setLanguageShot(String languageShot) {
        this.languageShot = languageShot;
    }

    public String getFlagId() {
        return flagId;
    }

    public void setFlagId(String flagId) {
        this.flagId = flagId;
    }

    public String getFanyiCode() {
        return fanyiCode;
    }

    public void setFanyiCode(String fanyiCode) {
        this.fanyiCode = fanyiCode;
    }

    public String getTtsCode() {
        return ttsCode;
    }

    public void setTtsCode(String ttsCode) {
        this.ttsCode = ttsCode;
    }

    public String getDone() {
        return done;
    }

    public void setDone(String done) {
        this.done = done;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public String toString() {
        return "LanguageBean{languagecode=" + languagecode + ", languageShot=" + languageShot + ", fanyiCode=" + fanyiCode
                + ", ttsCode=" + ttsCode + '}';
    }
}
