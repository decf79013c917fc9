package com.pelmezo.recording2text.module.main.dialog

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.RecognizeTextPrefs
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
 * The language of recording and translating: the scene / category / language picker keeps the
 * language chosen, and the category it was chosen in, for the next recording, and shows both.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SceneLanguageDialog2Test {

    private fun <T : View> find(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), type) }
        else -> emptyList()
    }

    @Test
    fun theChosenLanguageIsKeptWithItsCategory() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.application = app
        AppPreferences.getInstance().initPrefs(app)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = SceneLanguageDialog2(activity)
        var confirmed = false
        dialog.showPicker({ confirmed = true }, {}, {})

        // the general scene, its foreign-language category, Japanese
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        val wheels = find(root, NumberPicker::class.java)
        wheels[1].value = 2
        wheels[2].value = 2
        find(root, TextView::class.java).first { it.text == activity.getString(R.string.confirm) }.performClick()

        assertTrue(confirmed)
        assertEquals("JP", RecognizeTextPrefs.getRecognizeSceneLanguage(activity).language)
        assertEquals("category_foreign_language", RecognizeTextPrefs.getRecognizeLanTypeTextId(activity))
        assertEquals("Foreign languages/Japanese", dialog.selectionLabel.value)
        // a new picker starts from the kept language
        assertEquals("JP", SceneLanguageDialog2(activity).language.language)
    }
}
