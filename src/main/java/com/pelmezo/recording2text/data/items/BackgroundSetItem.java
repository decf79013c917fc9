package com.pelmezo.recording2text.data.items;

/**
 * Background music of text to speech: whether it is on, the music's URL or path and name, its
 * volume, and the seconds of music before and after the speech. Kept as JSON in TtsConfigStore;
 * isNewBackgroundMusic marks settings of this form (older ones are replaced by the default).
 */
public class BackgroundSetItem {
    public boolean enableBackgroundMusic;
    public String backgroundMusicExtPath = "";
    public String backgroundMusicName = "";
    public int soundVolume = 3;
    public boolean enableAddExtBackgroundMusic;
    public int addBeforeMusicTime;
    public int addAfterMusicTime;
    public boolean isNewBackgroundMusic = true;
    public boolean isLocalBackgroundMusic;

    public BackgroundSetItem() {
    }

    public BackgroundSetItem(BackgroundSetItem other) {
        this.enableBackgroundMusic = other.enableBackgroundMusic;
        this.backgroundMusicExtPath = other.backgroundMusicExtPath;
        this.backgroundMusicName = other.backgroundMusicName;
        this.soundVolume = other.soundVolume;
        this.enableAddExtBackgroundMusic = other.enableAddExtBackgroundMusic;
        this.addBeforeMusicTime = other.addBeforeMusicTime;
        this.addAfterMusicTime = other.addAfterMusicTime;
        this.isNewBackgroundMusic = other.isNewBackgroundMusic;
        this.isLocalBackgroundMusic = other.isLocalBackgroundMusic;
    }

    @Override
    public String toString() {
        return "BackgroundSetItem{enable=" + enableBackgroundMusic + ", path=" + backgroundMusicExtPath + ", name="
                + backgroundMusicName + ", volume=" + soundVolume + ", before=" + addBeforeMusicTime + ", after="
                + addAfterMusicTime + '}';
    }
}
