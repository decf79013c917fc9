/*
 * Looks up the eleven tool entries under a LinearLayout root by id and keeps them in public final
 * fields, so callers reach each entry without calling findViewById. bind checks the ids in a fixed
 * order inside a labelled block. The first lookup that returns null breaks out of the block, and
 * the id still holding that view's number becomes the resource name in the exception. The binding
 * is built, and the root cast to LinearLayout, only after every lookup has succeeded, so a partly
 * filled binding is never returned.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.pelmezo.recording2text.R;

/**
 * Binding for main_tools, the tool entries of the home page (included in fragment_main): one
 * entry per tool screen the home page opens.
 */
public final class MainToolsBinding {
    /**
     * The view passed to bind, returned by getRoot. Every entry field was found by searching under
     * it.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout recordingEntry;
    @NonNull
    public final LinearLayout recorderEntry;
    @NonNull
    public final LinearLayout recorderPromptEntry;
    @NonNull
    public final LinearLayout textRecognitionEntry;
    @NonNull
    public final LinearLayout videoToTextEntry;
    @NonNull
    public final LinearLayout videoToAudioEntry;
    @NonNull
    public final LinearLayout textToVoiceEntry;
    @NonNull
    public final LinearLayout voiceTranslateEntry;
    @NonNull
    public final LinearLayout imgToAudioEntry;
    @NonNull
    public final LinearLayout imgToTextEntry;
    @NonNull
    public final LinearLayout audioChangeVoiceEntry;

    /**
     * Private, so the only way to get an instance is through bind, after every view was found. The
     * arguments must stay in the same order as the call in bind.
     */
    private MainToolsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout recordingEntry, @NonNull LinearLayout recorderEntry, @NonNull LinearLayout recorderPromptEntry, @NonNull LinearLayout textRecognitionEntry, @NonNull LinearLayout videoToTextEntry, @NonNull LinearLayout videoToAudioEntry, @NonNull LinearLayout textToVoiceEntry, @NonNull LinearLayout voiceTranslateEntry, @NonNull LinearLayout imgToAudioEntry, @NonNull LinearLayout imgToTextEntry, @NonNull LinearLayout audioChangeVoiceEntry) {
        this.rootView = rootView;
        this.recordingEntry = recordingEntry;
        this.recorderEntry = recorderEntry;
        this.recorderPromptEntry = recorderPromptEntry;
        this.textRecognitionEntry = textRecognitionEntry;
        this.videoToTextEntry = videoToTextEntry;
        this.videoToAudioEntry = videoToAudioEntry;
        this.textToVoiceEntry = textToVoiceEntry;
        this.voiceTranslateEntry = voiceTranslateEntry;
        this.imgToAudioEntry = imgToAudioEntry;
        this.imgToTextEntry = imgToTextEntry;
        this.audioChangeVoiceEntry = audioChangeVoiceEntry;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException that names the first missing id. A root that is not a
     * LinearLayout passes every lookup and then throws ClassCastException at the cast in the
     * return.
     */
    @NonNull
    public static MainToolsBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the exception names the first one missing.
        int id;
        // The label of this block. break missingId skips the return and lands on the throw below.
        missingId:
        {
            id = R.id.recordingEntry;
            LinearLayout recordingEntry = rootView.findViewById(id);
            // Checking stops at the first missing view, so later ids are never looked up. For
            // example, if recorderEntry is absent, id keeps the value R.id.recorderEntry and the
            // message names that view.
            if (recordingEntry == null) {
                break missingId;
            }
            id = R.id.recorderEntry;
            LinearLayout recorderEntry = rootView.findViewById(id);
            if (recorderEntry == null) {
                break missingId;
            }
            id = R.id.recorderPromptEntry;
            LinearLayout recorderPromptEntry = rootView.findViewById(id);
            if (recorderPromptEntry == null) {
                break missingId;
            }
            id = R.id.textRecognitionEntry;
            LinearLayout textRecognitionEntry = rootView.findViewById(id);
            if (textRecognitionEntry == null) {
                break missingId;
            }
            id = R.id.videoToTextEntry;
            LinearLayout videoToTextEntry = rootView.findViewById(id);
            if (videoToTextEntry == null) {
                break missingId;
            }
            id = R.id.videoToAudioEntry;
            LinearLayout videoToAudioEntry = rootView.findViewById(id);
            if (videoToAudioEntry == null) {
                break missingId;
            }
            id = R.id.textToVoiceEntry;
            LinearLayout textToVoiceEntry = rootView.findViewById(id);
            if (textToVoiceEntry == null) {
                break missingId;
            }
            id = R.id.voiceTranslateEntry;
            LinearLayout voiceTranslateEntry = rootView.findViewById(id);
            if (voiceTranslateEntry == null) {
                break missingId;
            }
            id = R.id.imgToAudioEntry;
            LinearLayout imgToAudioEntry = rootView.findViewById(id);
            if (imgToAudioEntry == null) {
                break missingId;
            }
            id = R.id.imgToTextEntry;
            LinearLayout imgToTextEntry = rootView.findViewById(id);
            if (imgToTextEntry == null) {
                break missingId;
            }
            id = R.id.audioChangeVoiceEntry;
            LinearLayout audioChangeVoiceEntry = rootView.findViewById(id);
            if (audioChangeVoiceEntry == null) {
                break missingId;
            }
            // Reached only when all eleven lookups returned a view.
            return new MainToolsBinding((LinearLayout) rootView, recordingEntry, recorderEntry, recorderPromptEntry, textRecognitionEntry, videoToTextEntry, videoToAudioEntry, textToVoiceEntry, voiceTranslateEntry, imgToAudioEntry, imgToTextEntry, audioChangeVoiceEntry);
        }
        // getResourceName gives the full package:type/entry name of the id. It throws
        // Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
