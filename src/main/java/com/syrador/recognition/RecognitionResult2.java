package com.syrador.recognition;

import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionResult;

/**
 * One recognised sentence, timed in ms from the start of the recording: an engine times its results from
 * the start of its session (clientTimestamp), which began that long after the recording (baseTimestamp).
 * Saved as JSON beside the recording.
 */
public class RecognitionResult2 {
    /** When the recording started (ms, wall clock). */
    public static long baseTimestamp;
    /** When the engine's current session got its first audio (ms, wall clock). */
    public static long clientTimestamp;

    private RecognitionEngine engine;
    private RecognitionState state;
    private String text;
    private long beginTime;
    private long endTime;
    private boolean placeholder;

    /** A result of an engine, its times in ms from the engine session's start. */
    public RecognitionResult2(RecognitionEngine engine, String text, long sessionBegin, long sessionEnd,
                              RecognitionState state) {
        long offset = baseTimestamp > 0 && clientTimestamp > baseTimestamp ? clientTimestamp - baseTimestamp : 0;
        this.engine = engine;
        this.state = state;
        this.text = text == null ? "" : text;
        this.beginTime = offset + sessionBegin;
        this.endTime = offset + sessionEnd;
    }

    /** A Microsoft speech result: offset and duration are in 100 ns ticks. */
    public RecognitionResult2(RecognitionEngine engine, SpeechRecognitionResult result) {
        this(engine, result.getText(), result.getOffset().longValue() / 10000,
                (result.getOffset().longValue() + result.getDuration().longValue()) / 10000,
                result.getReason() == ResultReason.RecognizedSpeech ? RecognitionState.RECOGNIZED
                        : RecognitionState.RECOGNIZING);
    }

    /** A line break between sentences far apart. */
    public static RecognitionResult2 ofEngine(RecognitionEngine engine) {
        RecognitionResult2 result = new RecognitionResult2(engine, "", 0, 0, RecognitionState.RECOGNIZED);
        result.placeholder = true;
        return result;
    }

    /** Takes the newer text of the same sentence, and its end. */
    public void setText(RecognitionResult2 newer) {
        this.text = newer.text;
        this.endTime = newer.endTime;
    }

    public void copyFrom(RecognitionResult2 other) {
        this.engine = other.engine;
        this.state = other.state;
        this.text = other.text;
        this.beginTime = other.beginTime;
        this.endTime = other.endTime;
        this.placeholder = other.placeholder;
    }

    public RecognitionEngine getEngine() {
        return engine;
    }

    public RecognitionState getState() {
        return state;
    }

    public String getText() {
        return text;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }
}
