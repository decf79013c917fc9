/*
 * Carries one voice-translation entry as a mutable bean with a getter and a setter for each field
 * and no logic of its own. It is filled in one step by the nine-argument constructor, or by the
 * empty constructor followed by setters. Nothing here checks the fields or links them to each
 * other, so the caller must keep the languages, the texts and the status consistent.
 */
package com.pelmezo.recording2text.data.items;

/**
 * One voice-translation entry (table SHOT_VOICE_BEAN): source text, translation, languages, the recorded wav and its status.
 */
public class ShotVoiceBean {

    /**
     * id is a boxed Long and stays null until it is set, while recordTypeValue is an int and reads
     * 0 when it was never set.
     */
    private Long id;
    private int recordTypeValue;
    private String translateSource;
    /**
     * Only the no-argument constructor keeps this default of "0". The full constructor overwrites
     * it with whatever is passed, null included, so callers of that constructor cannot rely on the
     * default.
     */
    private String wavFileName = "0";
    private String textToVoiceCode;
    private String sourceLanguage;
    private String targetLanguage;
    private String afterTranslateString;
    private String status;

    /**
     * Each argument is stored as given, in declaration order, without any check. sourceLanguage
     * and targetLanguage are both Strings, so swapping them still compiles and the two values are
     * simply stored in the wrong fields.
     */
    public ShotVoiceBean(Long id, int recordTypeValue, String translateSource, String wavFileName, String textToVoiceCode, String sourceLanguage, String targetLanguage, String afterTranslateString, String status) {
        this.id = id;
        this.recordTypeValue = recordTypeValue;
        this.translateSource = translateSource;
        this.wavFileName = wavFileName;
        this.textToVoiceCode = textToVoiceCode;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.afterTranslateString = afterTranslateString;
        this.status = status;
    }

    public ShotVoiceBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getRecordTypeValue() {
        return recordTypeValue;
    }

    public void setRecordTypeValue(int recordTypeValue) {
        this.recordTypeValue = recordTypeValue;
    }

    public String getTranslateSource() {
        return translateSource;
    }

    public void setTranslateSource(String translateSource) {
        this.translateSource = translateSource;
    }

    public String getWavFileName() {
        return wavFileName;
    }

    public void setWavFileName(String wavFileName) {
        this.wavFileName = wavFileName;
    }

    public String getTextToVoiceCode() {
        return textToVoiceCode;
    }

    public void setTextToVoiceCode(String textToVoiceCode) {
        this.textToVoiceCode = textToVoiceCode;
    }

    public String getSourceLanguage() {
        return sourceLanguage;
    }

    public void setSourceLanguage(String sourceLanguage) {
        this.sourceLanguage = sourceLanguage;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }

    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }

    public String getAfterTranslateString() {
        return afterTranslateString;
    }

    public void setAfterTranslateString(String afterTranslateString) {
        this.afterTranslateString = afterTranslateString;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // All nine fields are printed without quotes, so a null shows as null and an empty string
        // leaves nothing after the equals sign.
        return "ShotVoiceBean{" + "id=" + id + ", " + "recordTypeValue=" + recordTypeValue + ", " + "translateSource=" + translateSource + ", " + "wavFileName=" + wavFileName + ", " + "textToVoiceCode=" + textToVoiceCode + ", " + "sourceLanguage=" + sourceLanguage + ", " + "targetLanguage=" + targetLanguage + ", " + "afterTranslateString=" + afterTranslateString + ", " + "status=" + status + '}';
    }
}
