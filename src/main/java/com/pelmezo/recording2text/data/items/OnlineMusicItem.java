package com.pelmezo.recording2text.data.items;

/**
 * One background music of the online list: its folder on the media server (extPath), file name
 * and size text, where it is saved once downloaded, its download state (4 = downloaded) and whether
 * it is playing.
 */
public class OnlineMusicItem {
    public static final int DOWNLOADED = 4;

    private final String extPath;
    private final String musicName;
    private final String musicSize;
    private String savePath;
    private int downloadStatus;
    private boolean playing;

    public OnlineMusicItem(String extPath, String musicName, String musicSize) {
        this.extPath = extPath;
        this.musicName = musicName;
        this.musicSize = musicSize;
    }

    public String getExtPath() {
        return extPath;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicSize() {
        return musicSize;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public boolean isDownloaded() {
        return downloadStatus == DOWNLOADED;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
