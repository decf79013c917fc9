package com.pelmezo.recording2text.view.pickview

/** An option that tells the picker the text its wheel shows. */
interface PickerViewData {
    fun getPickerViewText(): String
}
