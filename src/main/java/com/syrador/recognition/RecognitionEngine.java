package com.syrador.recognition;

/** The speech recognition services; the order is AsrManager's engine slot order. */
public enum RecognitionEngine {
    Alibaba, Tencent, Microsoft
}
