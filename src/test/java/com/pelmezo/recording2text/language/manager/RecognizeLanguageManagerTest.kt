package com.pelmezo.recording2text.language.manager

import android.app.Application
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage
import com.pelmezo.recording2text.network.beans.local.RecognizeLanguageBean
import com.pelmezo.recording2text.settings.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Choosing the transcription language: the choice is kept across screens, a language outside the
 * common list is offered again as the history entry, and choosing a common language drops that entry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecognizeLanguageManagerTest {

    @Before
    fun setUp() {
        AppContext.application = RuntimeEnvironment.getApplication()
    }

    @Test
    fun withoutAChoiceMandarinIsSelected() {
        val manager = RecognizeLanguageManager()
        assertEquals(EnRecognizeLanguage.ZH, manager.selectedLanguage.language)
        assertEquals(0, manager.selectedIndex)
        assertNull(manager.historyLanguage)
    }

    @Test
    fun aDialectIsKeptAndOfferedAsHistoryUntilACommonLanguageIsChosen() {
        RecognizeLanguageManager().saveSelectedLanguage(RecognizeLanguageBean("lan_yue", EnRecognizeLanguage.YUE))

        val reopened = RecognizeLanguageManager()
        assertEquals(EnRecognizeLanguage.YUE, reopened.selectedLanguage.language)
        val common = reopened.commonLanguagesWithHistory
        assertEquals(listOf("lan_zh", "lan_sch", "lan_en", "lan_jp", "lan_yue"), common.map { it.textId })
        assertEquals(common.last(), reopened.groupedLanguages[0].last())

        // English is in the common list: it becomes the selection (at its place in the list) and the history goes
        reopened.saveSelectedLanguage(reopened.commonLanguagesWithHistory[2])
        val again = RecognizeLanguageManager()
        assertEquals(2, again.selectedIndex)
        assertNull(again.historyLanguage)
        assertEquals(4, again.commonLanguagesWithHistory.size)
    }
}
