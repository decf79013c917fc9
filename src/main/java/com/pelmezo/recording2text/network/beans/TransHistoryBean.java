package com.pelmezo.recording2text.network.beans;

/**
 * A transcription history row of the database's first schema (table TRANS_HISTORY_BEAN), looked up by file path when the records are upgraded.
 */
public class TransHistoryBean {

    private Long id;
    private String filePath;

    public TransHistoryBean(Long id, String filePath) {
        this.id = id;
        this.filePath = filePath;
    }

    public TransHistoryBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "TransHistoryBean{" + "id=" + id + ", " + "filePath=" + filePath + '}';
    }
}
