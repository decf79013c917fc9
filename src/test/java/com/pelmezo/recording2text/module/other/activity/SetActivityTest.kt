package com.pelmezo.recording2text.module.other.activity

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.ShownControls
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.databinding.ActivitySetBinding
import com.pelmezo.recording2text.settings.RecorderPrefs
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.RecognizeTextPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The settings screen, inflated through DataBindingUtil and its binding: the switches show the stored
 * settings, and toggling them writes the Wi-Fi-only upload and auto line break preferences; the recording format
 * dialog marks the stored format's row and a tapped row stores the format its label names.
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

    /** Opens the format dialog from its settings row: each row's label, and whether the row shows the check mark. */
    private fun formatRows(binding: ActivitySetBinding): Map<String, Pair<View, Boolean>> {
        // a tap within 600 ms of the row's last one is dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        binding.audioOutputFormat.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        // a person sees and reaches each row
        assertEquals(emptyList<String>(), ShownControls.faults(dialog.window!!.decorView))
        val rows = dialog.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        return (0 until rows.childCount).map { rows.getChildAt(it) }.filterIsInstance<ViewGroup>().associate { row ->
            val views = (0 until row.childCount).map { row.getChildAt(it) }
            views.filterIsInstance<TextView>().single().text.toString() to
                (row to views.filterIsInstance<ImageView>().any { it.visibility == View.VISIBLE })
        }
    }

    @Test
    fun theFormatDialogMarksTheStoredFormatAndStoresTheTappedOne() {
        AppPreferences.getInstance().initPrefs(TestApp.init())
        val activity = Robolectric.buildActivity(SetActivity::class.java).setup().get()
        val binding = DataBindingUtil.getBinding<ActivitySetBinding>(activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

        val rows = formatRows(binding)
        assertEquals(mapOf("MP3" to true, "WAV" to false, "Cancel" to false), rows.mapValues { it.value.second })
        rows.getValue("WAV").first.performClick()
        assertEquals(AudioFormat.WAV, RecorderPrefs().format)
        assertEquals("WAV", binding.statusText.text.toString())

        assertEquals(mapOf("MP3" to false, "WAV" to true, "Cancel" to false), formatRows(binding).mapValues { it.value.second })
    }
}
