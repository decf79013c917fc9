package com.pelmezo.recording2text.module.main.dialog

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage
import com.pelmezo.recording2text.network.beans.local.RecognizeLanguageBean
import com.pelmezo.recording2text.settings.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The language picker of job 35: its wheels show the names of the categories and languages (not
 * the beans' object text), and confirming hands on the language under the wheels.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguagePickerDialogTest {

    private fun wheels(view: View, out: MutableList<NumberPicker> = mutableListOf()): List<NumberPicker> {
        if (view is NumberPicker) out.add(view) else if (view is ViewGroup) {
            for (i in 0 until view.childCount) wheels(view.getChildAt(i), out)
        }
        return out
    }

    private fun texts(view: View, out: MutableList<TextView> = mutableListOf()): List<TextView> {
        if (view is TextView) out.add(view) else if (view is ViewGroup && view !is NumberPicker) {
            for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        }
        return out
    }

    @Test
    fun wheelsShowNamesAndConfirmHandsOnTheLanguage() {
        AppContext.application = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var chosen: RecognizeLanguageBean? = null
        LanguagePickerDialog(activity).show({ _, bean -> chosen = bean }, {}, {})

        val root = ShadowDialog.getLatestDialog().window!!.decorView
        val (categories, languages) = wheels(root)
        assertEquals("Common languages", categories.displayedValues[0])
        assertEquals("Mandarin", languages.displayedValues[0])
        assertTrue(languages.displayedValues.contains("English"))

        languages.value = languages.displayedValues.indexOf("English")
        texts(root).first { it.text == activity.getString(R.string.string_confirm) }.performClick()
        assertEquals(EnRecognizeLanguage.EN, chosen!!.language)
    }
}
