package com.syrador.recognition;

/** A result that is still changing, or a sentence recognised to its end. */
public enum RecognitionState {
    RECOGNIZING, RECOGNIZED
}
