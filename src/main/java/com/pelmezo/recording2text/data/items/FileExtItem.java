/*
 * Holds one library row: the stored columns, set through chainable setters or the full
 * constructor, plus transient state that a list screen sets while it shows the row. Gson parses
 * three columns that hold JSON anew on every read, and the helper setters of two of them rewrite
 * the whole document. Helper getters therefore return detached copies, and helper setters read,
 * change and write back the whole column. Folder rows are told apart only by fileType, and
 * getFolderName and setFolderName are another view of extString1.
 */
package com.pelmezo.recording2text.data.items;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelmezo.recording2text.network.beans.TransHistoryBean;
import com.pelmezo.recording2text.network.beans.cloud.upload.CloudFileInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * A file or folder of the app's library (table FILE_EXT_ITEM, see FileExtItemDao).
 * <p>
 * Besides its columns it carries the list state of one row (playing, position, selection, the
 * mixing range and volume, the loaded waveform), which is not stored. Folders are rows whose
 * fileType is "FOLDER"; a file's folder name is kept in extString1, its waveform and tag files in
 * extJson1 (an AudioInfoItem), its processing and share state in dbFileInfoJson (a DbFileInfoBean)
 * and its cloud upload in dbShareFileInfoJson (a CloudFileInfoBean). Column setters return the
 * item so that changes can be chained.
 */
public class FileExtItem implements Serializable {
    /**
     * isDbFolder compares fileType with this value case-sensitively, so "folder" or any other text
     * counts as a file.
     */
    public static final String FOLDER = "FOLDER";

    /**
     * Boxed Long, so it stays null on an item built with the no-arg constructor or
     * createRootFolder until setId gives it a value.
     */
    private Long id;
    private String filePath;
    private long createTime;
    private String recognizeFilePath;
    private String translateFilePath;
    private String tasktag;
    private String state;
    private String fileType;
    private long audioLength;
    private long fileSize;
    private String dbFileInfoJson;
    private String dbShareFileInfoJson;
    private String extString1;
    private String extString2;
    private String extJson1;
    private String extJson2;
    private String extJson3;
    private String extJson4;
    private String extJson5;

    /**
     * These fields are not persisted: Java serialization skips them, and Gson does too by default.
     * A copy made by Java deserialization gets 0, false or null in each, rightProgress and volume
     * included, because field initializers do not run then; an item built with either constructor
     * gets 1f and 100.
     */
    private transient boolean playing;
    private transient long curPos;
    private transient boolean selected;
    private transient boolean hideSortView;
    private transient boolean mixingPlaying;
    private transient float playProgress;
    private transient float leftProgress;
    /**
     * With leftProgress at 0, this starts a new item's range at 0 to 1.
     */
    private transient float rightProgress = 1f;
    private transient int volume = 100;
    private transient List<Short> waveList;
    private transient float maxV;
    private transient boolean leftChannel;
    private transient boolean uploading;

    /**
     * Takes every stored column in the order it is declared; the transient fields keep their
     * initial values, so rightProgress is 1f and volume is 100 on an item built here.
     */
    public FileExtItem(Long id, String filePath, long createTime, String recognizeFilePath, String translateFilePath, String tasktag, String state, String fileType, long audioLength, long fileSize, String dbFileInfoJson, String dbShareFileInfoJson, String extString1, String extString2, String extJson1, String extJson2, String extJson3, String extJson4, String extJson5) {
        this.id = id;
        this.filePath = filePath;
        this.createTime = createTime;
        this.recognizeFilePath = recognizeFilePath;
        this.translateFilePath = translateFilePath;
        this.tasktag = tasktag;
        this.state = state;
        this.fileType = fileType;
        this.audioLength = audioLength;
        this.fileSize = fileSize;
        this.dbFileInfoJson = dbFileInfoJson;
        this.dbShareFileInfoJson = dbShareFileInfoJson;
        this.extString1 = extString1;
        this.extString2 = extString2;
        this.extJson1 = extJson1;
        this.extJson2 = extJson2;
        this.extJson3 = extJson3;
        this.extJson4 = extJson4;
        this.extJson5 = extJson5;
    }

    public FileExtItem() {
    }

    /** The library's root as a folder item: its path is the music directory, whose folder name is the root's (null). */
    public static FileExtItem createRootFolder() {
        // Only the path and type are set. The id, extString1 and createTime stay null or 0, so
        // getFolderName returns null, the root's folder name.
        return new FileExtItem().setFilePath(com.pelmezo.recording2text.common.storage.StoragePaths.getMusicDir()).setFileType(FOLDER);
    }

    public Long getId() {
        return id;
    }

