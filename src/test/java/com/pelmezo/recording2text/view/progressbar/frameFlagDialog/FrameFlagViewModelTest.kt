/*
 * Runs FrameFlagViewModel on Robolectric's main looper against a temporary tag file. setUp builds
 * a new view model for each test from the dispatcher singleton, an event bus and a resource
 * provider. The first test must register its FrameFlagUseCase in that same dispatcher before
 * onCreate, and it waits through waitFor because loading and saving finish later on the looper.
 * The second test calls findTagInsertIndex directly on lists it builds by hand.
 */
package com.pelmezo.recording2text.view.progressbar.frameFlagDialog

import android.os.Looper
import com.google.gson.Gson
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.FrameFlagUseCase
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.ui.bean.TimeTag
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Marking moments on a recording: the saved flags load into the dialog's list, a flag added at the
 * playback position goes in time order and is written back to the recording's tag file, and flags stay at
 * least a second apart.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FrameFlagViewModelTest {
    /**
     * Gives each test its own directory for the tag file, removed after the test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var viewModel: FrameFlagViewModel

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.application = app
        viewModel = FrameFlagViewModel(UseCaseDispatcher.getInstance(), EventBusProvider(), ResourceProvider(app))
    }

    /**
     * Polls for up to 5 s, draining the main looper every 10 ms so that posted results land; the
     * final assert fails the test if the condition never held.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun savedFlagsLoadAndANewFlagIsInsertedInTimeOrderAndSaved() {
        val tagFile = folder.newFile("tag.txt")
        tagFile.writeText(Gson().toJson(listOf(TimeTag(20, "intro"), TimeTag(90, "end"))))
        val recording = FileExtItem().apply { tagPath = tagFile.absolutePath }
        // The use case carries the recording and a position of 50. In these assertions index 20
        // reads as 2000 ms and 90 as 00:00:09, so 50 is expected to become a flag at 5000 ms,
        // between the two.
        UseCaseDispatcher.getInstance().putUseCase(FrameFlagUseCase(recording, 50))

        viewModel.onCreate()
        waitFor { viewModel.tagList.size == 2 }
        assertEquals("intro", viewModel.tagList[0].title.get())
        assertEquals(2000L, viewModel.tagList[0].time)
        assertEquals("00:00:09", viewModel.tagList[1].subtitle.get())

        viewModel.onAddTag()
        waitFor { viewModel.tagList.size == 3 }
        assertEquals(listOf(2000L, 5000L, 9000L), viewModel.tagList.map { it.time })
        assertEquals("00:00:05", viewModel.tagList[1].subtitle.get())
        // The file is written after the list updates, so the test waits for the new index to
        // appear before it parses the file.
        waitFor { tagFile.readText().contains("50") }
        val saved = Gson().fromJson(tagFile.readText(), Array<TimeTag>::class.java)
        assertEquals(listOf(20, 50, 90), saved.map { it.index })
    }

    @Test
    fun flagsStayASecondApart() = runBlocking {
        fun flags(vararg times: Long) = ArrayList(times.map { t -> FrameFlagItemViewModel().apply { time = t } })
        // Cases: an empty list gives 0; 1000 before 5000 gives 0; 2000 between 0 and 5000 gives 1;
        // 7000 after the last flag gives 2; 4500 lies only 500 ms from 5000 and gives -1.
        assertEquals(0, viewModel.findTagInsertIndex(flags(), 3000))
        assertEquals(0, viewModel.findTagInsertIndex(flags(5000), 1000))
        assertEquals(1, viewModel.findTagInsertIndex(flags(0, 5000), 2000))
        assertEquals(2, viewModel.findTagInsertIndex(flags(0, 5000), 7000))
        assertEquals(-1, viewModel.findTagInsertIndex(flags(0, 5000), 4500))
    }
}
