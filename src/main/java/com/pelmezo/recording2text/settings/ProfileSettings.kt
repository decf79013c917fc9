/*
 * Stores playback speed, loop, guide and buy-screen flags in a private preferences file, reached
 * through one lazily created, synchronized instance. Each property reads straight from the
 * preferences on every get and saves asynchronously with apply, which still makes the new value
 * visible to later reads at once.
 */
package com.pelmezo.recording2text.settings

import android.content.Context
import android.content.SharedPreferences

class ProfileSettings {

    private val prefsName = "profile_app_kt_name"
    private val prefs: SharedPreferences = AppContext.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    private val speedKey = "PlayerSpeed"
    private val loopKey = "PlayerLoop"
    private val guideShownKey = "key.guide.showed"
    private val buyActivityKey = "key.to.BuyActivity"

    companion object {
        val instance: ProfileSettings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ProfileSettings()
        }
    }

    var speed: Int
        get() = prefs.getInt(speedKey, 2)
        set(value) {
            prefs.edit().putInt(speedKey, value).apply()
        }

    var loop: Boolean
        get() = prefs.getBoolean(loopKey, false)
        set(value) {
            prefs.edit().putBoolean(loopKey, value).apply()
        }

    /**
     * False until the guide pages have been opened once; the launcher reads it to show them on the
     * first start.
     */
    var guideShown: Boolean
        get() = prefs.getBoolean(guideShownKey, false)
        set(shown) {
            prefs.edit().putBoolean(guideShownKey, shown).apply()
        }

    var isBuyActivity: Boolean
        get() = prefs.getBoolean(buyActivityKey, false)
        set(showBuyActivity) {
            prefs.edit().putBoolean(buyActivityKey, showBuyActivity).apply()
        }
}