    public FileExtItem setId(Long id) {
        this.id = id;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public FileExtItem setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public long getCreateTime() {
        return createTime;
    }

    public FileExtItem setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    /** The transcript's path; empty (never null) while the file has none. */
    public String getRecognizeFilePath() {
        // The field itself may still hold null, which the setter and the constructor accept;
        // callers can test this result with isEmpty and need no null check.
        return recognizeFilePath == null ? "" : recognizeFilePath;
    }

    public FileExtItem setRecognizeFilePath(String recognizeFilePath) {
        this.recognizeFilePath = recognizeFilePath;
        return this;
    }

    public String getTranslateFilePath() {
        return translateFilePath;
    }

    public FileExtItem setTranslateFilePath(String translateFilePath) {
        this.translateFilePath = translateFilePath;
        return this;
    }

    public String getTasktag() {
        return tasktag;
    }

    public FileExtItem setTasktag(String tasktag) {
        this.tasktag = tasktag;
        return this;
    }

    public String getState() {
        return state;
    }

    public FileExtItem setState(String state) {
        this.state = state;
        return this;
    }

    public String getFileType() {
        return fileType;
    }

    public FileExtItem setFileType(String fileType) {
        this.fileType = fileType;
        return this;
    }

    public long getAudioLength() {
        return audioLength;
    }

    public FileExtItem setAudioLength(long audioLength) {
        this.audioLength = audioLength;
        return this;
    }

    public long getFileSize() {
        return fileSize;
    }

    public FileExtItem setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public String getDbFileInfoJson() {
        return dbFileInfoJson;
    }

    public FileExtItem setDbFileInfoJson(String dbFileInfoJson) {
        this.dbFileInfoJson = dbFileInfoJson;
        return this;
    }

    public String getDbShareFileInfoJson() {
        return dbShareFileInfoJson;
    }

    public FileExtItem setDbShareFileInfoJson(String dbShareFileInfoJson) {
        this.dbShareFileInfoJson = dbShareFileInfoJson;
        return this;
    }

    public String getExtString1() {
        return extString1;
    }

    public FileExtItem setExtString1(String extString1) {
        this.extString1 = extString1;
        return this;
    }

    public String getExtString2() {
        return extString2;
    }

    public FileExtItem setExtString2(String extString2) {
        this.extString2 = extString2;
        return this;
    }

    public String getExtJson1() {
        return extJson1;
    }

    public FileExtItem setExtJson1(String extJson1) {
        this.extJson1 = extJson1;
        return this;
    }

    public String getExtJson2() {
        return extJson2;
    }

    public FileExtItem setExtJson2(String extJson2) {
        this.extJson2 = extJson2;
        return this;
    }

    public String getExtJson3() {
        return extJson3;
    }

    public FileExtItem setExtJson3(String extJson3) {
        this.extJson3 = extJson3;
        return this;
    }

    public String getExtJson4() {
        return extJson4;
    }

    public FileExtItem setExtJson4(String extJson4) {
        this.extJson4 = extJson4;
        return this;
    }

    public String getExtJson5() {
        return extJson5;
    }

    public FileExtItem setExtJson5(String extJson5) {
        this.extJson5 = extJson5;
        return this;
    }
    public boolean isDbFolder() {
        // Calling equals on the constant is null-safe: a row whose fileType is null is treated as
        // a file.
        return FOLDER.equals(fileType);
    }

    /** The library folder the file is in; null for the root. */
    public String getFolderName() {
        // Shares extString1 with getExtString1 and setExtString1, so writing under either name
        // changes the other.
        return extString1;
    }

    public FileExtItem setFolderName(String folderName) {
        this.extString1 = folderName;
        return this;
    }

    /** A copy read from extJson1; write it back with setAudioInfoItem. */
    public AudioInfoItem getAudioInfoItem() {
        // Parses extJson1 with a new Gson on each call. Empty or null text, or the JSON text null,
        // gives a fresh AudioInfoItem, while text that is not valid JSON makes Gson throw. Changes
        // to the result reach the column only through setAudioInfoItem.
        AudioInfoItem item = TextUtils.isEmpty(extJson1) ? null : new Gson().fromJson(extJson1, AudioInfoItem.class);
        return item == null ? new AudioInfoItem() : item;
    }

    public FileExtItem setAudioInfoItem(AudioInfoItem audioInfoItem) {
        // Replaces the whole column. Passing null stores the text null, which getAudioInfoItem
        // then reads back as a fresh default item.
        this.extJson1 = new Gson().toJson(audioInfoItem);
        return this;
    }

    public String getWaveGraphPath() {
        return getAudioInfoItem().getWgPath();
    }

    public void setWaveGraphPath(String waveGraphPath) {
        // Read, change, write back: each of these setters parses extJson1 again, so the other
        // values in it survive. A copy taken by getAudioInfoItem before this call and written back
        // after it would drop the new wave path.
        AudioInfoItem item = getAudioInfoItem();
        item.setWgPath(waveGraphPath);
        setAudioInfoItem(item);
    }

    public String getTagPath() {
        return getAudioInfoItem().getTagPath();
    }

    public void setTagPath(String tagPath) {
        AudioInfoItem item = getAudioInfoItem();
        item.setTagPath(tagPath);
        setAudioInfoItem(item);
    }

    public float getMaxVolume() {
        // Reads the stored value inside extJson1, not the transient maxV field. setMaxV changes
        // what getMaxV returns but leaves this value alone, and setMaxVolume leaves getMaxV alone.
        return getAudioInfoItem().getMaxV();
    }

    public void setMaxVolume(float maxVolume) {
        AudioInfoItem item = getAudioInfoItem();
        item.setMaxV(maxVolume);
        setAudioInfoItem(item);
    }

    /** A copy read from dbFileInfoJson, never null; write it back with setDbFileInfoBean. */
    public DbFileInfoBean getDbFileInfoBean() {
        // Parses the same way as getAudioInfoItem: an empty column gives a new bean with every
        // default, and invalid JSON throws.
        DbFileInfoBean bean = TextUtils.isEmpty(dbFileInfoJson) ? null : new Gson().fromJson(dbFileInfoJson, DbFileInfoBean.class);
        return bean == null ? new DbFileInfoBean() : bean;
    }

    public FileExtItem setDbFileInfoBean(DbFileInfoBean bean) {
        this.dbFileInfoJson = new Gson().toJson(bean);
        return this;
    }

    /** The cloud upload of this file, or null when it was never uploaded. */
    public CloudFileInfoBean getCloudFileInfoBean() {
        // Unlike the other two parsed columns, this returns null rather than a default, and the
        // column is written only as raw text through setDbShareFileInfoJson; callers must check
        // for null.
        return TextUtils.isEmpty(dbShareFileInfoJson) ? null : new Gson().fromJson(dbShareFileInfoJson, CloudFileInfoBean.class);
    }

    /** The cloud file tag of this file, or null. */
    public String getFileTag() {
        // Null both when nothing was uploaded and when the stored upload has no tag, so a null
        // result does not tell these cases apart.
        CloudFileInfoBean bean = getCloudFileInfoBean();
        return bean == null ? null : bean.getFiletag();
    }

    /** Takes over a record of the first schema. */
    public void setFileItem(FileItem fileItem) {
        // Overwrites filePath, even with null, and takes nothing else from the record; every other
        // column is left as it was.
        this.filePath = fileItem.getFilePath();
    }

    /** Takes over the transcription history of the first schema. */
    public void setTransHistoryBean(TransHistoryBean bean) {
        // Keeps an existing path: the history's path is taken only when filePath is null or empty,
        // so for an item whose path is a.mp3 the call changes nothing.
        if (TextUtils.isEmpty(filePath)) {
            this.filePath = bean.getFilePath();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public long getCurPos() {
        return curPos;
    }

    public void setCurPos(long curPos) {
        this.curPos = curPos;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getHideSortView() {
        return hideSortView;
    }

    public void setHideSortView(boolean hideSortView) {
        this.hideSortView = hideSortView;
    }

    public boolean isMixingPlaying() {
        return mixingPlaying;
    }

    public void setMixingPlaying(boolean mixingPlaying) {
        this.mixingPlaying = mixingPlaying;
    }

    public float getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(float playProgress) {
        this.playProgress = playProgress;
    }

    public float getLeftProgress() {
        return leftProgress;
    }

    public void setLeftProgress(float leftProgress) {
        this.leftProgress = leftProgress;
    }

    public float getRightProgress() {
        return rightProgress;
    }

    public void setRightProgress(float rightProgress) {
        this.rightProgress = rightProgress;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public List<Short> getWaveList() {
        return waveList;
    }

    public void setWaveList(List<Short> waveList) {
        // Keeps the given list itself, so later changes to that list show here.
        this.waveList = waveList;
    }

    public float getMaxV() {
        return maxV;
    }

    public void setMaxV(float maxV) {
        this.maxV = maxV;
    }

    public boolean isLeftChannel() {
        return leftChannel;
    }

    public void setLeftChannel(boolean leftChannel) {
        this.leftChannel = leftChannel;
    }

    public boolean getUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    @Override
    public String toString() {
        // Prints the main columns and the folder name only; the JSON columns, the sizes and the
        // list state are left out.
        return "FileExtItem{id=" + id + ", filePath=" + filePath + ", fileType=" + fileType + ", state=" + state
                + ", tasktag=" + tasktag + ", folder=" + extString1 + ", createTime=" + createTime + '}';
    }
}
