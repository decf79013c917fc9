package com.pelmezo.recording2text.module.log.activity

import android.widget.ListView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.ShownControls
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.usecase.LogUseCase
import com.pelmezo.recording2text.databinding.TextItemBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The log list as the user centre's menu opens it for the app's own log folder: the log files show by
 * name, leaving out the ones too short to hold an entry, and a tap opens the file's detail screen.
 */
@RunWith(StartApp.Runner::class)
class LogActivityTest {
    @Test
    fun listsTheLogFilesAndOpensOne() {
        val folder = File(RuntimeEnvironment.getApplication().externalCacheDir, "HdLog").apply { mkdirs() }
        val log = File(folder, "2026-12-16.log").apply { writeText("16:30:01 record started\n".repeat(5)) }
        File(folder, "2026-12-15.log").writeText("empty\n")

        UseCaseDispatcher.getInstance().putUseCase(LogUseCase(1))
        val activity = Robolectric.buildActivity(LogActivity::class.java).setup().get()
        val list = activity.requireViewById<ListView>(R.id.list)

        assertEquals(1, list.adapter.count)
        // Close and Clear with their words, the list under them
        assertEquals(emptyList<String>(), ShownControls.faults(activity.window.decorView))
        val row = list.adapter.getView(0, null, list)
        assertEquals(log.name, TextItemBinding.bind(row).titleText.text.toString())
        list.performItemClick(row, 0, 0)
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(LogDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(log.absolutePath, detail.getStringExtra("filePath"))
    }
}
