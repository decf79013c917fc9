/*
 * Maps each music filter type to the string resource that holds its display name.
 */
package com.pelmezo.recording2text.module.record.activity.recorder

import com.pelmezo.recording2text.R
import com.alvaza.models.MusicFilterType

class MusicFilterLabelMapper {

    /**
     * Any type without its own branch reaches the else and throws, so a newly added filter type
     * needs a branch here or the call fails at run time.
     */
    fun getLabelResId(type: MusicFilterType): Int = when (type) {
        MusicFilterType.MUSIC_FILTER_NORMAL -> R.string.name_original
        MusicFilterType.MUSIC_FILTER_BOY -> R.string.name_boy
        MusicFilterType.MUSIC_FILTER_GIRL -> R.string.name_girl
        MusicFilterType.MUSIC_FILTER_MONSTER -> R.string.name_monster
        MusicFilterType.MUSIC_FILTER_CARTOON -> R.string.name_cartoon
        MusicFilterType.MUSIC_FILTER_REVERB -> R.string.name_reverb
        MusicFilterType.MUSIC_FILTER_ECHO -> R.string.name_echo
        MusicFilterType.MUSIC_FILTER_KTV -> R.string.name_ktv
        MusicFilterType.MUSIC_FILTER_ROOM -> R.string.name_room
        MusicFilterType.MUSIC_FILTER_DANCE -> R.string.name_dance
        MusicFilterType.MUSIC_FILTER_FACTORY -> R.string.name_factory
        MusicFilterType.MUSIC_FILTER_ARENA -> R.string.name_arena
        else -> throw Exception("请添加新的类型统计")
    }

}
