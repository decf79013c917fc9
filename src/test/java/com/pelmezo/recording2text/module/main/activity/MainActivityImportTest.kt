package com.pelmezo.recording2text.module.main.activity

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.module.main.fragment.ToolsFragment
import com.pelmezo.recording2text.module.record.activity.TextToVoiceActivity
import com.pelmezo.recording2text.util.ClickThrottle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * Files that reach the library through the main screen: a file shared from another app as the manifest's
 * filters take it (job 6), and a video picked for the tools "video to audio" (20) and "video to text" (30).
 * FFmpeg is native and not available here (its stand-in fails every command), so a shared audio file's MP3
 * conversion and a video's audio extraction end in the screen's failure message with no file added; what runs
 * up to that point is tested. A shared document needs no FFmpeg: its text opens in text to speech.
 */
@RunWith(StartApp.Runner::class)
class MainActivityImportTest {
    private val handler = Thread.getDefaultUncaughtExceptionHandler()
    private val app = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    private fun start(intent: Intent = Intent()): MainActivity {
        shadowOf(app).grantPermissions(*PermissionCheckModel.storagePermissions)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller!!.get()
    }

    /** The app's toast shows its text in its own view. */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_msg_tv)?.text?.toString()

    private fun libraryFiles() = FileExtItemDbUtil.listHistoryFiles(30).map { it.filePath }

    @Test
    fun aDocumentSharedFromAnotherAppOpensItsTextInTextToSpeech() {
        val notes = File(app.cacheDir, "notes.txt").apply { writeText("Minutes of the meeting\n") }
        val activity = start(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(notes)))

        TestApp.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TextToVoiceActivity::class.java.name, next.component!!.className)
        val tts = Robolectric.buildActivity(TextToVoiceActivity::class.java, next).setup()
        assertEquals("Minutes of the meeting\n", TextToVoiceActivity.getBinding(tts.get()).editText.text.toString())
        tts.pause().stop().destroy()
    }

    @Test
    fun audioSharedFromAnotherAppGoesToTheFileTabForConversion() {
        val before = libraryFiles()
        val song = TestApp.writeWav(File(app.cacheDir, "song.wav"))
        val activity = start(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(song), "audio/wav"))

        val failed = activity.getString(R.string.import_failed)
        TestApp.waitFor { toast() == failed }
        assertEquals(1, activity.requireViewById<ViewPager>(R.id.view_pager).currentItem)
        assertEquals(failed, toast())
        assertEquals(before, libraryFiles())
    }

    /** Taps a tool of the tools tab and answers the system picker it opens with [picked]. */
    private fun pickFromTool(activity: MainActivity, tool: EnToolsFragmentClick, type: String, picked: File): Int {
        activity.requireViewById<android.view.View>(R.id.tab_layout_3).performClick()
        // a tap within a second of the last one is dropped (ClickThrottle, whose time of the last tap is kept from
        // the tests before, on a clock that starts again with each test)
        ClickThrottle::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val tools = activity.supportFragmentManager.fragments.first { it is ToolsFragment } as ToolsFragment
        tools.toolsFragmentViewModel.onToolClick(tool)
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        assertEquals(type, pick.intent.type)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        return pick.requestCode
    }

    /** The tool's model shows its own progress message, then the failure of the extraction. */
    private fun videoToolEndsInTheExtractionFailure(tool: EnToolsFragmentClick, requestCode: Int, progress: Int) {
        val before = libraryFiles()
        val activity = start()
        val clip = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }

        assertEquals(requestCode, pickFromTool(activity, tool, "video/*", clip))

        val failed = activity.getString(R.string.string_98748477)
        TestApp.waitFor { toast() == failed }
        assertEquals(failed, toast())
        val dialog = ShadowDialog.getLatestDialog() as ProgressDialog
        assertEquals(activity.getString(progress), shadowOf(dialog).message.toString())
        assertFalse(dialog.isShowing)
        assertEquals(before, libraryFiles())
        assertTrue(clip.exists())
    }

    @Test
    fun videoToAudioPicksAVideoAndRunsTheExtraction() {
        videoToolEndsInTheExtractionFailure(EnToolsFragmentClick.VideoToAudio, MainActivity.REQUEST_VIDEO_TO_AUDIO,
            R.string.string_3df21e1e)
    }

    @Test
    fun videoToTextPicksAVideoAndRunsTheExtraction() {
        videoToolEndsInTheExtractionFailure(EnToolsFragmentClick.VideoToText, MainActivity.REQUEST_VIDEO_TO_TEXT,
            R.string.string_95ef0b01)
    }
}
