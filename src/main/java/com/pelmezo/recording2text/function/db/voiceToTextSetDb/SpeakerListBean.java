/*
 * Holds one speaker entry as plain mutable data: a numeric id, a save time, a speaker name and its
 * id string. It is filled by the four-argument constructor or by setters after the empty
 * constructor.
 */
package com.pelmezo.recording2text.function.db.voiceToTextSetDb;

public class SpeakerListBean {

    public SpeakerListBean(Long id,Long saveTime,
                           String newSpeaker,String newSpeakerId) {
        this.id = id;
        this.saveTime = saveTime;
        this.newSpeaker = newSpeaker;
        this.newSpeakerId = newSpeakerId;
    }

    /**
     * id and saveTime are boxed and start as null under the empty constructor, so unboxing either
     * before it is set throws NullPointerException.
     */
    private Long id;
    private Long saveTime;
    private String newSpeaker;
    private String newSpeakerId;

    public Long getId() {
        return id;
    }

    public String getNewSpeaker() {
        return newSpeaker;
    }

    public String getNewSpeakerId() {
        return newSpeakerId;
    }

    public Long getSaveTime() {
        return saveTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNewSpeaker(String newSpeaker) {
        this.newSpeaker = newSpeaker;
    }

    public void setNewSpeakerId(String newSpeakerId) {
        this.newSpeakerId = newSpeakerId;
    }

    public void setSaveTime(Long saveTime) {
        this.saveTime = saveTime;
    }

    @Override
    public String toString() {
        // Only the two String fields are wrapped in quotes, so a null name prints as 'null' inside
        // quotes while a null id prints as a bare null.
        return "SpeakerListBean{" +
                "id=" + id +
                ", saveTime=" + saveTime +
                ", newSpeaker='" + newSpeaker + '\'' +
                ", newSpeakerId='" + newSpeakerId + '\'' +
                '}';
    }

    public SpeakerListBean() {
    }

}
