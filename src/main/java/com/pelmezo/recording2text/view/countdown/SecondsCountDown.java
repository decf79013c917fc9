package com.pelmezo.recording2text.view.countdown;

import android.os.CountDownTimer;

/**
 * A count-down of whole seconds: onTick once a second with the time left (milliseconds), then onFinish.
 */
public abstract class SecondsCountDown extends CountDownTimer {

    public SecondsCountDown(long seconds) {
        super(seconds * 1000L, 1000L);
    }
}
