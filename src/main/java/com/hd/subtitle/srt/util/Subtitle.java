/*
 * Holds one SRT entry: its id, the time strings and their millisecond values, the text and its
 * length, and an optional link to the following entry. It can pass through Android Parcels, which
 * write the next chain recursively, and it can be shallow-cloned.
 */
package com.hd.subtitle.srt.util;

import android.os.Parcel;
import android.os.Parcelable;

public class Subtitle implements Parcelable, Cloneable
{

    /**
     * reserved1 and reserved2 are neither written to a Parcel nor shown by toString, so they come
     * back as 0 after a Parcel round trip.
     */
    public int reserved1;
    public int reserved2;

    public int id;

    /**
     * Start time of the subtitle as string
     * <p>
     * 00:00:00,000 --> 00:00:00,000
     */
    public String startTime;

    /**
     * End time of the subtitle as string
     */
    public String endTime;

    /**
     * text of the subtitle your display
     */
    public String text;

    /**
     * start time in miliseconds
     */
    public long timeIn;

    /**
     * end time in miliseconds
     */
    public long timeOut;

    /**
     * SrtParser sets this to text.length(). It is a separate field, so code that changes text must
     * update it too.
     */
    public int textLength;

    /**
     * SrtParser sets this to the next entry when it runs with linked; otherwise it stays null.
     */
    public Subtitle next;

    /**
     * Create a new Subtitle
     */
    public Subtitle()
    {
    }

    /**
     * Computes the length from text directly, returning 0 when text is null, instead of reading
     * the stored textLength.
     */
    public static int textLengthOf(Subtitle subtitle)
    {
        if (subtitle.text == null)
        {
            return 0;
        }
        return subtitle.text.length();
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies the fields shallowly, so the clone shares next and the string
        // objects.
        return super.clone();
    }

    @Override
    public String toString()
    {
        return "Subtitle [id=" + id + ", startTime=" + startTime + ", endTime="
               + endTime + ", text=" + text + ", textLength=" + textLength + ", timeIn=" + timeIn
               + ", timeOut=" + timeOut + "]";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order of writes here must match the read order in the Parcel constructor exactly.
        dest.writeInt(this.id);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.text);
        dest.writeLong(this.timeIn);
        dest.writeLong(this.timeOut);
        dest.writeInt(this.textLength);
        // Writing next as a Parcelable serializes the whole remaining chain, one nested entry per
        // link.
        dest.writeParcelable(this.next, flags);
    }

    protected Subtitle(Parcel in)
    {
        this.id = in.readInt();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.text = in.readString();
        this.timeIn = in.readLong();
        this.timeOut = in.readLong();
        this.textLength = in.readInt();
        // Reads the chain back with this class's loader; a next that was null stays null.
        this.next = in.readParcelable(Subtitle.class.getClassLoader());
    }

    public static final Parcelable.Creator<Subtitle> CREATOR = new Parcelable.Creator<Subtitle>()
    {
        @Override
        public Subtitle createFromParcel(Parcel source)
        {
            return new Subtitle(source);
        }

        @Override
        public Subtitle[] newArray(int size)
        {
            return new Subtitle[size];
        }
    };
}
