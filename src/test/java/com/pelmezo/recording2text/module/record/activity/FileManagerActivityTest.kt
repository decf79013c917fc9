package com.pelmezo.recording2text.module.record.activity

import android.app.Activity
import android.os.Environment
import android.widget.ListView
import android.widget.RadioGroup
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.network.beans.FileItemKt
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File

/**
 * The device's file browser of the import, opened as the import screen opens it: folders come first, then
 * the audio files (other files are left out); a tapped folder shows its content under a path button that leads
 * back, and a tapped audio file starts its conversion. The conversion is FFmpeg's, only stood in for here: it writes
 * no file, so the import ends with the failure toast and adds nothing to the library.
 */
@RunWith(StartApp.Runner::class)
class FileManagerActivityTest {
    private fun names(list: ListView) = (0 until list.adapter.count).map { (list.adapter.getItem(it) as FileItemKt).name }

    private fun tap(list: ListView, position: Int) {
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
    }

    @Test
    fun browsesIntoAFolderAndStartsTheImportOfAnAudioFile() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        // the device's shared storage is mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val storage = Environment.getExternalStorageDirectory()
        val folder = File(storage, "Recordings").apply { mkdirs() }
        TestApp.writeWav(File(folder, "talk.wav"))
        File(folder, "notes.txt").writeText("not audio")
        TestApp.writeWav(File(storage, "a-song.wav"))

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityNavigator.openFileManager(host, null)
        val browser = Robolectric.buildActivity(FileManagerActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        val list = browser.requireViewById<ListView>(R.id.list_contacts)
        val path = browser.requireViewById<RadioGroup>(R.id.group_tabs)
        val root = names(list)
        assertTrue(root.toString(), root.indexOf("Recordings") in 0 until root.indexOf("a-song.wav"))

        tap(list, root.indexOf("Recordings"))
        assertEquals(listOf("talk.wav"), names(list))
        assertEquals(listOf("Recordings"), (0 until path.childCount).map { (path.getChildAt(it) as TextView).text.toString() })

        tap(list, 0)
        TestApp.waitFor { TestApp.toast() != null }
        assertTrue(ShadowDialog.getShownDialogs().any { it is FfmpegProgressDialog })
        assertEquals(browser.getString(R.string.audio_import_fail), TestApp.toast())
        assertEquals(0, FileExtItemDbUtil.listFiles(null, null).size)

        // the empty view's tap leads back to the storage's root
        browser.requireViewById<TextView>(R.id.text_empty).performClick()
        assertEquals(root, names(list))
        assertEquals(0, path.childCount)
    }
}
