package com.pelmezo.recording2text.module.file.activity.fileSearch.fileSearch

import android.app.Application
import android.widget.FrameLayout
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.file.viewholder.FileItemViewHolder
import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import com.pelmezo.recording2text.search.FileSearchProvider
import com.pelmezo.recording2text.settings.AppContext
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * Searching the library: a file is found by its name or by a line of its transcript, the rows show the
 * file's name and the matching line, and a search that finds nothing shows the empty message instead of the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileSearchViewModelTest {

    private lateinit var app: Application
    private lateinit var viewModel: FileSearchViewModel

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        AppContext.application = app
        GreenDaoDbManager.init(app)
        // the searches run on the io scheduler and answer on the main thread: here all on the test's thread
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }

        val dir = File(app.filesDir, "music").apply { mkdirs() }
        val srt = File(dir, "lecture.srt").apply {
            writeText("1\n00:00:01,000 --> 00:00:03,000\nwe discuss the budget\n\n")
        }
        FileExtItemDbUtil.insertOrReplace(file(File(dir, "meeting.mp3")))
        FileExtItemDbUtil.insertOrReplace(file(File(dir, "lecture.mp3")).setRecognizeFilePath(srt.absolutePath))
        viewModel = FileSearchViewModel(ResourceProvider(app), FileSearchProvider(), EventBusProvider())
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun file(path: File) =
        FileExtItem().setFilePath(path.apply { writeBytes(ByteArray(8)) }.absolutePath).setFileType("mp3").setState("20")

    /** The rows the list shows: (file name, second line) of each result. */
    private fun rows(): List<Pair<String, String>> {
        val adapter = viewModel.adapter
        val parent = FrameLayout(app)
        return (0 until adapter.itemCount - 1).map {
            val holder = adapter.onCreateViewHolder(parent, 1) as FileItemViewHolder
            adapter.onBindViewHolder(holder, it)
            holder.binding.formatText.text.toString() to holder.binding.currentTimeText.text.toString()
        }
    }

    @Test
    fun aFileIsFoundByItsNameOrByItsTranscript() {
        viewModel.searchViewCallback.onSearch("meeting")
        // a file without a transcript shows "/" in place of the matching line
        assertEquals(listOf("meeting.mp3" to "/"), rows())
        assertEquals(0, viewModel.loadingState.value)

        viewModel.searchViewCallback.onSearch("BUDGET")
        // the matching line is cut to start at the keyword
        assertEquals(listOf("lecture.mp3" to "...budget"), rows())
    }

    @Test
    fun aSearchThatFindsNothingShowsTheEmptyMessage() {
        viewModel.searchViewCallback.onSearch("holiday")
        assertEquals(emptyList<Pair<String, String>>(), rows())
        assertEquals(R.string.txt_no_music_file, viewModel.loadingState.value)
    }
}
