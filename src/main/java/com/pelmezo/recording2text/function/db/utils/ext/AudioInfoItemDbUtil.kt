/*
 * Edits fields of a FileExtItem's audio info object, then assigns that same object back through
 * the item's audioInfoItem property. Each method reads the current object and changes only the
 * fields it names; setAudioInfo sets three of them at once.
 */
package com.pelmezo.recording2text.function.db.utils.ext

import com.pelmezo.recording2text.data.items.FileExtItem

object AudioInfoItemDbUtil {
    private const val TAG: String = "AudioInfoItemDbUtil"

    @JvmStatic
    fun setMaxVolume(item: FileExtItem, maxVolume: Float) {
        val audioInfoItem = item.audioInfoItem
        audioInfoItem.maxV = maxVolume
        item.audioInfoItem = audioInfoItem
    }

    @JvmStatic
    fun setWaveGraphPath(item: FileExtItem, waveGraphPath: String) {
        val audioInfoItem = item.audioInfoItem
        audioInfoItem.wgPath = waveGraphPath
        item.audioInfoItem = audioInfoItem
    }

    @JvmStatic
    fun setTagPath(item: FileExtItem, tagPath: String) {
        val audioInfoItem = item.audioInfoItem
        audioInfoItem.tagPath = tagPath
        item.audioInfoItem = audioInfoItem
    }

    @JvmStatic
    fun setAudioInfo(item: FileExtItem, waveGraphPath: String, tagPath: String, mV: Long) {
        val audioInfoItem = item.audioInfoItem
        audioInfoItem.wgPath = waveGraphPath
        audioInfoItem.tagPath = tagPath
        // Converting Long to Float loses exactness above 16,777,216, so a very large mV may be
        // stored rounded.
        audioInfoItem.maxV = mV.toFloat()
        item.audioInfoItem = audioInfoItem
    }
}
