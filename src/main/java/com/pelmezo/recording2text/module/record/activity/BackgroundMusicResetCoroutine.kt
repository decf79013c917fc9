/*
 * Resets the saved background-music choice once the first list entry's local save time has passed
 * the age limit, writes the reset item back to the config store and restores the default label on
 * the activity's music text view.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.BackgroundSetItem
import com.pelmezo.recording2text.function.db.voiceToTextSetDb.BackgroundListBean
import com.pelmezo.recording2text.settings.TtsConfigStore

internal suspend fun BackgroundMusicResetCoroutine(
    result: List<BackgroundListBean>,
    activity: TextToVoiceActivity
) {
    // Only the first entry is read: an empty list throws, and a null save time ends the call with
    // nothing changed.
    val localSaveTime: Long = result.get(0).localSaveTime ?: return
    // 本地保存超过 7 天后重置背景音乐设置
    if (System.currentTimeMillis() - localSaveTime > 604800000) {
        val item: BackgroundSetItem = BackgroundSetItem(TtsConfigStore.getInstance().backgroundSet)
        item.backgroundMusicExtPath = ""
        item.backgroundMusicName = ""
        item.enableBackgroundMusic = false
        item.enableAddExtBackgroundMusic = false
        item.isNewBackgroundMusic = true
        TtsConfigStore.getInstance().backgroundSet = item
        TextToVoiceActivity.getBinding(activity).tvBackgroundMusic.setText(R.string.f2t_background_music)
    }
}
