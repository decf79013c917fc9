/*
 * Records 16 kHz mono 16-bit microphone audio, optionally runs it through native WebRTC noise
 * suppression, and feeds each block to an MP3 or WAV encoder thread plus a raw PCM cache writer.
 * createRecord (called from startRecord) starts the writers and builds the AudioRecord, moving
 * status from STATUS_NO_READY to STATUS_READY. startRecord then sets STATUS_START and launches
 * RecordThread, which reads blocks for as long as status stays STATUS_START. pauseRecord,
 * stopRecord and forceStop end that loop by changing status. recorderLock makes releasing the
 * AudioRecord exclusive with the thread's reads.
 */
package com.pelmezo.recording2text.recorder;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Looper;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.recorder.encode.Mp3EncodeThread;
import com.pelmezo.recording2text.recorder.encode.PcmCacheThread;
import com.pelmezo.recording2text.recorder.encode.WavEncodeThread;
import com.pelmezo.recording2text.recorder.listener.AudioRecorderListener;
import com.pelmezo.recording2text.recorder.listener.RecorderCallback;
import com.pelmezo.recording2text.recorder.state.RecordStatus;
import com.pelmezo.recording2text.common.storage.StoragePaths;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.thread.MainThread;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.data.enums.AudioFormat;
import com.pelmezo.recording2text.data.enums.RecordAbnormalType;
import com.hd.webrtc.HdWebRtcJni;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class AudioRecorderModel2 implements RecorderCallback {
    /**
     * Block size in samples: each read asks for this many, the AudioRecord buffer holds twice this
     * in bytes, and the encoders receive it as their buffer size.
     */
    public int bufferSize = 0;

    public AudioRecord recorder;

    public AudioRecorderListener listener;

    /**
     * Volatile because RecordThread polls it on a background thread to decide when to leave its
     * loop.
     */
    public volatile RecordStatus status = RecordStatus.STATUS_NO_READY;

    /**
     * While true, RecordThread keeps looping but reads nothing, and startRecord prepares a Looper
     * before starting.
     */
    public boolean paused;

    public final boolean noiseSuppression;

    private final AudioFormat format;

    public Mp3EncodeThread mp3Encoder = null;
    public WavEncodeThread wavEncoder = null;
    public PcmCacheThread pcmWriter = null;

    /**
     * Counts samples read across all runs of RecordThread, so resuming after a pause continues the
     * duration rather than restarting it.
     */
    public long totalSamples = 0;

    public File audioFile;      // 最终生成的编码（MP3/WAV）文件
    public File pcmFile;        // PCM 原始录音缓存文件
    private File cacheDir = null;
    /**
     * Zero-length array used only as a monitor shared between RecordThread's read and the release
     * in stopRecord and forceStop.
     */
    public final byte[] recorderLock = new byte[0];


    /**
     * 构造方法
     * @param listener 数据监听
     */
    public AudioRecorderModel2(AudioRecorderListener listener, boolean noiseSuppression, AudioFormat format) {
        this.listener = listener;
        this.noiseSuppression = noiseSuppression;
        this.format = format;
        // The notification period doubles as the read size, so one periodic notification arrives
        // per full block.
        bufferSize = AudioConfig2.getNotificationPeriod();
        // Encoded file and PCM cache share one timestamped base name, differing only in extension.
        String fileName = "cache" + System.currentTimeMillis();
        String basePath = StoragePaths.getPcmDir() + File.separator;
        audioFile = new File(basePath + fileName + "." + format.getFormat());
        pcmFile = new File(basePath + fileName + ".pcm");
        cacheDir = new File(basePath);
    }


    /**
     * 确保缓存目录存在
     */
    private boolean ensureCacheDir() {
        // Returns false only when mkdirs fails; an existing directory counts as success.
        if (!cacheDir.exists()) {
            return cacheDir.mkdirs();
        }
        return true;
    }

    /**
     * short转byte数组
     *
     * @param number short
     * @return byte[]
     */
    private byte[] shortToBytes(short number) {
        byte[] temp = new byte[2];

        // Little-endian: the low byte goes first. For example, 0x1234 gives {0x34, 0x12} and -1
        // gives {0xFF, 0xFF}, because the shift keeps the sign.
        for (int i = 0; i < temp.length; i++) {
            // 将最低位保存在最低位
            // 往右边移动8位
            temp[i] = (byte) (number & 0xff);
            number = (short) (number >> 8);
        }
        return temp;
    }

    /**
     * 启动编码对象和缓存文件
     * @return 编码器构造未抛出异常时返回 true
     */
    private boolean startWriters() {
        // Writers left from an earlier attempt are stopped, and the new ones get fresh file names.
        if (pcmWriter != null || wavEncoder != null || mp3Encoder != null) {
            if (pcmWriter != null) pcmWriter.sendStopMessage();
            if (wavEncoder != null) wavEncoder.sendStopMessage();
            if (mp3Encoder != null) mp3Encoder.sendStopMessage();
            pcmWriter = null;
            wavEncoder = null;
            mp3Encoder = null;
            // A new timestamp keeps the restarted writers from reusing the files the stopped ones
            // still own.
            String fileName = "cache" + System.currentTimeMillis();
            audioFile = new File(cacheDir, fileName + "." + format.getFormat());
            pcmFile = new File(cacheDir, fileName + ".pcm");
        }
        // If the directory cannot be created, no writer starts and this returns false.
        if (ensureCacheDir()) {
            try {
                if (format == AudioFormat.MP3) {
                    // MP3 gets the sample rate and channel count because it encodes short samples
                    // itself, while the WAV encoder receives already-converted bytes.
                    mp3Encoder = new Mp3EncodeThread(audioFile, bufferSize, 16000, AudioConfig2.getChannelCount());
                    mp3Encoder.start();
                } else {
                    wavEncoder = new WavEncodeThread(audioFile, bufferSize, 16000, AudioConfig2.getChannelCount());
                    wavEncoder.start();
                }
                // The PCM cache is written whichever format was chosen.
                pcmWriter = new PcmCacheThread(pcmFile);
                pcmWriter.start();
            } catch (IOException e) {
                Logger.logInfo("AudioRecorderModel", "init " + e.getMessage());
                if (listener != null) {
                    listener.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT);
                    listener.onAudioRecorderState(R.string.audio_recorder_state_init_error);
                }
                return false;
            }
        } else {
            if (listener != null) {
                listener.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT);
                listener.onAudioRecorderState(R.string.audio_recorder_state_init_error);
            }
            return false;
        }
        return true;
    }

    /**
     * short数组转byte数组
     */
    private void convertToBytes(int readSize, short[] readDate, byte[] converDate) {

        // converDate must hold at least readSize * 2 bytes; sample i lands at bytes 2i and 2i + 1.
        for (int i = 0; i < readSize; i++) {
            byte[] temp = shortToBytes(readDate[i]);
            converDate[i * 2] = temp[0];
            converDate[i * 2 + 1] = temp[1];
        }
    }

    @Override
    public void onRecordTime(long time) {
        // Forwarders drop events once stopRecord or forceStop has cleared listener, so a
        // still-running RecordThread reports nothing after a stop.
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
     * 启动编码线程并创建录音对象
     */
    public AudioRecord createRecord() {
        // Writers start before the AudioRecord, so their threads are already running when the
        // first samples are read.
        if (!startWriters()) {
            status = RecordStatus.STATUS_NO_READY;
            return null;
        }
        Logger.logWtf("AudioRecorderModel", "createRecorder :" + bufferSize);

        // The buffer size is in bytes, so bufferSize * 2 holds bufferSize 16-bit mono frames.
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                android.media.AudioFormat.CHANNEL_IN_MONO, android.media.AudioFormat.ENCODING_PCM_16BIT,
                bufferSize * 2);
        // A recorder that failed to initialize is released at once and null is returned, leaving
        // status at STATUS_NO_READY for startRecord to report.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            status = RecordStatus.STATUS_NO_READY;
            return null;
        }
        // 设置状态
        status = RecordStatus.STATUS_READY;
        return record;
    }

    /**
     * 录音线程，用于写入录音数据
     */
    private class RecordThread implements Runnable {

        private final int frameSize;
        private final RecorderCallback listener;
        /**
         * Uses the outer recorderLock, so a read here cannot overlap the release under that lock.
         */
        private final byte[] lock = recorderLock;

        RecordThread(int frameSize, RecorderCallback listener) {
            this.frameSize = frameSize;
            this.listener = listener;
            Logger.logVerbose("AudioRecorderModel", "录音一组缓存数据长度：" + frameSize);
        }

        private double computeRms(short[] pcm) {
            double sum = 0;
            // Averages over every element of the array it is given. v * v is at most 32768^2,
            // which still fits in an int.
            for (short v : pcm) {
                sum += v * v;
            }
            // Never called with an empty array, since run passes only the numRead > 0 samples.
            return Math.sqrt(sum / pcm.length);
        }

        private void notifyVolume(short[] data) {
            // Scales RMS down by 30; a block whose samples all equal 300 has RMS 300 and reports
            // volume 10.
            double volume = computeRms(data) / 30.0;
            listener.onRecordVolumeChange(volume);
        }

        @Override
        public void run() {
            // The native suppressor is set up once per thread run and freed after the loop, so
            // each resume gets a fresh instance.
            HdWebRtcJni.nativeWebRtcNsInit(16000);

            short[] samples = new short[frameSize];
            while (status == RecordStatus.STATUS_START) {
                // Busy-waits without reading or sleeping until paused is cleared or status
                // changes.
                if (paused) {
                    continue;
                }
                final int numRead;
                synchronized (lock) {
                    AudioRecord record = recorder;
                    if (record == null) {
                        // Null means stopRecord or forceStop already released the recorder, so the
                        // loop ends instead of reading.
                        break;
                    }
                    numRead = record.read(samples, 0, frameSize);
                }
                if (numRead > 0) {
                    totalSamples += numRead;
                    byte[] temp = new byte[numRead * 2];
                    // native 降噪
                    if (noiseSuppression && AppPreferences.getInstance().isNsEnabled()) {
                        // The full frameSize array is passed even after a short read; only the
                        // first numRead results are used below.
                        short[] processData = HdWebRtcJni.nativeWebRtcNsProcess(16000, frameSize, samples);
                        convertToBytes(numRead, processData, temp);
                        if (mp3Encoder != null) mp3Encoder.addData(processData, numRead);
                    } else {
                        convertToBytes(numRead, samples, temp);
                        if (mp3Encoder != null) mp3Encoder.addData(samples, numRead);
                    }
                    // WAV and PCM writers always get the same byte buffer, denoised when
                    // suppression ran.
                    if (wavEncoder != null) wavEncoder.addData(temp, temp.length);
                    if (pcmWriter != null) pcmWriter.addData(temp, temp.length);
                    listener.onRecordTime(getDuration());
                    listener.onRecordBytes(temp);
                    // Volume is computed from the samples as read, before any noise suppression.
                    notifyVolume(Arrays.copyOf(samples, numRead));
                }
            }
            HdWebRtcJni.nativeWebRtcNsFree();
        }
    }

    public long getDuration() {
        if (totalSamples == 0) return 0;
        // For mono this is totalSamples * 2000 / 32000, i.e. totalSamples / 16 ms; 16000 samples
        // give 1000 ms.
        return totalSamples * 1000 * 2 / (AudioConfig2.getChannelCount() * 32000);
    }

    /**
     * 开始录音
     */
    public void startRecord() {
        Logger.logWtf("AudioRecorderModel", "startRecord :");
        if (paused) {
            Looper.prepare();
        }

        // After a pause the stopped recorder is still initialized and is reused; a new one is
        // built only when none exists or it is unusable.
        if (recorder == null || recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            recorder = createRecord();
        }

        // Covers both a failed createRecord and a model whose recorder never became ready.
        if (status == RecordStatus.STATUS_NO_READY) {
            if (listener != null) {
                listener.onAudioRecorderState(R.string.audio_recorder_state_no_ready);
            }
            return;
        }

        // A second start while the thread is running only reports the state and does nothing else.
        if (status == RecordStatus.STATUS_START) {//正在录音
            if (listener != null) {
                listener.onAudioRecorderState(R.string.audio_recorder_start_ing);
            }
            return;
        }
        try {
            Logger.logWtf("AudioRecorderModel", "startRecording " + recorder.getState());
            // Every notification period the writers are told to process the data queued since the
            // last one.
            recorder.setRecordPositionUpdateListener(new AudioRecord.OnRecordPositionUpdateListener() {
                @Override
                public void onMarkerReached(AudioRecord recorder) {
                }

                @Override
                public void onPeriodicNotification(AudioRecord recorder) {
                        if (mp3Encoder != null) mp3Encoder.processPending();
                        if (pcmWriter != null) pcmWriter.processPending();
                        if (wavEncoder != null) wavEncoder.processPending();
                }
            });
            recorder.setPositionNotificationPeriod(AudioConfig2.getNotificationPeriod());
            recorder.startRecording();
            // startRecording can return without throwing yet not be recording, so the state is
            // checked explicitly and status falls back to STATUS_READY.
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                status = RecordStatus.STATUS_READY;
                if (listener != null) {
                    listener.onAudioRecorderState(R.string.audio_recorder_fail_is);
                    listener.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT);
                }
                return;
            }
        } catch (Exception e) {
            Logger.logWtf("AudioRecorderModel", "startRecording :" + e.getMessage());
            status = RecordStatus.STATUS_READY;
            if (listener != null) {
                listener.onAudioRecorderState(R.string.audio_recorder_fail_is);
                listener.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT);
            }
            return;
        }
        // Reached only when recording started. After
        // a pause this starts a new thread, because the old one ended.
        status = RecordStatus.STATUS_START;
        MainThread.runInBackground(new RecordThread(bufferSize, this));
    }

    public void stopRecord() {
        Logger.logWtf("AudioRecorderModel", "stopRecord ");
        try {
            // Setting status first makes RecordThread leave its loop at the next check.
            status = RecordStatus.STATUS_STOP;
            if (recorder != null) {
                recorder.stop();
                // Only release and nulling are under the lock; stop is called outside it.
                synchronized (recorderLock) {
                    recorder.release();
                    recorder = null;
                }
            }
            // Cleared before the writers are stopped, so no further callbacks reach the listener
            // from this model.
            listener = null;
            if (pcmWriter != null) pcmWriter.sendStopMessage();
            if (wavEncoder != null) wavEncoder.sendStopMessage();
            if (mp3Encoder != null) mp3Encoder.sendStopMessage();
        } catch (Exception e) {
            Logger.logWtf("AudioRecorderModel", "stopRecord :" + e.getMessage());
        }
    }

    public void pauseRecord() {
        Logger.logWtf("AudioRecorderModel", "pauseRecord :");
        // Pausing is only acted on while recording; any other state just logs.
        if (status != RecordStatus.STATUS_START) {
            Logger.logError("AudioRecorderModel", "没有在录音");
        } else {
            try {
                // The recorder is stopped but not released, so startRecord can restart the same
                // instance.
                if (recorder != null) recorder.stop();
            } catch (Exception e) {
                Logger.logWtf("AudioRecorderModel", "pauseRecord :" + e.getMessage());
            }
            // Leaving STATUS_START ends RecordThread's loop, so a later startRecord launches a new
            // thread.
            status = RecordStatus.STATUS_PAUSE;
        }
    }

    /**
     * Only sets the flag; it neither stops the recorder nor changes status, unlike pauseRecord.
     */
    public void setPaused(boolean isPaused) {
        paused = isPaused;
    }

    public void forceStop() {
        Logger.logWtf("AudioRecorderModel", "stopRecord ");
        try {
            status = RecordStatus.STATUS_STOP;
            if (recorder != null) {
                recorder.stop();
                synchronized (recorderLock) {
                    recorder.release();
                    recorder = null;
                }
            }
            listener = null;
            if (pcmWriter != null) pcmWriter.sendStopMessage();
            if (wavEncoder != null) wavEncoder.sendStopMessage();
            // Differs from stopRecord only here: the MP3 encoder gets a flush message instead of a
            // stop message.
            if (mp3Encoder != null) mp3Encoder.sendFlushTxMessage();
        } catch (Exception e) {
            Logger.logWtf("AudioRecorderModel", "stopRecord :" + e.getMessage());
        }
    }
}
