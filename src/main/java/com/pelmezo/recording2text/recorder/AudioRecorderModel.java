/*
 * Runs one recording session. The constructor names the output files, and startRecord builds the
 * AudioRecord, starts the writer threads and launches a background RecordingTask. That loop reads
 * sample blocks, optionally denoises them and feeds the writers with addData, and AudioRecord's
 * periodic notification calls processPending on each writer. The loop reports time, bytes and
 * volume back through RecorderCallback, which this class forwards to the listener. The volatile
 * status lets the loop see pause and stop, and recorderLock keeps a read from overlapping release.
 */
package com.pelmezo.recording2text.recorder;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.recorder.encode.Mp3EncodeThread;
import com.pelmezo.recording2text.recorder.encode.PcmCacheThread;
import com.pelmezo.recording2text.recorder.encode.WavEncodeThread;
import com.pelmezo.recording2text.recorder.listener.AudioRecorderListener;
import com.pelmezo.recording2text.recorder.listener.RecorderCallback;
import com.pelmezo.recording2text.recorder.state.RecordStatus;
import com.pelmezo.recording2text.common.storage.StoragePaths;
import com.pelmezo.recording2text.thread.MainThread;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.data.enums.AudioFormat;
import com.pelmezo.recording2text.data.enums.RecordAbnormalType;
import com.pelmezo.recording2text.util.Logger;
import com.hd.webrtc.HdWebRtcJni;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Records 16 kHz mono 16-bit PCM from the microphone into an MP3 or WAV writer plus a raw PCM
 * cache. Time, volume and bytes are forwarded to the listener. Status moves from NO_READY to READY
 * in createRecorder, to START when the capture task is launched, then to PAUSE or STOP.
 */
public class AudioRecorderModel implements RecorderCallback {
    /**
     * audioFile and pcmFile share one base name, "cache" plus the creation time in milliseconds,
     * in the PCM directory. audioFile takes its extension from audioFormat.
     */
    public File audioFile;
    public File pcmFile;
    /**
     * Created on demand by ensureCacheDir before the writers open their files.
     */
    private final File cacheDir;
    private final AudioFormat audioFormat;
    private final boolean noiseSuppressionEnabled;

    /**
     * Null until the first startRecord and again after stopRecord.
     */
    private AudioRecord audioRecord;

    // 每组音频采集的采样数
    private int minBufferSize = 0;

    /**
     * Written on the caller's thread and read by the background loop, so it must be volatile for
     * pause and stop to end the loop.
     */
    private volatile RecordStatus status = RecordStatus.STATUS_NO_READY;

    /**
     * A zero-length array used only as a monitor. RecordingTask locks the same object around read,
     * so release in stopRecord waits for a read in progress to finish.
     */
    private final byte[] recorderLock = new byte[0];

    // 缓存的音频等
    private Mp3EncodeThread mp3Encoder = null;
    /**
     * Because audioFormat is final, only the writer that matches it is ever created. pcmWriter is
     * created alongside it.
     */
    private WavEncodeThread wavWriter = null;
    private PcmCacheThread pcmWriter = null;
    /**
     * Cumulative samples read in this session. Pausing and resuming do not reset it, so the
     * reported time keeps counting.
     */
    private long recordedSampleCount = 0;

    private AudioRecorderListener listener;

    public AudioRecorderModel(AudioRecorderListener listener, boolean noiseSuppressionEnabled, AudioFormat audioFormat) {
        this.listener = listener;
        this.noiseSuppressionEnabled = noiseSuppressionEnabled;
        this.audioFormat = audioFormat;
        // 1600 samples per block. The AudioRecord buffer is twice that in bytes, because each
        // 16-bit sample takes 2 bytes: 3200 bytes, or 100 ms at 16 kHz.
        this.minBufferSize = AudioConfig2.getNotificationPeriod();

        String fileName = "cache" + System.currentTimeMillis();
        String audioDir = StoragePaths.getPcmDir() + File.separator;
        audioFile = new File(audioDir + fileName + "." + audioFormat.getFormat());
        pcmFile = new File(audioDir + fileName + ".pcm");
        cacheDir = new File(audioDir);
    }

