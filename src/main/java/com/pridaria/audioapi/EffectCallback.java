/*
 * Getter and setter contract for volume, pitch and tempo values, plus a filter setting.
 */
package com.pridaria.audioapi;

import com.alvaza.models.MusicFilterType;

/**
 * 存储音效设置数据
 */

public interface EffectCallback {
    /**
     * 设置音量
     */
    void setVolume(int volume);

    /**
     * 获取音量
     */
    int getVolume();

    /**
     * 设置变声
     */
    void setPitch(int pitch);

    /**
     * 获取变声
     */
    int getPitch();

    /**
     * 设置音调
     */
    void setTempo(int tempo);

    /**
     * 获取音调
     */
    int getTempo();

    /**
     * Sets the filter type together with its progress value in one call.
     */
    void setFilterEffect(MusicFilterType type, int progress);
}
