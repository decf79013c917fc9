/*
 * Receives lift, tap offset and pinch scale events from FingerPointEditText.
 */
package com.pelmezo.recording2text.view.finger;

import android.view.View;

public interface FingerTouchCallback {
    void onUp();

    void onClickOffset(View view, int offset);

    void onZoom(float scale);
}
