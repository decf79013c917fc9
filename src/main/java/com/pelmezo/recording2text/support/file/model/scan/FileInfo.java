/*
 * Holds one scanned file's path, name, size, timestamp, source key, selection flag, position and
 * group. It is filled either from a File on disk or from stored values. getChecksum lazily
 * computes the file's duration through AudioFileDurationKt on first use and caches it, with -100
 * meaning not yet computed. clone copies the fields shallowly.
 */
package com.pelmezo.recording2text.support.file.model.scan;

import com.pelmezo.recording2text.feature.audio.AudioFileDurationKt;
import com.pelmezo.recording2text.scan.location.ScanPaths;

import java.io.File;
import java.util.Locale;

public class FileInfo implements Cloneable {
    private String path;
    private String name;
    private long lastModified;
    private long fileSize = 0L;
    private String key;
    private boolean checked = false;

    private long position = 0;
    /**
     * -100 marks "not computed"; if the duration lookup itself returns -100, it is recomputed on
     * every call.
     */
    private long checksum = -100;
    private Long groupId;

    public FileInfo(String path) {
        this.path = path;
    }

    public String getKey() {
        return key;
    }

    public long getPosition() {
        return position;
    }

    public long getChecksum() {
        if (checksum == -100) {
            // Uses the path at first call; a later setPath does not refresh the cached value. The
            // path must be non-null here, since new File(null) throws.
            checksum = AudioFileDurationKt.getFileDuration(new File(this.path));
        }
        return checksum;
    }

    public String getName() {
        return name;
    }

    public Long getGroupId() {
        return groupId;
    }

    public String getPath() {
        return path;
    }

    public long getLastModified() {
        return lastModified;
    }

    public long getFileSize() {
        return fileSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setName(String s) {
        this.name = s;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * The key is classified from the lowercased absolute path. For a missing file, File reports
     * length and lastModified as 0.
     */
    public FileInfo(File absPath) {
        this.path = absPath.getAbsolutePath();
        this.key = ScanPaths.classifySource(path.toLowerCase(Locale.ROOT));
        this.name = absPath.getName();
        this.fileSize = absPath.length();
        this.lastModified = absPath.lastModified();
    }

    /**
     * fileSize stays 0 here and the duration is computed only when getChecksum is called.
     */
    public FileInfo(Long groupId, String path, String name, long lastModified, String key) {
        this.groupId = groupId;
        this.path = path;
        this.name = name;
        this.lastModified = lastModified;
        this.key = key;
    }

    /**
     * Leaves path null, so setPath must be called before getChecksum.
     */
    public FileInfo() {

    }

}
