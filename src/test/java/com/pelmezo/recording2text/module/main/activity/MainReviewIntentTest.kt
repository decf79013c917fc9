/*
 * Checks the handoff from a tool to the main screen using a bare Activity and Application, not
 * MainActivity. A MainActivityAutoPageUtil registered on that activity records its two callbacks
 * as strings in steps, and handleReviewIntent and openAudioFile feed it. The order matters: set
 * AppContext.application, register, send intents, unregister. The looper is first idled to catch
 * onPrepare alone, then advanced 200 ms so the delayed onOpen runs.
 */
package com.pelmezo.recording2text.module.main.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.module.main.activity.ext.handleReviewIntent
import com.pelmezo.recording2text.module.main.util.MainActivityAutoPageUtil
import com.pelmezo.recording2text.settings.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A file a tool hands back to the main screen: the main screen first switches to the file
 * tab, then opens the file's review page 200 ms later; an intent without a file is left to the
 * shared-file import.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainReviewIntentTest {

    @Test
    fun fileHandedBackOpensTheFileTabThenItsReview() {
        // Set first, because the test runs with a plain Application rather than the app's own, and
        // later calls read the app context.
        AppContext.application = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val steps = mutableListOf<String>()
        // Each callback appends a string, so the order of steps shows that the tab switch comes
        // before opening the file.
        val pageUtil = MainActivityAutoPageUtil(object : MainActivityAutoPageUtil.Callback {
            override fun onPrepare() {
                steps.add("file tab")
            }

            override fun onOpen(audioReviewArgItem: AudioReviewArgItem) {
                steps.add("review ${audioReviewArgItem.filePath} ${audioReviewArgItem.page}")
            }
        })
        // Intents are sent only after this registration; unregister at the end undoes it, so no
        // later test receives these callbacks.
        pageUtil.register(activity)

        // The item travels under the extra key.data; setFilePath returns the item, so it chains
        // straight into putExtra.
        val handedBack = Intent().putExtra("key.data", AudioReviewArgItem().setFilePath("/music/a.mp3"))
        // true means the intent carried a file and was taken.
        assertTrue(handleReviewIntent(handedBack, "onNewIntent"))
        // idle() runs only tasks already due, so the open scheduled 200 ms later has not run yet
        // and steps holds just the tab switch.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("file tab"), steps)

        // Moves the paused clock forward 200 ms, which makes the delayed onOpen due and runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // An item built without a page reaches onOpen with EnPage.DEFAULT_PAGE.
        assertEquals(listOf("file tab", "review /music/a.mp3 ${EnPage.DEFAULT_PAGE}"), steps)

        // What a tool sends through openAudioFile is tagged for the file tab.
        MainActivityAutoPageUtil.openAudioFile("/music/b.mp3", true)
        // openAudioFile also ends in onOpen after the same 200 ms, but it tags its item with
        // FILE_FRAGMENT_PAGE, so the last step is checked rather than the whole list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals("review /music/b.mp3 ${EnPage.FILE_FRAGMENT_PAGE}", steps.last())

        // A send intent with no key.data extra returns false, so it is not treated as a file
        // handed back.
        assertFalse(handleReviewIntent(Intent(Intent.ACTION_SEND).setType("audio/mpeg"), "onCreate"))
        pageUtil.unregister(activity)
    }
}
