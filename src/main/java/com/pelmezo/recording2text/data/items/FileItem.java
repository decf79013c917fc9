package com.pelmezo.recording2text.data.items;

/**
 * A file record of the database's first schema (table FILE_ITEM); DbUpgradeViewModel copies each one into a FileExtItem.
 */
public class FileItem {

    private Long id;
    private String filePath;

    public FileItem(Long id, String filePath) {
        this.id = id;
        this.filePath = filePath;
    }

    public FileItem() {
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
        return "FileItem{" + "id=" + id + ", " + "filePath=" + filePath + '}';
    }
}
