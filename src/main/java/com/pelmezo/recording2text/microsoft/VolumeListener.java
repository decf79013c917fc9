/*
 * Callback that receives each audio chunk read together with its byte count.
 */
package com.pelmezo.recording2text.microsoft;

public interface VolumeListener {

    void onVolume(int size, byte[] bytes);

}
