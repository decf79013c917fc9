/*
 * Runs a 60-second countdown on one TextView. start creates a SecondsCountDown only if none
 * exists, then starts it. Each tick disables the view and shows the remaining seconds followed by
 * a localized suffix. Finishing restores the view's text, sets its enabled state from the callback
 * and clears timer and callback, so the next start builds a fresh timer. stop ends the countdown
 * early by cancelling and then running the finish logic directly. The view is held through a weak
 * reference, and every use checks it for null.
 */
package com.pelmezo.recording2text.countdown;

import android.content.Context;
import android.widget.TextView;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.util.time2.TimeUtils;
import com.pelmezo.recording2text.view.countdown.SecondsCountDown;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class CountdownController {
    private boolean running = false;
    private SecondsCountDown timer;
    private EnabledCallback callback = null;
    /**
     * Weak so the controller does not keep a discarded view alive; a cleared reference makes ticks
     * and finish skip the view.
     */
    private WeakReference<TextView> viewRef;

    public void stop() {
        running = false;
        if (timer != null) {
            timer.cancel();
            // Runs the finish logic at once, so the view is reset and timer becomes null before
            // stop returns.
            timer.onFinish();
        }
    }

    public boolean isRunning() {
        return this.running;
    }

    public void start(Context context, TextView bottomTextView, EnabledCallback callback) {
        this.callback = callback;
        this.viewRef = new WeakReference<>(bottomTextView);
        this.running = true;
        String seconds = context.getString(R.string.reading_constraint_seconds);
        // A start during a running countdown reuses the current timer and its original suffix and
        // callback capture, because only onFinish nulls timer.
        if (timer == null) {
            // Converting seconds to seconds leaves the value at 60.
            timer = new SecondsCountDown(TimeUnit.SECONDS.toSeconds(60)) {
                /**
                 * 回调打印时间
                 */
                @Override
                public void onTick(long millisUntilFinished) {
                    // stop clears running before cancelling, so a tick that still arrives
                    // afterwards leaves the view alone.
                    if (!running) {
                        return;
                    }

                    TextView view = viewRef.get();
                    if (view != null) {
                        view.setEnabled(false);
                        view.setText(TimeUtils.msToSec(millisUntilFinished) + seconds);
                    }
                }

                /**
                 * 回调执行
                 */
                @Override
                public void onFinish() {
                    TextView view = viewRef.get();
                    if (view != null) {
                        // With no callback the view is re-enabled; otherwise the callback decides.
                        view.setEnabled(CountdownController.this.callback != null ?
                                CountdownController.this.callback.isEnabledOnFinish() : true); // 完成时是否启用
                        view.setText(R.string.put_a_public_audio);
                    }
                    CountdownController.this.running = false;
                    CountdownController.this.timer = null;
                    CountdownController.this.callback = null;
                }
            };
        }
        timer.start();
    }

    public interface EnabledCallback {
        /**
         * Returns whether the view is enabled when the countdown finishes.
         */
        public boolean isEnabledOnFinish();
    }
}
