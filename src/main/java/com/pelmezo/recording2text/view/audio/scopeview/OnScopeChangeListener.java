/*
 * Receives edge fractions, and handle press and release along with the handle's side.
 */
package com.pelmezo.recording2text.view.audio.scopeview;

public interface OnScopeChangeListener {

    void onLeftProgressChanged(float progress);

    void onRightProgressChanged(float progress);

    void onTouchStateChanged(boolean isTouchStart, boolean isLeftTouch);

}
