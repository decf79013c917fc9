package com.pelmezo.recording2text.module.other.activity

import android.app.Application
import android.widget.CheckBox
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.RecognizeTextPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The settings screen (job 86), inflated through DataBindingUtil and its binding: the switches show the stored
 * settings, and toggling them writes the Wi-Fi-only upload and auto line break preferences.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SetActivityTest {

    @Test
    fun theSwitchesShowAndWriteTheirPreferences() {
        val app = TestApp.init()
        AppPreferences.getInstance().initPrefs(app)
        AppPreferences.getInstance().setWiFiEnable(true)
        RecognizeTextPrefs.setAutoWrap(app, false)

        val activity = Robolectric.buildActivity(SetActivity::class.java).setup().get()
        val wifi = activity.findViewById<CheckBox>(R.id.wifiCheck)!!
        val lineBreak = activity.findViewById<CheckBox>(R.id.autoSaveCheck)!!
        assertTrue(wifi.isChecked)
        assertFalse(lineBreak.isChecked)

        wifi.performClick()
        lineBreak.performClick()
        assertFalse(AppPreferences.getInstance().isWiFiEnable())
        assertTrue(RecognizeTextPrefs.isAutoWrapEnabled(app))
        assertEquals(activity.getString(R.string.settings), activity.findViewById<TextView>(R.id.title)!!.text.toString())
    }
}
