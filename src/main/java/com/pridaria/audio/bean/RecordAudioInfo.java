/*
 * An immutable recording entry that can travel in a Parcel. The Parcel constructor reads the four
 * fields in the order writeToParcel writes them (path, duration, name, createTime), and CREATOR
 * builds instances through that constructor.
 */
package com.pridaria.audio.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A finished recording in the list: its file, length (ms), name and when it was made. */
public class RecordAudioInfo implements Parcelable {
    private final String path;
    private final int duration;
    private final String name;
    private final long createTime;

    public RecordAudioInfo(String path, int duration, String name, long createTime) {
        this.path = path;
        this.duration = duration;
        this.name = name;
        this.createTime = createTime;
    }

    /**
     * Must read in exactly the order writeToParcel writes. Reordering either side shifts every
     * later field to the wrong value.
     */
    protected RecordAudioInfo(Parcel in) {
        path = in.readString();
        duration = in.readInt();
        name = in.readString();
        createTime = in.readLong();
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(duration);
        dest.writeString(name);
        dest.writeLong(createTime);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the content holds no special objects such as file descriptors.
        return 0;
    }

    public static final Creator<RecordAudioInfo> CREATOR = new Creator<RecordAudioInfo>() {
        @Override
        public RecordAudioInfo createFromParcel(Parcel in) {
            return new RecordAudioInfo(in);
        }

        @Override
        public RecordAudioInfo[] newArray(int size) {
            return new RecordAudioInfo[size];
        }
    };
}
