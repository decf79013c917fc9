/*
 * Pairs a filter type with the label the picker shows; selected and playing start false and stay
 * out of equality.
 */
package com.pelmezo.recording2text.data.items

import com.pelmezo.recording2text.view.pickview.PickerViewData
import com.alvaza.models.MusicFilterType
import androidx.annotation.Keep

@Keep
data class SoundEffectItem(val type: MusicFilterType, val text: String) : PickerViewData {
    var selected = false
    var playing = false

    override fun getPickerViewText(): String {
        return text
    }
}
