/*
 * Callback that receives elapsed recording time, volume changes and raw audio bytes.
 */
package com.pelmezo.recording2text.recorder.listener;

public interface RecorderCallback {

    void onRecordTime(long s);

    void onRecordVolumeChange(double v);

    void onRecordBytes(byte[] bytes);

}
