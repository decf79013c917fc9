/*
 * Encodes recorded 16-bit PCM chunks to MP3 with the LAME JNI encoder and writes them to a file,
 * on its own handler thread. Callers queue copies of sample buffers with addData and encode them
 * one at a time with processPending. sendStopMessage or sendFlushTxMessage is handled on this
 * thread's looper: it encodes whatever is still queued, flushes the encoder's remaining output,
 * closes the file, releases the encoder and quits the looper. start must run before either
 * message, since the handler only exists after it. Only the stop path posts an AudioWriterBase
 * event on EventBus.
 */
package com.pelmezo.recording2text.recorder.encode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.pelmezo.recording2text.recorder.AudioWriterBase;
import com.pelmezo.recording2text.util.Logger;
import com.hd.lame.LameJni;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 编码音频数据线程
public class Mp3EncodeThread extends HandlerThread {
    private final RandomAccessFile outputFile;// 录音文件的存储位置
    private final LameJni encoder = new LameJni();// 使用Jni 的Lame 编码
    private final byte[] mp3Buffer;// 保存编码后的流的byte 数组
    private final int channelCount;
    private final int sampleRate;
    /**
     * Shared between the thread calling addData and whichever thread encodes, hence the
     * synchronized list; chunks leave it in arrival order from index 0.
     */
    private final List<AudioChunk> pendingChunks = Collections.synchronizedList(new ArrayList<AudioChunk>());// 存放录音数据的缓冲区
    private Mp3EncodeHandler handler;

    public Mp3EncodeThread(File file, int bufferSize, int sampleRate, int channelCount) throws IOException {
        super("DataEncodeThread");
        // Mode "rw" creates the file if it is absent but does not truncate it, and writing starts
        // at offset 0.
        outputFile = new RandomAccessFile(file, "rw");// 音频文件路径
        // Output buffer for one encode or flush call; for example, a bufferSize of 1024 gives 7200
        // + 1024 * 2 * 1.25 = 9760 bytes.
        mp3Buffer = new byte[(int) (7200 + (bufferSize * 2 * 1.25))];
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        encoder.init(sampleRate, channelCount);
        Logger.logInfo("Mp3EncodeThread"," lameJni.init(sampleRate, channelNum) ");
        //在构造方法里，初始化编码器
    }

    @Override
    public synchronized void start() {
        super.start();//启动线程
        // getLooper blocks until the new thread has its looper, so the handler is bound to this
        // thread; before start, handler is null and stop requests are ignored.
        handler = new Mp3EncodeHandler(getLooper(), this);//设置好编码与读/写线程之间的Handler
    }

    /**
     * 向编码线程发送 结束编码消息
     */
    public void sendStopMessage() {
        Logger.logWtf("WavEncodeThread","sendStopMessage");
        if (handler != null) {
            handler.sendEmptyMessage(Mp3EncodeHandler.WHAT_STOP);//发送结束编码消息
        }
    }

    // 接收数据
    public void addData(short[] data, int length) {
        pendingChunks.add(new AudioChunk(data, length));
    }

    /**
     * Encodes at most one queued chunk, on the calling thread rather than this handler thread; any
     * chunks left over are encoded when a stop message is handled.
     */
    public void processPending() {
        encodeOneChunk();
    }

    // 编码音频数据，写入文件中
    private int encodeOneChunk() {
        if (pendingChunks.size() > 0) {
            AudioChunk audioData = pendingChunks.remove(0);//从列表中取出录音数据缓冲区
            short[] leftData = audioData.getSamples();//获得录音数据
            int fength = audioData.getLength();
            // The same array is passed as both the left and the right input, with fength samples
            // taken from it; the result is the number of MP3 bytes placed in mp3Buffer.
            int bytesEncoded = encoder.buffer(leftData, leftData, fength, mp3Buffer);// 开始编码，缓存到mp3Buffer 中
            // On a result of -3 the encoder is initialised again with the stored rate and channel
            // count, and the chunk is encoded once more; if that second attempt returns 0 or less,
            // nothing is written.
            if (bytesEncoded == -3) {
                Logger.logInfo("Mp3EncodeThread","processData  重新初始化:");
                encoder.init(sampleRate, channelCount);
                bytesEncoded = encoder.buffer(leftData, leftData, fength, mp3Buffer);//重新初始化后再次编码
            }
            if (bytesEncoded > 0) {
                try {
                    outputFile.write(mp3Buffer, 0, bytesEncoded);//把编码后的流写入文件中
                } catch (IOException e) {
                    Logger.logInfo("Mp3EncodeThread","processData  " + e.getMessage());
                }
            }
            // Returning the chunk length keeps the stop drain loop going; it gets 0 from an empty
            // queue, and also from a chunk added with length 0.
            return fength;//返回数据长度，结束时用
        }
        return 0;
    }

