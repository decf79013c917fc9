/*
 * Holds a source path, a destination path, and start and end times for one cut. Fields are set
 * only in the constructor and read through getters, with no setters.
 */
package com.pelmezo.recording2text.module.main.util.cut;

public class CutTask {
    private String srcFilePath;
    private String destFilePath;

    private long startTime;
    private long endTime;

    public CutTask(String srcFilePath, String destFilePath, long startTime, long endTime) {
        this.srcFilePath = srcFilePath;
        this.destFilePath = destFilePath;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getDestFilePath() {
        return destFilePath;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getSrcFilePath() {
        return srcFilePath;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public String toString() {
        // Labels and values are joined with no separators, for example
        // srcFilePath:a.mp3destFilePath:b.mp3startTime:0endTime:5.
        return "srcFilePath:"+srcFilePath+
                "destFilePath:"+destFilePath+
                "startTime:"+startTime+
                "endTime:"+endTime;
    }
}
