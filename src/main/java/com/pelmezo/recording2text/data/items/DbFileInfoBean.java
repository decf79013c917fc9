/*
 * Plain mutable bean whose fields Gson writes to and reads from FileExtItem.dbFileInfoJson.
 * FileExtItem.getDbFileInfoBean hands out a freshly parsed copy on each call, so a change made
 * through these setters lasts only once the bean is passed back to setDbFileInfoBean. Every field
 * starts at false, 0 or null, which is also what a row with empty JSON yields.
 */
package com.pelmezo.recording2text.data.items;

/**
 * The per-file state kept as JSON in FileExtItem.dbFileInfoJson: highlight and result badges, the
 * recognition and translation languages and engine, task and share tags, the private and public
 * share links, and where the file came from.
 */
public class DbFileInfoBean {
    /** Newly made or imported file: shown highlighted in the list. */
    private boolean needHighLight;
    /** A finished task's state is shown on the item until the user opens it. */
    private boolean show;
    /** The running recognition was cancelled. */
    private boolean cancel;
    /**
     * Gson stores each field under its field name, so renaming one here makes JSON already kept in
     * rows read back as that field's default (false, 0 or null) under the new name.
     */
    private boolean addSegment;
    private boolean closeTs;
    private long staticStart;
    /**
     * Null until set. FileExtItem.getDbFileInfoBean never returns null, so a caller checks this
     * tag for null rather than the bean.
     */
    private String fileTaskTag;
    private String shareTaskTag;
    /**
     * Kept as strings, not enum constants, so any text in the stored JSON parses, and a language
     * or engine name that matches no constant comes back unchanged.
     */
    private String recognizeLanguage;
    private String translateLanguage;
    private String recognizeEngine;
    /**
     * Reads as 0 when the JSON has no fileSource key or the bean is new.
     */
    private int fileSource;
    private String shareVideoFilePath;
    private String priSCode;
    private String priSTag;
    private String prisUrl;
    private String priSTime;
    private String sTag;
    private String sUrl;

    /**
     * Accessors only read and write this object; nothing here touches the stored row.
     */
    public boolean isNeedHighLight() {
        return needHighLight;
    }

    public void setNeedHighLight(boolean needHighLight) {
        this.needHighLight = needHighLight;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isAddSegment() {
        return addSegment;
    }

    public void setAddSegment(boolean addSegment) {
        this.addSegment = addSegment;
    }

    public boolean isCloseTs() {
        return closeTs;
    }

    public void setCloseTs(boolean closeTs) {
        this.closeTs = closeTs;
    }

    public long getStaticStart() {
        return staticStart;
    }

    public void setStaticStart(long staticStart) {
        this.staticStart = staticStart;
    }

    public String getFileTaskTag() {
        return fileTaskTag;
    }

    public void setFileTaskTag(String fileTaskTag) {
        this.fileTaskTag = fileTaskTag;
    }

    public String getShareTaskTag() {
        return shareTaskTag;
    }

    public void setShareTaskTag(String shareTaskTag) {
        this.shareTaskTag = shareTaskTag;
    }

    public String getRecognizeLanguage() {
        return recognizeLanguage;
    }

    public void setRecognizeLanguage(String recognizeLanguage) {
        this.recognizeLanguage = recognizeLanguage;
    }

    public String getTranslateLanguage() {
        return translateLanguage;
    }

    public void setTranslateLanguage(String translateLanguage) {
        this.translateLanguage = translateLanguage;
    }

    public String getRecognizeEngine() {
        return recognizeEngine;
    }

    public void setRecognizeEngine(String recognizeEngine) {
        this.recognizeEngine = recognizeEngine;
    }

    public int getFileSource() {
        return fileSource;
    }

    public void setFileSource(int fileSource) {
        this.fileSource = fileSource;
    }

    public String getShareVideoFilePath() {
        return shareVideoFilePath;
    }

    public void setShareVideoFilePath(String shareVideoFilePath) {
        this.shareVideoFilePath = shareVideoFilePath;
    }

    public String getPriSCode() {
        return priSCode;
    }

    public void setPriSCode(String priSCode) {
        this.priSCode = priSCode;
    }

    public String getPriSTag() {
        return priSTag;
    }

    public void setPriSTag(String priSTag) {
        this.priSTag = priSTag;
    }

    public String getPrisUrl() {
        return prisUrl;
    }

    public void setPrisUrl(String prisUrl) {
        this.prisUrl = prisUrl;
    }

    public String getPriSTime() {
        return priSTime;
    }

    public void setPriSTime(String priSTime) {
        this.priSTime = priSTime;
    }

    /**
     * Gson reads fields directly, so the JSON key stays sTag whatever these accessor names are;
     * the same holds for sUrl below.
     */
    public String getsTag() {
        return sTag;
    }

    public void setsTag(String sTag) {
        this.sTag = sTag;
    }

    public String getsUrl() {
        return sUrl;
    }

    public void setsUrl(String sUrl) {
        this.sUrl = sUrl;
    }
}
