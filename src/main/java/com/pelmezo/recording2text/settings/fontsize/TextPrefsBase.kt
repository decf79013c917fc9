/*
 * Gives every subclass the same private "TEXT_TAG" preferences file, opened once at construction,
 * so the stores share it under different keys.
 */
package com.pelmezo.recording2text.settings.fontsize

import android.content.Context
import android.content.SharedPreferences

abstract class TextPrefsBase(context: Context) {
    private val preferences = context.getSharedPreferences("TEXT_TAG", Context.MODE_PRIVATE)

    protected fun getPreferences(): SharedPreferences {
        return preferences
    }
}
