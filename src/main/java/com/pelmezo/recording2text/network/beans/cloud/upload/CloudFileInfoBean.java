package com.pelmezo.recording2text.network.beans.cloud.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * One file of a cloud upload task: its index in the task, name, size and MD5, and the file tag the
 * server gives it once the upload is merged. Stored as JSON in FileExtItem.dbShareFileInfoJson.
 */
public class CloudFileInfoBean {
    private int fileindex;
    private String filename;
    private long filesize;
    private String filehash;
    private String filetag;

    public CloudFileInfoBean() {
    }

    public CloudFileInfoBean(File file) {
        this.filename = file.getName();
        this.filesize = file.length();
        this.filehash = md5Of(file);
    }

    private static String md5Of(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** A file that could not be read (no size or no hash) can't be uploaded. */
    public boolean isValid() {
        return filesize > 0 && filehash != null && !filehash.isEmpty();
    }

    public int getFileindex() {
        return fileindex;
    }

    public void setFileindex(int fileindex) {
        this.fileindex = fileindex;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public String getFilehash() {
        return filehash;
    }

    public void setFilehash(String filehash) {
        this.filehash = filehash;
    }

    public String getFiletag() {
        return filetag;
    }

    public void setFiletag(String filetag) {
        this.filetag = filetag;
    }

    @Override
    public String toString() {
        return "CloudFileInfoBean{fileindex=" + fileindex + ", filename=" + filename + ", filesize=" + filesize
                + ", filehash=" + filehash + ", filetag=" + filetag + '}';
    }
}
