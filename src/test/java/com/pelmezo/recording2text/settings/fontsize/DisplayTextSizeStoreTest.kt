package com.pelmezo.recording2text.settings.fontsize

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The transcript font size: the size is stored, its slider step and name come from it, and a size
 * that is no step (such as the first-run default) shows as the middle step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DisplayTextSizeStoreTest {

    @Test
    fun aStoredSizeMapsToItsStepAndAnUnknownSizeToTheMiddle() {
        val app = RuntimeEnvironment.getApplication()
        val store = DisplayTextSizeStore(app)
        assertEquals(2, store.getLevelIndex(store.getDisplayTextSize()))

        store.setDisplayTextSize(store.getTextSizeByLevel(4))
        val reopened = DisplayTextSizeStore(app)
        assertEquals(22f, reopened.getDisplayTextSize())
        assertEquals(4, reopened.getLevelIndex(reopened.getDisplayTextSize()))
        assertEquals(app.getString(com.pelmezo.recording2text.R.string.font_level_5),
            reopened.getLevelNameForSize(app, 22f))
        // a step past the last one falls back to the standard size
        assertEquals(16f, reopened.getTextSizeByLevel(9))
    }
}
