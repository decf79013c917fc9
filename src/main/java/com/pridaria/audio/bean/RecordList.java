/*
 * Wraps a list of RecordAudioInfo so the whole list travels as one Parcelable. writeTypedList
 * writes each entry with its own writeToParcel, and CREATOR reads the entries back into a new
 * ArrayList.
 */
package com.pridaria.audio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** The saved list of recordings, as one Parcelable. */
public class RecordList implements Parcelable {
    private final List<RecordAudioInfo> list;

    /**
     * Keeps the given list itself, and getList returns that same list.
     */
    public RecordList(List<RecordAudioInfo> list) {
        this.list = list;
    }

    public List<RecordAudioInfo> getList() {
        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecordList> CREATOR = new Creator<RecordList>() {
        @Override
        public RecordList createFromParcel(Parcel in) {
            ArrayList<RecordAudioInfo> list = new ArrayList<>();
            // readTypedList fills the empty list passed in, building each entry with
            // RecordAudioInfo.CREATOR.
            in.readTypedList(list, RecordAudioInfo.CREATOR);
            return new RecordList(list);
        }

        @Override
        public RecordList[] newArray(int size) {
            return new RecordList[size];
        }
    };
}
