/*
 * Throttles progress updates for observers: the first int value in a 200 ms window is posted to
 * intProgress at once, later values in that window only overwrite pendingProgress, and a delayed
 * message 1 posts the latest one when the window closes. flushIntProgress ends any open window and
 * posts the final value immediately.
 */
package com.pelmezo.recording2text.audio.subtitle.helper;

import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.MutableLiveData;

public class DebouncedProgress {

    private int pendingProgress = 0;
    private Double pendingValue = 0.0;

    public MutableLiveData<Integer> intProgress = new MutableLiveData<>();
    public MutableLiveData<Double> doubleProgress = new MutableLiveData<>();

    /**
     * With no Looper given, handleMessage runs on the looper of the thread that constructs this
     * object; what 1 posts the pending int and what 2 posts the pending double.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 根据message.what处理不同类型的数据
            if (msg.what == 1) {
                intProgress.postValue(pendingProgress);
            } else if (msg.what == 2) {
                doubleProgress.postValue(pendingValue);
            }
        }
    };

    /**
     * 节流投递进度：200ms内只立即回调一次，其间的最新值在延时消息中回调
     * @param intProgress       int类型进度
     */
    public void postIntProgress(int intProgress) {
        // A queued message 1 means a window is open, so the value is only stored. Example: 10 is
        // posted at once, 20 and 30 arrive within 200 ms and are stored, and 30 is posted when the
        // message fires.
        if (handler.hasMessages(1)) {
            pendingProgress = intProgress;
        } else {
            pendingProgress = intProgress;
            this.intProgress.postValue(intProgress);
            handler.sendEmptyMessageDelayed(1, 200);
        }
    }

    /**
     * 刷新最终进度结果
     * @param intProgress       最终的int类型进度
     */
    public void flushIntProgress(int intProgress) {
        if (handler.hasMessages(1)) {
            pendingProgress = intProgress;
            // Dropping the queued message stops a delayed post from arriving after the final
            // value.
            handler.removeMessages(1);
        } else {
            pendingProgress = intProgress;
        }
        this.intProgress.postValue(pendingProgress);
    }
}