    private void flushAndRelease() {
        // Clearing the handler makes later sendStopMessage and sendFlushTxMessage calls do
        // nothing.
        handler = null;//设置为空
        Logger.logInfo("Mp3EncodeThread","flushAndRelease ");
        // Collects the frames the encoder still holds after the last chunk; this must run before
        // close so that they reach the file.
        final int flushResult = encoder.flush(mp3Buffer);//注意 完结工作，最好把缓存lame 内部缓存区的也flush 掉
        if (flushResult > 0) {
            try {
                outputFile.write(mp3Buffer, 0, flushResult);//写入文件
            } catch (IOException e) {
                Logger.logInfo("Mp3EncodeThread","flushAndRelease " + e.getMessage());
            }
        }
        try {
            outputFile.close();//注意关闭文件，否则得到的文件将音频内容是空的
        } catch (IOException e) {
            Logger.logInfo("Mp3EncodeThread","flushAndRelease " + e.getMessage());
        }
        //发送结束消息
        AudioWriterBase audioWriterBase = new AudioWriterBase();
        EventBus.getDefault().post(audioWriterBase);//发送结束消息
        encoder.close();//结束编码
    }
    public void sendFlushTxMessage() {
        Logger.logWtf("WavEncodeThread","sendStopMessage");
        if (handler != null) {
            handler.sendEmptyMessage(Mp3EncodeHandler.WHAT_FLUSH_TX);//发送结束编码消息
        }
    }
    /**
     * Same flush, write and close sequence as flushAndRelease, but no AudioWriterBase event is
     * posted, so EventBus subscribers are not told the file is finished.
     */
    private void flushAndReleaseTx() {
        handler = null;//设置为空
        Logger.logInfo("Mp3EncodeThread","flushAndReleaseTx ");
        final int flushResult = encoder.flush(mp3Buffer);//注意 完结工作，最好把缓存lame 内部缓存区的也flush 掉
        if (flushResult > 0) {
            try {
                outputFile.write(mp3Buffer, 0, flushResult);//写入文件
            } catch (IOException e) {
                Logger.logInfo("Mp3EncodeThread","flushAndReleaseTx " + e.getMessage());
            }
        }
        try {
            outputFile.close();//注意关闭文件，否则得到的文件将音频内容是空的
        } catch (IOException e) {
            Logger.logInfo("Mp3EncodeThread","flushAndReleaseTx " + e.getMessage());
        }
        encoder.close();//结束编码
    }
    private static class Mp3EncodeHandler extends Handler {
        public static final int WHAT_STOP = 1;
        private static final int WHAT_FLUSH_TX = 2;
        private final Mp3EncodeThread encoder;

        public Mp3EncodeHandler(Looper looper, Mp3EncodeThread rmlameMp3Recorder) {
            super(looper);
            this.encoder = rmlameMp3Recorder;
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case WHAT_STOP:
                    // Drains the queue on this thread; the body is empty because encodeOneChunk
                    // both dequeues and writes, and the loop ends at the first return of 0 or
                    // less.
                    while (encoder.encodeOneChunk() > 0) {
                    }
                    // Drops any messages still queued for this handler, such as a repeated stop,
                    // so none of them run against the closed file and the released encoder.
                    removeCallbacksAndMessages(null);
                    encoder.flushAndRelease();
                    // Quitting the looper ends this thread's run loop, and a Java thread cannot be
                    // started a second time.
                    getLooper().quit();
                    break;
                case WHAT_FLUSH_TX:
                    while (encoder.encodeOneChunk() > 0) {
                    }
                    removeCallbacksAndMessages(null);
                    encoder.flushAndReleaseTx();
                    getLooper().quit();
                    break;
                default:
                    break;
            }
        }
    }

    private static class AudioChunk {
        private final short[] samples;
        private final int length;

        public AudioChunk(short[] samples, int length) {
            // Cloning lets the caller reuse its recording buffer right after addData without
            // altering queued data.
            this.samples = samples.clone();
            this.length = length;
        }

        public short[] getSamples() {
            return samples;
        }
        public int getLength() {
            return length;
        }
    }
}
