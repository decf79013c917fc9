package com.pelmezo.recording2text.settings

import android.app.Application
import com.pelmezo.recording2text.data.enums.AudioFormat
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The default recording format of the settings screen: MP3 until one is chosen, and the choice is
 * what a later recorder reads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecorderPrefsTest {

    @Before
    fun setUp() {
        AppContext.application = RuntimeEnvironment.getApplication()
    }

    @Test
    fun theChosenRecordingFormatIsKeptAndMp3IsTheDefault() {
        assertEquals(AudioFormat.MP3, RecorderPrefs().format)
        RecorderPrefs().format = AudioFormat.WAV
        assertEquals(AudioFormat.WAV, RecorderPrefs().format)
    }
}
