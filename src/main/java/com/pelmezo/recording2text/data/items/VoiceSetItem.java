package com.pelmezo.recording2text.data.items;

/**
 * The voice of text to speech: the speaker (anchor) and its name and sample, and the volume, speed
 * and pitch levels. Kept as JSON in TtsConfigStore; newSpeaker marks settings of this form (older
 * ones are replaced by the default).
 */
public class VoiceSetItem {
    public int voiceVolume = 8;
    public int voiceSpeed = 5;
    public int voiceTone = 5;
    public String speakerId = "";
    public String speakername = "";
    public String mp3_url = "";
    public boolean isEnglishSpeaker;
    public boolean isSetSpeaker;
    public boolean newSpeaker = true;

    public VoiceSetItem() {
    }

    public VoiceSetItem(VoiceSetItem other) {
        this.voiceVolume = other.voiceVolume;
        this.voiceSpeed = other.voiceSpeed;
        this.voiceTone = other.voiceTone;
        this.speakerId = other.speakerId;
        this.speakername = other.speakername;
        this.mp3_url = other.mp3_url;
        this.isEnglishSpeaker = other.isEnglishSpeaker;
        this.isSetSpeaker = other.isSetSpeaker;
        this.newSpeaker = other.newSpeaker;
    }

    public boolean isNewSpeaker() {
        return newSpeaker;
    }

    @Override
    public String toString() {
        return "VoiceSetItem{speaker=" + speakerId + ", name=" + speakername + ", volume=" + voiceVolume + ", speed="
                + voiceSpeed + ", tone=" + voiceTone + '}';
    }
}
