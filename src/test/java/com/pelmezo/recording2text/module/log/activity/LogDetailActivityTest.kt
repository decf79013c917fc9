package com.pelmezo.recording2text.module.log.activity

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import androidx.core.content.FileProvider
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.settings.AppContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** A log file of the list is shown whole, and exported through the share sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogDetailActivityTest {
    @Test
    fun showsTheLogAndSharesTheFile() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.application = app
        // FileProvider keeps the folders of the first test that used it; each test has folders of its own
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val log = File(app.cacheDir, "SensorsLog/2026-12-16.log").apply {
            parentFile!!.mkdirs()
            writeText("{\"event\":\"launch\"}\n{\"event\":\"record\"}\n")
        }
        val intent = Intent(app, LogDetailActivity::class.java).putExtra("filePath", log.absolutePath)
        val activity = Robolectric.buildActivity(LogDetailActivity::class.java, intent).setup().get()

        assertEquals(log.readText(), activity.requireViewById<TextView>(R.id.textView8).text.toString())

        activity.requireViewById<Button>(R.id.button).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // the file goes out through the app's file provider, readable by the receiving app
        assertEquals("com.pelmezo.recording2text.fileProvider", uri.authority)
        assertEquals(log.name, uri.lastPathSegment)
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
