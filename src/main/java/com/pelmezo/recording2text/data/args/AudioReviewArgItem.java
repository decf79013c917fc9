package com.pelmezo.recording2text.data.args;

import com.pelmezo.recording2text.data.enums.EnPage;

import java.io.Serializable;

/**
 * What the review screen is opened with: the audio file, whether it is opened for the first time
 * (just made or imported), whether its transcript is to be translated, and the main page to go back
 * to.
 */
public class AudioReviewArgItem implements Serializable {
    private String filePath;
    private boolean firstEnter;
    private boolean needTranslate;
    private EnPage page = EnPage.DEFAULT_PAGE;

    public String getFilePath() {
        return filePath;
    }

    public AudioReviewArgItem setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public boolean isFirstEnter() {
        return firstEnter;
    }

    public boolean getFirstEnter() {
        return firstEnter;
    }

    public AudioReviewArgItem setFirstEnter(boolean firstEnter) {
        this.firstEnter = firstEnter;
        return this;
    }

    public boolean isNeedTranslate() {
        return needTranslate;
    }

    public AudioReviewArgItem setNeedTranslate(boolean needTranslate) {
        this.needTranslate = needTranslate;
        return this;
    }

    public EnPage getPage() {
        return page;
    }

    public AudioReviewArgItem setPage(EnPage page) {
        this.page = page;
        return this;
    }

    @Override
    public String toString() {
        return "AudioReviewArgItem{filePath=" + filePath + ", firstEnter=" + firstEnter + ", needTranslate="
                + needTranslate + ", page=" + page + '}';
    }
}
