/*
 * Holds the text-to-speech settings, which are the background music, the voice and the output
 * audio format, in memory, and mirrors them as JSON or text in the AppPreferences prefs. The
 * constructor loads all three values, so AppPreferences.initPrefs must run before the instance is
 * built. A stored background or voice that is not flagged as new is replaced by a default on load,
 * without being rewritten. Setters update the field and persist it with apply().
 */
package com.pelmezo.recording2text.settings;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelmezo.recording2text.data.enums.AudioFormat;
import com.pelmezo.recording2text.data.items.BackgroundSetItem;
import com.pelmezo.recording2text.data.items.VoiceSetItem;
import com.pelmezo.recording2text.util.Logger;
import com.google.gson.Gson;

public class TtsConfigStore {
    private BackgroundSetItem backgroundSet = null;

    private VoiceSetItem voiceSet = null;

    private AudioFormat outputFormat = AudioFormat.MP3;

    private final SharedPreferences prefs;

    public static TtsConfigStore getInstance() {
        return InstanceHolder.instance;
    }

    public void setVoiceSet(VoiceSetItem voiceSet) {
        this.voiceSet = voiceSet;
        prefs.edit().putString("VoiceSetItem", new Gson().toJson(voiceSet)).apply();
    }

    /**
     * Public, so instances can also be built directly, besides the holder's shared one; each
     * instance reads prefs afresh.
     */
    public TtsConfigStore() {
        prefs = AppPreferences.getInstance().getPrefs();
        String backgrounditem = prefs.getString("BackgroundSetItem", null);
        Logger.logWtf("ProfileTextToVoiceConfig", "jsonBackgroundSetItem:" + backgrounditem);
        if (!TextUtils.isEmpty(backgrounditem)) {
            backgroundSet = new Gson().fromJson(backgrounditem, BackgroundSetItem.class);
            // A stored background whose isNewBackgroundMusic is false is discarded for a fresh
            // default; the old JSON stays in prefs until setBackgroundSet overwrites it.
            if (!backgroundSet.isNewBackgroundMusic) {
                backgroundSet = createDefaultBackgroundSet();
            }
        } else
            backgroundSet = createDefaultBackgroundSet();


        String outputFormatStr = prefs.getString("OutputFormat", null);
        Logger.logWtf("ProfileTextToVoiceConfig", "outputFormat:" + outputFormatStr);
        // The format is stored by enum constant name in setOutputFormat and converted back through
        // AudioFormat.toAudioFormat; MP3 is used when nothing is stored.
        if (!TextUtils.isEmpty(outputFormatStr))
            outputFormat = AudioFormat.toAudioFormat(outputFormatStr);
        else
            outputFormat = AudioFormat.MP3;


        String voicesetItem = prefs.getString("VoiceSetItem", null);

        if (!TextUtils.isEmpty(voicesetItem)) {
            voiceSet = new Gson().fromJson(voicesetItem, VoiceSetItem.class);
            // As with the background, a voice that is not flagged as a new speaker is swapped for
            // a default on load.
            if (!voiceSet.isNewSpeaker()) {
                voiceSet = createDefaultVoiceSet();
            }
        } else
            voiceSet = createDefaultVoiceSet();
        Logger.logWtf("ProfileTextToVoiceConfig", "jsonVoiceSetItem:" + voicesetItem);


    }

    public BackgroundSetItem getBackgroundSet() {
        return backgroundSet;
    }

    public BackgroundSetItem createDefaultBackgroundSet() {
        return new BackgroundSetItem();
    }

    public VoiceSetItem createDefaultVoiceSet() {
        return new VoiceSetItem();
    }

    public VoiceSetItem getVoiceSet() {
        return voiceSet;
    }

    public AudioFormat getOutputFormat() {
        return outputFormat;
    }

    public void setBackgroundSet(BackgroundSetItem backgroundSet) {
        this.backgroundSet = backgroundSet;
        prefs.edit().putString("BackgroundSetItem", new Gson().toJson(backgroundSet)).apply();
    }

    public void setOutputFormat(AudioFormat format) {
        this.outputFormat = format;
        // Persists name() so that the constructor can rebuild the value on the next load.
        prefs.edit().putString("OutputFormat", format.name()).apply();
    }

    private static class InstanceHolder {
        private static final TtsConfigStore instance = new TtsConfigStore();
    }
}
