package com.pelmezo.recording2text.view.pickview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.language.manager.RecognizeLanguageManager
import com.pelmezo.recording2text.module.main.dialog.LanguagePickerDialog
import com.pelmezo.recording2text.network.beans.local.RecognizeLanguageBean
import com.pelmezo.recording2text.settings.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Choosing the transcription language on the home page's wheel picker: the wheels show the
 * names, the second wheel follows the category on the first, submit hands back the language at the two positions, cancel hands back
 * nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OptionsPickerViewTest {

    @Before
    fun setUp() {
        AppContext.application = RuntimeEnvironment.getApplication()
    }

    private fun views(root: View): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

    @Test
    fun theSecondWheelFollowsTheCategoryAndSubmitReportsTheLanguage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val picker = LanguagePickerDialog(activity)
        val chosen = mutableListOf<Pair<Int, RecognizeLanguageBean>>()
        var cancelled = 0
        picker.show({ category, language -> chosen += category to language }, { cancelled++ }, {})

        assertTrue(picker.isDialogShowing())
        val all = views(ShadowDialog.getLatestDialog().window!!.decorView)
        val wheels = all.filterIsInstance<NumberPicker>()
        val groups = RecognizeLanguageManager().groupedLanguages
        // the wheels show the names of the categories and languages
        assertEquals(activity.getString(R.string.category_common_language), wheels[0].displayedValues[0])
        assertEquals(activity.getString(R.string.lan_zh), wheels[1].displayedValues[0])
        // a scroll of the first wheel to the third category
        wheels[0].value = 2
        shadowOf(wheels[0]).onValueChangeListener.onValueChange(wheels[0], 0, 2)
        assertEquals(groups[2].size - 1, wheels[1].maxValue)
        wheels[1].value = 1

        all.filterIsInstance<TextView>().first { it.text == activity.getString(R.string.string_confirm) }.performClick()

        assertFalse(picker.isDialogShowing())
        assertEquals(listOf(2 to groups[2][1]), chosen)
        assertEquals(0, cancelled)
    }
}
