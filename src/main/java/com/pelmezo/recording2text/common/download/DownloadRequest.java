/*
 * Holds a download's source URL and target file path, both set once in the constructor and read
 * through getters. toString shows both values on separate lines.
 */
package com.pelmezo.recording2text.common.download;

/**
 * 下载请求实体类
 */
public class DownloadRequest {

    private String url;
    private String targetPath;

    public DownloadRequest(String urlStr, String targetFilePath) {
        this.url = urlStr;
        this.targetPath = targetFilePath;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "urlStr:" + url + " \n" + "targetFileAbsPath:" + targetPath;
    }
}
