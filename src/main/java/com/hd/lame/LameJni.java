/*
 * Binds four native methods to the hdLameMp3 library, which the static initializer loads once;
 * their behaviour lives in native code.
 */
package com.hd.lame;

public class LameJni
{
    static
    {
        System.loadLibrary("hdLameMp3");
    }

    public LameJni()
    {
    }

    public native int init(int inSamplerate, int outChannel);

    public native int buffer(short buffer_l[], short buffer_r[], int samples, byte mp3buf[]);

    public native int flush(byte mp3buf[]);

    public native int close();
}
