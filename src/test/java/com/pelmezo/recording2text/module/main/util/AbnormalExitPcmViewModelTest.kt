package com.pelmezo.recording2text.module.main.util

import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.appcompat.app.AppCompatActivity
import com.alvaza.AudioRender
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.adapter.language.FileListAdapter
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.databinding.FragmentFileBinding
import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.main.activity.MainActivity
import com.pelmezo.recording2text.module.main.fragment.FileFragment
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.pelmezo.recording2text.data.items.FileExtItem
import java.io.File
import java.time.Duration

/**
 * Recordings left as PCM after a crash or a forced exit: on start the main screen turns
 * the PCM left in the recorder's folder into an MP3 in the music folder, adds it to the library
 * as a recording, shown on the open file tab, and clears the PCM folder; a PCM shorter than a second is only deleted.
 */
@RunWith(StartApp.Runner::class)
class AbnormalExitPcmViewModelTest {

    private lateinit var model: AbnormalExitPcmViewModel
    private lateinit var pcmDir: File

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.application = app
        AppPreferences.getInstance().initPrefs(app)
        GreenDaoDbManager.init(app)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        model = AbnormalExitPcmViewModel(activity, OkCancelDialog(activity), FfmpegProgressDialog(activity))
        // the folders the app's start makes, once the audio permissions are granted
        shadowOf(app).grantPermissions(*PermissionCheckModel.audioPermissions)
        StoragePaths.createAppDirs(app)
        pcmDir = File(StoragePaths.getPcmDir()).apply { mkdirs() }
    }

    private fun leftRecording(bytes: Int) = File(pcmDir, "left.pcm").apply { writeBytes(ByteArray(bytes)) }

    private fun recovered() = FileExtItemDbUtil.listAllFiles().filter { File(it.filePath).name.startsWith("异常") }

    /** FFmpeg runs on a thread of its own and reports back to the main thread. */
    private fun awaitRecovered(): List<FileExtItem> {
        TestApp.waitFor(clockStep = Duration.ofMillis(100)) { recovered().isNotEmpty() }
        return recovered()
    }

    @Test
    fun aRecordingLeftAsPcmIsAddedToTheLibraryAsAnMp3AndShownOnTheFileTab() {
        val pcm = leftRecording(3 * 32000)
        // the main screen's start recovers it, while its file tab is open
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionCheckModel.storagePermissions)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().requireViewById<View>(R.id.tab_layout_2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val files = main.get().supportFragmentManager.fragments.first { it is FileFragment } as FileFragment
        val list = DataBindingUtil.getBinding<FragmentFileBinding>(files.requireView())!!.recyclerView

        val item = awaitRecovered().single()
        assertEquals(File(StoragePaths.getMusicDir()).absolutePath, File(item.filePath).parent)
        assertTrue(item.filePath.endsWith(".mp3"))
        // a playable MP3 of the three seconds left
        val mp3 = File(item.filePath)
        assertTrue(TestApp.isMp3(mp3))
        assertEquals(3f, AudioRender.decode(mp3.path).let { it.frames.toFloat() / it.rate }, 0.1f)
        assertEquals("RECORDER", item.fileType)
        assertEquals("20", item.state)
        assertFalse(pcm.exists())
        val shown = { (list.adapter as FileListAdapter).getItems().map { it.filePath } }
        TestApp.waitFor { item.filePath in shown() }
        assertTrue(item.filePath in shown())
        main.pause().stop().destroy()
    }

    @Test
    fun aLeftRecordingShorterThanASecondIsOnlyDeleted() {
        val pcm = leftRecording(16000)
        model.doOperate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertFalse(pcm.exists())
        assertTrue(recovered().isEmpty())
    }
}