    private AudioRecord createRecorder() {
        // The writers start before the AudioRecord is built. The status becomes READY only if they
        // started and the recorder initialized.
        boolean encodersStarted = startEncoders();

        Logger.logDebug("AudioRecorderModel", "createRecorder :" + minBufferSize);

        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, AudioConfig2.DEFAULT_SAMPLE_RATE,
                android.media.AudioFormat.CHANNEL_IN_MONO, android.media.AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize * 2);
        status = encodersStarted && audioRecord.getState() == AudioRecord.STATE_INITIALIZED
                ? RecordStatus.STATUS_READY : RecordStatus.STATUS_NO_READY;
        return audioRecord;
    }

    private boolean startEncoders() {
        if (ensureCacheDir()) {
            try {
                if (audioFormat == AudioFormat.MP3) {
                    mp3Encoder = new Mp3EncodeThread(audioFile, minBufferSize, AudioConfig2.DEFAULT_SAMPLE_RATE, AudioConfig2.getChannelCount());
                    mp3Encoder.start();
                } else {
                    wavWriter = new WavEncodeThread(audioFile, minBufferSize, AudioConfig2.DEFAULT_SAMPLE_RATE, AudioConfig2.getChannelCount());
                    wavWriter.start();
                }

                pcmWriter = new PcmCacheThread(pcmFile);
                pcmWriter.start();
            } catch (IOException e) {
                // On failure the listener gets an abnormal event and a state message, and
                // returning false leaves the status NO_READY.
                Logger.logInfo("AudioRecorderModel", "init " + e.getMessage());
                if (listener != null) {
                    listener.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT);
                    listener.onAudioRecorderState(R.string.record_canard_record);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Each writer is stopped and set to null, so the next startEncoders creates fresh threads.
     */
    private void stopEncoders() {
        if (pcmWriter != null) {
            pcmWriter.sendStopMessage();
            pcmWriter = null;
        }
        if (wavWriter != null) {
            wavWriter.sendStopMessage();
            wavWriter = null;
        }
        if (mp3Encoder != null) {
            mp3Encoder.sendStopMessage();
            mp3Encoder = null;
        }
    }

    private boolean ensureCacheDir() {
        if (!cacheDir.exists()) {
            return cacheDir.mkdirs();
        }

        return true;
    }

    /**
     * These callbacks run on the RecordingTask's background thread. After stopRecord clears the
     * listener, they are silently dropped.
     */
    @Override
    public void onRecordTime(long time) {
        if (listener != null) {
            listener.onAudioRecorderTime(time);
        }
    }

    @Override
    public void onRecordVolumeChange(double volume) {
        if (listener != null) {
            listener.onAudioRecorderModelVolumeChange(volume);
        }
    }

    @Override
    public void onRecordBytes(byte[] bytes) {
        if (listener != null) {
            listener.onAudioRecorderModelBytes(bytes);
        }
    }

    /**
     * Computed as samples × 2 bytes × 1000 / (channels × 32000 bytes per second). With mono this
     * is samples / 16 ms, so 1600 samples give 100 ms.
     */
    public long getRecordedDurationMs() {
        if (recordedSampleCount == 0) {
            return 0;
        }

        return recordedSampleCount * 1000L * 2L / (AudioConfig2.getChannelCount() * 32000);
    }

    public boolean isRecording() {
        return status == RecordStatus.STATUS_START;
    }

    /**
     * 开始录音
     */
    public void startRecord() {
        Logger.logDebug("AudioRecorderModel", "startRecord :");

        // A recorder that exists but failed to initialize is released and replaced, its encoder
        // threads are stopped, and replacing it starts new encoder threads.
        if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            if (audioRecord != null) {
                audioRecord.release();
                stopEncoders();
            }
            audioRecord = createRecorder();
        }
        // A rebuilt recorder that still failed leaves NO_READY. A second start while already
        // recording is refused with a message.
        if (status == RecordStatus.STATUS_NO_READY) {
            //初始化录音组件失败
            if (listener != null) {
                listener.onAudioRecorderState(R.string.record_no_ready);
            }
            return;
        } else if (status == RecordStatus.STATUS_START) {
            if (listener != null) {
                listener.onAudioRecorderState(R.string.record_starting);
            }
            return;
        } else {
            //正常开始录音
            try {
                Logger.logDebug("AudioRecorderModel", "startRecording " + audioRecord.getState());
                // The listener is set again on every start. Every 1600 frames (100 ms) it calls
                // processPending on each writer that exists.
                audioRecord.setRecordPositionUpdateListener(new AudioRecord.OnRecordPositionUpdateListener() {
                    @Override
                    public void onPeriodicNotification(AudioRecord record) {
                        if (mp3Encoder != null) {
                            mp3Encoder.processPending();
                        }
                        if (pcmWriter != null) {
                            pcmWriter.processPending();
                        }
                        if (wavWriter != null) {
                            wavWriter.processPending();
                        }
                    }

                    @Override
                    public void onMarkerReached(AudioRecord record) {

                    }
                });
                audioRecord.setPositionNotificationPeriod(AudioConfig2.getNotificationPeriod());
                audioRecord.startRecording();
                // If the recorder refuses to start, the status returns to READY, so a later
                // startRecord can try again without rebuilding it.
                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    status = RecordStatus.STATUS_READY;
                    if (listener != null) {
                        listener.onAudioRecorderState(R.string.audio_recorder_fail_is);
                        listener.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT);
                    }
                    return;
                }
            } catch (Exception e) {
                // 启动异常时不开启采集任务
                Logger.logDebug("AudioRecorderModel", "startRecording :" + e.getMessage());
                if (listener != null) {
                    listener.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT);
                }
                return;
            }
            // Status becomes START before this task is launched, so pauseRecord can act at once.
            status = RecordStatus.STATUS_START;
            // Each start or resume launches a new task. The previous task ended when the status
            // left START.
            MainThread.runInBackground(new RecordingTask(minBufferSize, this));
        }
    }

    /**
     * 暂停录音
     */
    public void pauseRecord() {
        Logger.logDebug("AudioRecorderModel", "pauseRecord :");
        // Pause is allowed only while recording. The recorder is stopped but kept, and the status
        // change ends the loop.
        if (status != RecordStatus.STATUS_START) {
            Logger.logError("AudioRecorderModel", "没有在录音");
        } else {
            try {
                if (audioRecord != null) {
                    audioRecord.stop();
                }
            } catch (Exception e) {
                Logger.logDebug("AudioRecorderModel", "pauseRecord :" + e.getMessage());
            }
            status = RecordStatus.STATUS_PAUSE;
        }
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        Logger.logDebug("AudioRecorderModel", "stopRecord ");
        try {
            // The status is set first so the loop stops reading. Release then runs under the lock,
            // after any read in progress, and the loop breaks when it finds audioRecord null.
            status = RecordStatus.STATUS_STOP;

            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException e) {
                    Logger.logDebug("AudioRecorderModel", "stopRecord :" + e.getMessage());
                }
                synchronized (recorderLock) {
                    audioRecord.release();
                    audioRecord = null;
                }
            }

            // The listener is cleared before the writers stop, so no callbacks reach it after
            // stop. Unlike stopEncoders, this path keeps the writer references.
            listener = null;

            if (pcmWriter != null) {
                pcmWriter.sendStopMessage();
            }
            if (wavWriter != null) {
                wavWriter.sendStopMessage();
            }
            if (mp3Encoder != null) {
                mp3Encoder.sendStopMessage();
            }
        } catch (Exception e) {
            Logger.logDebug("AudioRecorderModel", "stopRecord :" + e.getMessage());
        }
    }

    /**
     * 音频采集线程Task
     */
    private class RecordingTask implements Runnable {
        /**
         * Samples per read, passed in as minBufferSize (1600).
         */
        private final int bufferSamples;

        private final byte[] lock = recorderLock;
        private final RecorderCallback volumeListener;

        RecordingTask(int bufferSamples, RecorderCallback volumeListener) {
            this.bufferSamples = bufferSamples;
            this.volumeListener = volumeListener;

            Logger.logVerbose("AudioRecorderModel", "录音一组缓存数据长度：" + bufferSamples);
        }

        /**
         * 获取指定buffer的音量
         *
         * @param buffer 缓存数据
         * @return 均方根音量
         */
        private double calculateVolume(short[] buffer) {
            // Root mean square of the samples. Each square fits in an int because shorts are at
            // most 32767 in magnitude. An empty array gives 0.0 / 0, which is NaN.
            double sum = 0;
            for (int i : buffer) {
                sum += i * i;
            }
            return Math.sqrt(sum / buffer.length);
        }

        /**
         * 将short数据转化为byte数据
         */
        private byte[] shortToBytes(short value) {
            // Low byte first, so the output is little-endian. For example, 0x1234 gives {0x34,
            // 0x12}, and -1 gives {0xFF, 0xFF} because the shift keeps the sign.
            byte[] buf = new byte[2];
            for (int i = 0; i < 2; i++) {
                buf[i] = (byte) ((value) & 0xFF);
                value >>= 8;
            }
            return buf;
        }

        private void reportVolume(short[] buffer) {
            double rms = calculateVolume(buffer);
            // The RMS is divided by 30 before reporting. For example, a block of constant
            // amplitude 300 reports 10.
            rms = rms / 30;
            volumeListener.onRecordVolumeChange(rms);
        }

        private void convertToBytes(int readSize, short[] buffer, byte[] data) {
            // data must hold at least readSize × 2 bytes. Samples past readSize are ignored.
            for (int k = 0; k < readSize; k++) {
                byte[] theByte = shortToBytes(buffer[k]);
                data[k * 2] = theByte[0];
                data[k * 2 + 1] = theByte[1];
            }
        }

        @Override
        public void run() {
            // START is set before this task is launched. The loop runs until pause or stop changes
            // the status or the recorder is released.
            // Native noise-suppression state is created per task and freed after the loop, so
            // these two calls must stay paired.
            HdWebRtcJni.nativeWebRtcNsInit(AudioConfig2.DEFAULT_SAMPLE_RATE);

            // 创建默认的短整型缓冲区（长度：一组音频采集的buffer）
            short[] buffers = new short[bufferSamples];

            while (status == RecordStatus.STATUS_START) {
                int readSize;
                synchronized (lock) {
                    if (audioRecord == null) {
                        break;
                    }

                    // The read happens under the lock, so stopRecord cannot release the recorder
                    // while a read is in progress.
                    readSize = audioRecord.read(buffers, 0, bufferSamples);
                }

                // A zero or negative result, such as an error code, is skipped, and the loop tries
                // again while the status is still START.
                if (readSize > 0) {
                    recordedSampleCount += readSize;
                    byte[] VoiceBuffer = new byte[readSize * 2];

                    // The preference is checked for every block, so toggling noise suppression
                    // takes effect during a recording.
                    boolean processByNoiseSuppression = noiseSuppressionEnabled && AppPreferences.getInstance().isNsEnabled();
                    if (processByNoiseSuppression) {
                        // The whole bufferSamples block is processed even when fewer samples were
                        // read. Only the first readSize outputs are used below.
                        short[] outbuffers = HdWebRtcJni.nativeWebRtcNsProcess(AudioConfig2.DEFAULT_SAMPLE_RATE, bufferSamples, buffers);

                        convertToBytes(readSize, outbuffers, VoiceBuffer);

                        if (mp3Encoder != null) {
                            mp3Encoder.addData(outbuffers, readSize);
                        }
                    } else {
                        convertToBytes(readSize, buffers, VoiceBuffer);
                        if (mp3Encoder != null) {
                            mp3Encoder.addData(buffers, readSize);
                        }
                    }

                    // The WAV and PCM writers receive little-endian bytes, while the MP3 encoder
                    // receives shorts.
                    if (wavWriter != null) {
                        wavWriter.addData(VoiceBuffer, VoiceBuffer.length);
                    }
                    if (pcmWriter != null) {
                        pcmWriter.addData(VoiceBuffer, VoiceBuffer.length);
                    }

                    volumeListener.onRecordTime(getRecordedDurationMs());
                    // Volume is measured on the raw samples trimmed to readSize, even when the
                    // written data was denoised.
                    volumeListener.onRecordBytes(VoiceBuffer);
                    //音量报告
                    reportVolume(Arrays.copyOf(buffers, readSize));
                }
            }

            // Frees the native state created at the start of run(), once the loop ends through
            // pause, stop or release.
            HdWebRtcJni.nativeWebRtcNsFree();
        }
    }
}
