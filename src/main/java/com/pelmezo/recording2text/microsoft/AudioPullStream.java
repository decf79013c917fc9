/*
 * Feeds microphone audio to the Speech SDK as a pull stream. The SDK calls read, which fills its
 * buffer from an AudioRecord capturing 16 kHz mono 16-bit PCM and hands each chunk to the
 * listener. getLevel divides a running byte total by bufferSize. Recording starts in the
 * constructor, and close releases the recorder.
 */
package com.pelmezo.recording2text.microsoft;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.pelmezo.recording2text.recorder.AudioConfig2;
import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback;

public class AudioPullStream extends PullAudioInputStreamCallback {

    private final VolumeListener listener;
    private AudioRecord recorder;
    /**
     * Sum of every count read has returned; it is never reset, so getLevel reflects the whole
     * capture so far.
     */
    private float readBytes = 0;
    private final int bufferSize;

    public AudioPullStream(VolumeListener listener) {
        this.listener = listener;
        this.bufferSize = AudioConfig2.channelsForBitDepth(16) * 16000 * AudioConfig2.resolveFormatCode(2);
        // AudioRecord.Builder exists only from API 23 (M), so below that level no recorder is
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startRecording();
        }
    }

    private void startRecording() {
        AudioFormat audioFormat = new AudioFormat.Builder()
            .setSampleRate(16000)
            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
            .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
            .build();
        recorder = new AudioRecord.Builder()
            .setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION)
            .setAudioFormat(audioFormat)
            .build();
        recorder.startRecording();
    }

    public float getLevel() {
        return readBytes / bufferSize;
    }

    @Override
    public void close() {
        recorder.release();
        recorder = null;
    }

    @Override
    public int read(byte[] bytes) {
        int read = recorder.read(bytes, 0, bytes.length);
        readBytes += read;
        if (listener != null) {
            listener.onVolume(read, bytes);
        }
        return read;
    }

}
