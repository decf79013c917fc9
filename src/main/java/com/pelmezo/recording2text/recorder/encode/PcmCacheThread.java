/*
 * Appends raw PCM byte chunks to a file on a separate handler thread. addData queues copies, and
 * processPending writes the oldest chunk on the calling thread. sendStopMessage makes this thread
 * write everything left, close the file and quit its looper. If the file cannot be opened, the
 * error is logged, and chunks are still dequeued but never written.
 */
package com.pelmezo.recording2text.recorder.encode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.pelmezo.recording2text.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *  handle cache pcm data to a file
 * */
public class PcmCacheThread extends HandlerThread {

    /**
     * Stays null when opening fails; every later write and the close then skip the file.
     */
    private RandomAccessFile outputFile = null;
    private final List<CacheChunk> pendingChunks = Collections.synchronizedList(new ArrayList<CacheChunk>());// 存放录音数据的缓冲区
    private CacheHandler handler = null;

    public PcmCacheThread(File file) {
        super("DataEncodeThread");
        try {
            outputFile = new RandomAccessFile(file, "rw"); //音频文件路径
        } catch (FileNotFoundException e) {
            Logger.logWtf("PcmCacheThread",""+e.getMessage());
        }
    }

    public void addData(byte[] data,int length){
        pendingChunks.add(new CacheChunk(data,length));
    }

    public void processPending(){
        writePending();
    }

    public void sendStopMessage(){
        if (handler != null) {
            handler.sendEmptyMessage(CacheHandler.WHAT_STOP);
        }
    }

    @Override
    public synchronized void start(){
        super.start();
        try{
            if (outputFile != null) {
                // Seeking to the current length makes writes append to an existing file rather
                // than overwrite it from offset 0; any failure here is ignored.
                outputFile.seek(outputFile.length());
            }
        }catch (Exception e){
        }
        handler = new CacheHandler(getLooper(),this);//设置好，与线程之间的Handler
    }

    private int writePending(){
        if (pendingChunks.size() > 0) {
            CacheChunk pcmData = pendingChunks.remove(0);//从列表中取出录音数据缓冲区
            byte[] data = pcmData.getData();//获得录音数据
            int length = pcmData.getLength();
            try {
                if(outputFile != null){
                    // Writes the whole cloned array, so the stored length only serves as the
                    // return value that drives the stop drain loop.
                    outputFile.write(data);
                }
            } catch (IOException ioe) {
                Logger.logWtf("PcmCacheThread",""+ioe.getMessage());
            }
            // A chunk with length 0 returns 0 and so ends the drain loop, just as an empty queue
            // would.
            return length;
        } else {
            return 0;
        }
    }

    private void closeFile(){
        try {
            if (outputFile != null) {
                outputFile.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private static class CacheHandler extends Handler {

        public static final int WHAT_STOP = 1;
        private final PcmCacheThread cache;

        public CacheHandler(Looper looper, PcmCacheThread writerThread) {
            super(looper);
            this.cache = writerThread;
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case WHAT_STOP:
                    // Writes every remaining chunk before closing; unlike the MP3 and WAV threads,
                    // no EventBus event follows.
                    while (cache.writePending() > 0) {
                    }
                    removeCallbacksAndMessages(null);
                    cache.closeFile();
                    getLooper().quit();//退出消息处理
                    break;
                default:
                    break;
            }
        }
    }

    private static class CacheChunk {
        private final byte[] data;
        private final int length;
        public CacheChunk(byte[] data, int length) {
            // Copying keeps the queued data fixed if the caller refills its buffer.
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
