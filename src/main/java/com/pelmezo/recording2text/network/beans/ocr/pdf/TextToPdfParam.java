package com.pelmezo.recording2text.network.beans.ocr.pdf;

/**
 * A text the backend turns into a document: fileType picks the kind (2 PDF, 6 image), width and height
 * the page size in points (A4 unless set).
 */
public class TextToPdfParam {
    private final String txtContent;
    private int fileType = 2;
    private int width = 595;
    private int height = 842;
    private String fileName = "";

    public TextToPdfParam(String txtContent) {
        this.txtContent = txtContent;
    }

    public String getTxtContent() { return txtContent; }
    public int getFileType() { return fileType; }
    public void setFileType(int fileType) { this.fileType = fileType; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
}
