/*
 * Touch listener that passes each event, with its target and flag, to TouchUtils.handleTouch. It
 * then returns the fixed consumeEvent flag, so every event is either consumed or passed on in the
 * same way.
 */
package com.pelmezo.recording2text.util.touch;

import OooOOO0.o000000.OooO0OO.OooO00o;

import android.view.MotionEvent;
import android.view.View;

public final class FlagTouchListener implements View.OnTouchListener {

    public final OooO00o target;
    public final boolean consumeEvent;

    public FlagTouchListener(OooO00o target, boolean consumeEvent) {
        this.target = target;
        this.consumeEvent = consumeEvent;
    }

    @Override
    public final boolean onTouch(View t, MotionEvent e) {
        TouchUtils.handleTouch(target, consumeEvent, t, e);
        return consumeEvent;
    }
}
