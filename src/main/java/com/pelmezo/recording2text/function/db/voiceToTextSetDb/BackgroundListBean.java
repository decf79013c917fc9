/*
 * Holds one background entry as plain mutable data: a numeric id, two save times, a background
 * name, its id string and its URL. Instances are built either with the six-argument constructor or
 * with the empty constructor followed by setters. Every field has a getter and setter that read or
 * write it directly, with no checks or conversion.
 */
package com.pelmezo.recording2text.function.db.voiceToTextSetDb;

public class BackgroundListBean {

    /**
     * Arguments map one-to-one onto fields in the declared order. Because saveTime and
     * localSaveTime are both Long, swapping them at a call site still compiles.
     */
    public BackgroundListBean(Long id,Long saveTime,String background,String backgroundId,String backgroundUrl,
                              Long localSaveTime) {
        this.id = id;
        this.saveTime = saveTime;
        this.background = background;
        this.backgroundId = backgroundId;
        this.backgroundUrl = backgroundUrl;
        this.localSaveTime = localSaveTime;
    }

    /**
     * The Long fields are boxed and may be null, so a caller that unboxes one to long before it is
     * set gets a NullPointerException.
     */
    private Long id;
    private Long saveTime;
    private String background;
    private String backgroundId;
    private String backgroundUrl;
    private Long localSaveTime;

    public String getBackground() {
        return background;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public Long getId() {
        return id;
    }

    public Long getLocalSaveTime() {
        return localSaveTime;
    }

    public Long getSaveTime() {
        return saveTime;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocalSaveTime(Long localSaveTime) {
        this.localSaveTime = localSaveTime;
    }

    public void setSaveTime(Long saveTime) {
        this.saveTime = saveTime;
    }

    @Override
    public String toString() {
        return "BackgroundListBean{" +
                "id=" + id +
                ", saveTime=" + saveTime +
                ", background='" + background + '\'' +
                ", backgroundId='" + backgroundId + '\'' +
                ", backgroundUrl='" + backgroundUrl + '\'' +
                '}';
    }

    public BackgroundListBean() {
    }
}
