/*
 * Backs one sound-effect option in a data-bound list. Title, color, icon and selected are
 * observable fields for the layout. Volume, tone and filterType are plain values that the caller
 * sets before use. apply maps effectId, a drawable resource id, to an effect index. It then puts a
 * DefaultSoundEffectUseCase carrying that index, volume, tone and filterType into the
 * UseCaseDispatcher.
 */
package com.pelmezo.recording2text.module.main.util

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.usecase.DefaultSoundEffectUseCase
import com.pelmezo.recording2text.util.ClickThrottle
import com.alvaza.models.MusicFilterType

/**
 * 音效选项的数据对象
 */
class SoundEffectViewModel2(transientDataProvider: UseCaseDispatcher,effectId:Int) : BaseObservable() {

    private val provider:UseCaseDispatcher = transientDataProvider
    val title: ObservableField<String> = ObservableField()
    val color: ObservableField<Int> = ObservableField()
    val icon: ObservableField<Drawable> = ObservableField()
    val selected: ObservableField<Boolean> = ObservableField()
    /**
     * Defaults of 1.0, 0 and MUSIC_FILTER_CUSTOM are passed to the use case unchanged unless the
     * caller sets them before apply.
     */
    var volume: Float = 1.0f
    /**
     * Used only as the key of the when in apply.
     */
    private var effectId = effectId
    var tone: Int = 0
    var filterType: MusicFilterType = MusicFilterType.MUSIC_FILTER_CUSTOM

    fun apply() {
        // apply continues only when ClickThrottle.isClickAllowed() returns false.
        if(ClickThrottle.isClickAllowed()){
            return
        }
        // An option already selected does nothing; a null or false selected proceeds.
        if(selected.get()!=true){
            // Maps the effect's icon (its id in the model's list) to its place in that list.
            val i: Int = when (effectId) {
                // Example: the girl icon sets the highlight color, marks the option selected and
                // yields index 1.
                R.drawable.audio_change_voice_effect_gril -> {
                    color.set(Color.parseColor("#1675FE"))
                    selected.set(true)
                    1
                }

                R.drawable.audio_change_voice_effect_boy -> {
                    color.set(Color.parseColor("#1675FE"))
                    selected.set(true)
                    2
                }

                R.drawable.audio_change_voice_effect_distortion -> {
                    color.set(Color.parseColor("#1675FE"))
                    selected.set(true)
                    5
                }

                R.drawable.audio_change_voice_effect_nearly_sound -> {
                    color.set(Color.parseColor("#1675FE"))
                    selected.set(true)
                    7
                }

                R.drawable.audio_change_voice_effect_virtual -> {
                    color.set(Color.parseColor("#1675FE"))
                    selected.set(true)
                    3
                }

                R.drawable.audio_change_voice_effect_telephone -> {
                    color.set(Color.parseColor("#1675FE"))
                    selected.set(true)
                    4
                }

                R.drawable.audio_change_voice_effect_echo -> {
                    color.set(Color.parseColor("#1675FE"))
                    selected.set(true)
                    6
                }

                R.drawable.audio_change_voice_effect_original -> {
                    color.set(Color.parseColor("#1675FE"))
                    selected.set(true)
                    0
                }

                else -> {
                    // An unmatched id yields index 0, like the original effect, but leaves color
                    // and selected unchanged.
                    0
                }
            }
            // Reached for every unselected option, matched or not; nothing in this class sets
            // selected back to false.
            provider.putUseCase(DefaultSoundEffectUseCase(i,volume,tone,filterType))
        }
    }

}
