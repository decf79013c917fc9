/*
 * Stand-in for the native WebRTC noise suppressor wrapper (com.hd.webrtc, library "hdWebRtc"), which is not
 * here. The frames pass through unchanged: recordings are made without the extra noise suppression.
 */
package com.hd.webrtc;

public class HdWebRtcJni {

    public static int nativeWebRtcNsInit(int sampleRate) {
        return 0;
    }

    /** The first frameSize samples, unchanged. */
    public static short[] nativeWebRtcNsProcess(int sampleRate, int frameSize, short[] samples) {
        short[] out = new short[Math.min(frameSize, samples.length)];
        System.arraycopy(samples, 0, out, 0, out.length);
        return out;
    }

    public static int nativeWebRtcNsFree() {
        return 0;
    }
}
