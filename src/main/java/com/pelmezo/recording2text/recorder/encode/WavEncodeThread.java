/*
 * Writes 16-bit PCM byte chunks into a WAV file through WavFile, on a separate handler thread. The
 * format takes the given sample rate and channel count, with 2 bytes per sample. addData queues
 * copies, and processPending writes the oldest one on the calling thread. sendStopMessage makes
 * this thread drain the queue, close the WavFile, post an AudioWriterBase event and quit its
 * looper.
 */
package com.pelmezo.recording2text.recorder.encode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.pelmezo.recording2text.recognition.wav.WavFile;
import com.pelmezo.recording2text.recorder.AudioWriterBase;
import com.pelmezo.recording2text.util.Logger;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WavEncodeThread extends HandlerThread {
    private WavHandler handler = null;
    private final WavFile wavWriter;
    private final List<WavChunk> pendingChunks = Collections.synchronizedList(new ArrayList<WavChunk>());

    public WavEncodeThread(File file, int bufferSize, int sampleRate, int channelCount) throws IOException {
        super("DataEncodeThread");

        WavFile.WavFormat wavFormat = WavFile.WavFormat.create();
        wavFormat.setSampleRate(sampleRate);
        wavFormat.setChannels(channelCount);
        // Two bytes per sample, so each mono frame in the chunk data takes 2 bytes and each stereo
        // frame takes 4.
        wavFormat.setBytesPerSample(2);

        wavWriter = new WavFile(file.getAbsolutePath(),wavFormat);
    }

    @Override
    public synchronized void start() {
        super.start();//启动线程
        // The handler exists only after start, so stop requests sent earlier are dropped.
        handler = new WavHandler(getLooper(), this);//设置好编码与读/写线程之间的Handler
    }

    public void sendStopMessage() {
        Logger.logWtf("WavEncodeThread","sendStopMessage");
        if (handler != null) {
            handler.sendEmptyMessage(WavHandler.WHAT_STOP);//发送结束编码消息
        }
    }

    public void addData(byte[] data, int length) {
        pendingChunks.add(new WavChunk(data, length));
    }

    public void processPending() {
        writePending();
    }

    // 编码音频数据，写入文件中
    private int writePending() {
        if (pendingChunks.size() > 0) {
            WavChunk audioData = pendingChunks.remove(0);//从列表中取出录音数据缓冲区
            byte[] chunkData = audioData.getData();//获得录音数据
            int chunkLen = audioData.getLength();
            try {
                // Unlike PcmCacheThread, only the first chunkLen bytes of the copy are written, so
                // a partly filled buffer adds no extra bytes.
                wavWriter.write(chunkData,0,chunkLen);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returning chunkLen keeps the stop loop going; a 0 from an empty queue or from a
            // zero-length chunk ends it.
            return chunkLen;
        }
        return 0;
    }

    private void flushAndRelease() {
        Logger.logWtf("WavEncodeThread","flushAndRelease");
        try {
            // An IOException from close is only printed, and the event below is still posted.
            wavWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Tells EventBus subscribers the file is finished, as the MP3 writer does.
        EventBus.getDefault().post(new AudioWriterBase());
    }

    private static class WavHandler extends Handler {
        public static final int WHAT_STOP = 1;
        private final WavEncodeThread encoder;

        public WavHandler(Looper looper, WavEncodeThread wavEncodeThread) {
            super(looper);
            this.encoder = wavEncodeThread;
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case WHAT_STOP:
                    while (encoder.writePending() > 0) {
                    }
                    // Drops messages still queued, such as a second stop, so none of them run
                    // after the writer is closed.
                    removeCallbacksAndMessages(null);
                    encoder.flushAndRelease();
                    getLooper().quit();//退出消息处理
                    break;
                default:
                    break;
            }
        }
    }

    private static class WavChunk {
        private final byte[] data;
        private final int length;
        public WavChunk(byte[] data, int length) {
            // Cloning lets the caller reuse its buffer as soon as addData returns.
            this.data = data.clone();
            this.length = length;
        }

        public byte[] getData() {
            return data;
        }
        public int getLength() {
            return length;
        }
    }
}
