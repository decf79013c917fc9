/*
 * Stand-in for the Alibaba Cloud intelligent speech SDK (com.alibaba.idst, NUI/NLS), which is vendor-download
 * only and runs a native recognition engine and a cloud service: neither can run here. Its recognition is
 * handed on to Debian's pocketsphinx (English) through stub.speech.LiveRecognizer.
 */
package com.alibaba.idst.nui;

public class Constants {
    /** Status code of an engine that can't do what is asked (not initialised, or no app key or token). */
    public static final int NUI_ERROR_NOT_AVAILABLE = -1;

    /** A dialog's events: its start, each sentence's start, text so far and end, its completion, a failure. */
    public enum NuiEvent {
        EVENT_TRANSCRIBER_STARTED, EVENT_SENTENCE_START, EVENT_ASR_PARTIAL_RESULT, EVENT_SENTENCE_END,
        EVENT_TRANSCRIBER_COMPLETE, EVENT_ASR_ERROR
    }

    public enum VadMode {
        TYPE_P2T, TYPE_VAD, TYPE_KWS
    }

    public enum LogLevel {
        LOG_LEVEL_VERBOSE, LOG_LEVEL_DEBUG, LOG_LEVEL_INFO, LOG_LEVEL_WARNING, LOG_LEVEL_ERROR, LOG_LEVEL_NONE
    }
}
