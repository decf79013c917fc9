package com.pelmezo.recording2text.module.file.activity

import android.app.Activity
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.pelmezo.recording2text.audio.adapter.ImportMultipleAdapter
import com.pelmezo.recording2text.databinding.ImportMultipleBinding
import com.pelmezo.recording2text.databinding.ImportMultipleItemBinding
import com.pelmezo.recording2text.module.file.activity.importMultiple.ImportMultipleActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.ShownControls
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.enums.EnResultType
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.module.file.fragment.ImportAudioVpFragment
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.util.ClickThrottle
import com.google.android.material.tabs.TabLayout
import com.pelmezo.recording2text.view.dialog.PermissionDialog
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration

/**
 * Importing audio found on the device (and the auto-split of a long one), opened as the file tab opens it: the scan of the device's storage
 * lists a WAV under "All", and tapping it starts its conversion with the progress dialog;
 * the tab's files go on to the multiple import, where the ticked ones are converted. The conversion is
 * FFmpeg's (Debian's ffmpeg here): each imported file is added to the library as an MP3.
 */
@RunWith(StartApp.Runner::class)
class ImportAudioActivityTest {
    private lateinit var song: File

    /** The import screen as the file tab opens it, once its scan has listed a WAV of the device under "All". */
    private fun openWithAScannedWav(millis: Int = 4000, name: String = "lecture.wav"): Pair<ImportAudioActivity, ImportAudioVpFragment> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*PermissionCheckModel.audioPermissions)
        // the device's player gives the file's length
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(millis, 0) }
        // the throttle's last tap (a static of the app's process, on an earlier test's clock) is forgotten
        ClickThrottle::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        // four seconds at 16 kHz: above the scanner's 100 KB floor
        song = TestApp.writeWav(File(Environment.getExternalStorageDirectory(), "Download/$name")
            .apply { parentFile!!.mkdirs() }, rate = 16000, seconds = 4)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityNavigator.openImportAudio(host, null, R.string.import_external_audio)
        val activity = Robolectric.buildActivity(ImportAudioActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        val all = activity.supportFragmentManager.fragments.filterIsInstance<ImportAudioVpFragment>().first()
        // the scan reports its end after a short delay on the main thread
        TestApp.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); all.beans.isNotEmpty() }
        return activity to all
    }


    /** Taps the list's first row as a user does. */
    private fun tapTheFirstRow(all: ImportAudioVpFragment) {
        val list = all.requireView().requireViewById<RecyclerView>(R.id.recycler_view)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0)).also { adapter.onBindViewHolder(it, 0) }
        // taps closer together than two seconds are dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        row.itemView.performClick()
    }

    @Test
    fun listsAWavFoundOnTheDeviceAndStartsItsImport() {
        val (activity, all) = openWithAScannedWav()
        assertEquals(listOf(song.absolutePath), all.beans.map { it.path })
        // the source tabs read as words, with their counts
        val tabs = activity.requireViewById<TabLayout>(R.id.tab_layout)
        assertEquals("All(1)", tabs.getTabAt(0)!!.customView!!.requireViewById<TextView>(R.id.title_text).text.toString())

        tapTheFirstRow(all)
        // the scan's own toast ("scanning…") may still be the latest when the machine is slow
        TestApp.waitFor { TestApp.toast() == activity.getString(R.string.task_finish) }
        assertTrue(ShadowDialog.getShownDialogs().any { it is FfmpegProgressDialog })
        assertEquals(activity.getString(R.string.task_finish), TestApp.toast())
        val imported = File(FileExtItemDbUtil.listFiles(null, null).single().filePath)
        assertTrue(imported.name.endsWith(".mp3") && TestApp.isMp3(imported))
        assertTrue(song.isFile)
    }

    /** Without the microphone and storage permissions, the screen first says why it asks, then asks the system. */
    @Test
    fun withoutItsPermissionsTheScreenExplainsThenAsks() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityNavigator.openImportAudio(host, null, R.string.import_external_audio)
        val activity = Robolectric.buildActivity(ImportAudioActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val explain = ShadowDialog.getLatestDialog() as PermissionDialog
        // its note, the rows of the missing permissions, then cancel and allow
        assertEquals(emptyList<String>(), ShownControls.faults(explain.window!!.decorView))

        explain.requireViewById<View>(R.id.secondText2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(explain.isShowing)
        assertEquals(PermissionCheckModel.audioPermissions.toList(),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    /** A recording of three and a half hours, over the limit, is split on import into MP3s of two hours at most. */
    @Test
    fun aRecordingOverTheLimitIsSplitIntoParts() {
        val (_, all) = openWithAScannedWav(millis = 210 * 60_000)
        tapTheFirstRow(all)
        // the limit's question, then its auto-split button
        TestApp.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_cancel_right) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_cancel_right)!!.performClick()

        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(500)) { FileExtItemDbUtil.listFiles(null, null).size == 2 }
        val parts = FileExtItemDbUtil.listFiles(null, null).map { File(it.filePath) }.sortedBy { it.name }
        assertEquals(listOf("01", "02"), parts.map { it.name.take(2) })
        assertTrue(parts.all { it.name.endsWith(".mp3") && TestApp.isMp3(it) })
        assertTrue(song.isFile)
    }

    /** A name with a percent sign goes into the parts' names as it is (AutoSplitModel's name pattern). */
    @Test
    fun aRecordingWithAPercentSignInItsNameIsSplitToo() {
        val (_, all) = openWithAScannedWav(millis = 210 * 60_000, name = "50% off.wav")
        tapTheFirstRow(all)
        TestApp.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_cancel_right) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_cancel_right)!!.performClick()
        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(500)) { FileExtItemDbUtil.listFiles(null, null).size == 2 }
        assertEquals(listOf("0150% off", "0250% off"), FileExtItemDbUtil.listFiles(null, null).map { File(it.filePath).name.take(9) }.sorted())
    }

    /** A recording that FFmpeg can't read is not split: no part goes to the library. */
    @Test
    fun aRecordingThatCannotBeSplitAddsNoParts() {
        val (activity, all) = openWithAScannedWav(millis = 210 * 60_000)
        song.writeBytes(ByteArray(200_000))
        tapTheFirstRow(all)
        TestApp.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_cancel_right) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_cancel_right)!!.performClick()
        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(500)) { activity.mAutoSplitModel.resultLiveData.value != null }
        assertEquals(EnResultType.FAIL, activity.mAutoSplitModel.resultLiveData.value!!.type)
        assertEquals(0, FileExtItemDbUtil.listFiles(null, null).size)
        // the screen stays open after the failure: its event subscription would take the next test's taps
        EventBus.getDefault().unregister(activity)
    }

    /** The tab's files go to the multiple import, where each row shows its file (its player only while it plays) and a ticked one is imported. */
    @Test
    fun theMultipleImportImportsTheTickedFiles() {
        val (activity, _) = openWithAScannedWav()
        activity.requireViewById<View>(R.id.toolbar_layout).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ImportMultipleActivity::class.java.name, started.component!!.className)
        val multiple = Robolectric.buildActivity(ImportMultipleActivity::class.java, started).setup().get()
        val screen = DataBindingUtil.getBinding<ImportMultipleBinding>(
            multiple.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        val list = screen.recyclerView
        val adapter = list.adapter as ImportMultipleAdapter
        assertEquals(1, adapter.itemCount)
        // the row as the screen shows it: its tick, name, date and size; the player only while it plays
        shadowOf(Looper.getMainLooper()).idle()
        fun shown() = DataBindingUtil.getBinding<ImportMultipleItemBinding>(list.findViewHolderForAdapterPosition(0)!!.itemView)!!
        with(shown()) {
            assertEquals("lecture.wav", durationView.text.toString())
            assertTrue(listOf(checkBox, durationView, countView, sizeView).all { it.isShown } && countView.text.isNotEmpty() && sizeView.text.isNotEmpty())
            assertFalse(seekBar.isShown || timeView.isShown)
            assertEquals(emptyList<String>(), ShownControls.faults(multiple.window.decorView))
            iconView.performClick()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        with(shown()) {
            assertTrue(seekBar.isShown && timeView.isShown && durationView.isShown)
            assertEquals(emptyList<String>(), ShownControls.faults(multiple.window.decorView))
            iconView.performClick()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(shown().seekBar.isShown)
        val row = adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, 0) }
        row.itemView.performClick()
        assertEquals(listOf(song.absolutePath), adapter.getCheckedItems().map { it.path })
        // the screen's bindings follow on the main thread
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.button.isEnabled)

        screen.button.performClick()
        TestApp.waitFor { FileExtItemDbUtil.listFiles(null, null).isNotEmpty() }
        assertTrue(ShadowDialog.getShownDialogs().any { it is FfmpegProgressDialog })
        assertEquals(1, FileExtItemDbUtil.listFiles(null, null).size)
    }
}
