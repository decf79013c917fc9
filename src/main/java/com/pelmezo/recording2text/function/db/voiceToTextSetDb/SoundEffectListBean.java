/*
 * Holds one sound-effect entry as plain mutable data: a numeric id, a save time, the sound-effect
 * name, its id string and its URL. Instances come from the five-argument constructor or from the
 * empty constructor plus setters. Every field is read and written directly, without validation.
 */
package com.pelmezo.recording2text.function.db.voiceToTextSetDb;

public class SoundEffectListBean {

    /**
     * soundEffect, soundEffectId and soundEffectUrl are all String, so passing them in the wrong
     * order still compiles; keep the declared order.
     */
    public SoundEffectListBean(Long id,Long saveTime,String soundEffect,
                               String soundEffectId,String soundEffectUrl) {
        this.id = id;
        this.saveTime = saveTime;
        this.soundEffect = soundEffect;
        this.soundEffectId = soundEffectId;
        this.soundEffectUrl = soundEffectUrl;
    }

    private Long id;
    private Long saveTime;
    private String soundEffect;
    private String soundEffectId;
    private String soundEffectUrl;

    public Long getId() {
        return id;
    }

    public Long getSaveTime() {
        return saveTime;
    }

    public String getSoundEffect() {
        return soundEffect;
    }

    public String getSoundEffectId() {
        return soundEffectId;
    }

    public String getSoundEffectUrl() {
        return soundEffectUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSaveTime(Long saveTime) {
        this.saveTime = saveTime;
    }

    public void setSoundEffect(String soundEffect) {
        this.soundEffect = soundEffect;
    }

    public void setSoundEffectId(String soundEffectId) {
        this.soundEffectId = soundEffectId;
    }

    public void setSoundEffectUrl(String soundEffectUrl) {
        this.soundEffectUrl = soundEffectUrl;
    }

    @Override
    public String toString() {
        return "SoundEffectListBean{" +
                "id=" + id +
                ", saveTime=" + saveTime +
                ", soundEffect='" + soundEffect + '\'' +
                ", soundEffectId='" + soundEffectId + '\'' +
                ", soundEffectUrl='" + soundEffectUrl + '\'' +
                '}';
    }

    /**
     * Leaves every field null, so each getter returns null until its matching setter runs.
     */
    public SoundEffectListBean() {
    }
}
