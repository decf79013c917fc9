/*
 * Decides whether the text-to-speech settings and text differ enough to need reapplying. It keeps
 * two snapshots: initial values read from TtsConfigStore at construction and never changed, and
 * applied values that apply() replaces with what stage() and setPendingText() last set. hasChanges
 * compares the store's current settings and the given text against both snapshots.
 */
package com.pelmezo.recording2text.module.record.presenter;

import android.text.TextUtils;

import com.pelmezo.recording2text.data.enums.AudioFormat;
import com.pelmezo.recording2text.data.items.BackgroundSetItem;
import com.pelmezo.recording2text.data.items.VoiceSetItem;
import com.pelmezo.recording2text.settings.TtsConfigStore;

/**
 * Tracks configuration applied to a text-to-speech recording session.
 */
public class RecordSettingsTracker {

    private String pendingText = "";
    private String appliedText = "";

    private BackgroundSetItem pendingBackground;
    private VoiceSetItem pendingVoice;
    private AudioFormat pendingFormat;

    /**
     * Fixed baseline taken once when the tracker is created; hasChanges uses it to report no
     * change while nothing differs from these starting values.
     */
    private final BackgroundSetItem initialBackground =
            TtsConfigStore.getInstance().createDefaultBackgroundSet();
    private final VoiceSetItem initialVoice =
            TtsConfigStore.getInstance().createDefaultVoiceSet();
    private final AudioFormat initialFormat =
            TtsConfigStore.getInstance().getOutputFormat();

    /**
     * These start equal to the initial values but are separate objects, which apply() replaces.
     */
    private BackgroundSetItem appliedBackground =
            TtsConfigStore.getInstance().createDefaultBackgroundSet();
    private VoiceSetItem appliedVoice =
            TtsConfigStore.getInstance().createDefaultVoiceSet();
    private AudioFormat appliedFormat = TtsConfigStore.getInstance().getOutputFormat();

    private boolean isBackgroundChanged(BackgroundSetItem oldVal, BackgroundSetItem newVal) {
        // Any differing field counts. Paths and names are compared with TextUtils.equals, which
        // treats two nulls as equal.
        return oldVal.enableAddExtBackgroundMusic != newVal.enableAddExtBackgroundMusic ||
                oldVal.enableBackgroundMusic != newVal.enableBackgroundMusic ||
                oldVal.addAfterMusicTime != newVal.addAfterMusicTime ||
                oldVal.addBeforeMusicTime != newVal.addBeforeMusicTime ||
                !TextUtils.equals(oldVal.backgroundMusicExtPath, newVal.backgroundMusicExtPath) ||
                !TextUtils.equals(oldVal.backgroundMusicName, newVal.backgroundMusicName) ||
                oldVal.soundVolume != newVal.soundVolume;
    }

    private boolean isVoiceChanged(VoiceSetItem oldVal, VoiceSetItem newVal) {
        return oldVal.voiceSpeed != newVal.voiceSpeed ||
                oldVal.voiceTone != newVal.voiceTone ||
                oldVal.voiceVolume != newVal.voiceVolume ||
                !TextUtils.equals(oldVal.speakerId, newVal.speakerId);
    }

    private boolean isTextChanged(String text, String original) {
        // Empty or null text never counts as a change, so clearing the text alone cannot make
        // hasChanges true.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return !text.equals(original);
    }

    public boolean hasChanges(String currentText) {
        boolean isInitialBackgroundChanged = isBackgroundChanged(initialBackground, TtsConfigStore.getInstance().getBackgroundSet());
        boolean isInitialVoiceChanged = isVoiceChanged(TtsConfigStore.getInstance().getVoiceSet(), initialVoice);
        boolean isInitialTextChanged = isTextChanged(currentText, "");
        boolean isInitialFormatChanged = initialFormat != TtsConfigStore.getInstance().getOutputFormat();

        boolean isPendingBackgroundChanged = isBackgroundChanged(appliedBackground, TtsConfigStore.getInstance().getBackgroundSet());
        boolean isPendingVoiceChanged = isVoiceChanged(TtsConfigStore.getInstance().getVoiceSet(), appliedVoice);
        boolean isPendingTextChanged = isTextChanged(currentText, appliedText);
        boolean isPendingFormatChanged = appliedFormat != TtsConfigStore.getInstance().getOutputFormat();

        // Example: with the store still at the starting values and empty text, this returns false
        // even if the applied snapshot differs from the store.
        if (!isInitialBackgroundChanged && !isInitialVoiceChanged && !isInitialTextChanged && !isInitialFormatChanged) {
            return false;
        }

        // Otherwise the result is true only when something differs from the last applied snapshot,
        // for example text "hello" against an appliedText of "".
        return isPendingBackgroundChanged || isPendingVoiceChanged || isPendingTextChanged || isPendingFormatChanged;
    }

    public void stage(BackgroundSetItem background, VoiceSetItem voice, AudioFormat format) {
        // Stores new items built from the arguments rather than the caller's own objects.
        this.pendingBackground = new BackgroundSetItem(background);
        this.pendingVoice = new VoiceSetItem(voice);
        this.pendingFormat = format;
    }

    public void apply() {
        // Background and voice move only when both were staged. Text and format are copied
        // whatever was set, so appliedFormat becomes null if stage() never ran.
        if (pendingBackground != null && pendingVoice != null) {
            appliedBackground = new BackgroundSetItem(pendingBackground);
            appliedVoice = new VoiceSetItem(pendingVoice);
        }

        appliedText = pendingText;
        appliedFormat = pendingFormat;
    }

    public void setPendingText(String speakText) {
        pendingText = speakText;
    }
}
