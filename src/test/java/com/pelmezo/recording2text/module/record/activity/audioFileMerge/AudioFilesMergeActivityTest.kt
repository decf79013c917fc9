/*
 * Drives the merge screen with two library WAV files and checks the recording it produces. The
 * screen's FileLibraryMergeFragment fills an adapter that the test polls until both rows are
 * present. Selections go through adapter.selectItem, and the iconTwo button is enabled only once
 * two files are selected. Tapping it merges in the background and then starts the review activity.
 * The test takes the merged path from that intent, decodes it to check its length, and looks it up
 * in the library database. A second test drives the search screen's hint text for an empty box and
 * for a search that matches nothing.
 */
package com.pelmezo.recording2text.module.record.activity.audioFileMerge

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.alvaza.AudioRender
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.pelmezo.recording2text.module.file.fragment.FileLibraryMergeFragment
import com.pelmezo.recording2text.view.search.SearchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Merging recordings, as the tools tab opens it: the library's recordings are listed, merging needs two
 * of them, and the merge joins them in the order chosen into a new recording of the library (FFmpeg's stand-in
 * joins WAV recordings).
 */
@RunWith(StartApp.Runner::class)
class AudioFilesMergeActivityTest {
    @Test
    fun twoGeneratedRecordingsGoToTheMerge() {
        val app = RuntimeEnvironment.getApplication()
        // Storage permissions are granted before the activity starts, so the screen can read the
        // library files.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        TestApp.libraryWav("first.wav")
        TestApp.libraryWav("second.wav")

        val activity = Robolectric.buildActivity(AudioFilesMergeActivity::class.java,
            Intent().putExtra("key.data", AudioFileSelectType.AUDIO_MERGE)).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<FileLibraryMergeFragment>().first()
        val adapter = fragment.viewModel.adapter
        // The list loads asynchronously, so the test waits for both rows before it reads them.
        TestApp.waitFor { adapter.itemCount == 2 }
        val files = fragment.getFileItems()
        val merge = activity.findViewById<TextView>(R.id.iconTwo)!!

        adapter.selectItem(0, files[0])
        // One selected file is not enough, so the merge button stays disabled until the second
        // file is chosen.
        assertFalse(merge.isEnabled)
        adapter.selectItem(1, files[1])
        assertTrue(merge.isEnabled)
        // copySelectedItems returns the files in the order they were selected, and that order
        // decides the order of the merge.
        assertEquals(listOf(files[0], files[1]), adapter.copySelectedItems())

        merge.performClick()
        // peekNextStartedActivity leaves the intent in the queue, so nextStartedActivity below
        // still returns it.
        TestApp.waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        // the merged recording (two and two seconds) is in the library and opens in the review
        val review = shadowOf(activity).nextStartedActivity
        val merged = (review.getSerializableExtra("key.data") as AudioReviewArgItem).filePath
        val pcm = AudioRender.decode(merged)
        // frames divided by rate gives seconds; for example, 176400 frames at 44100 Hz is 4.0, and
        // the check allows 0.01 s either way.
        assertEquals(4.0f, pcm.frames.toFloat() / pcm.rate, 0.01f)
        // A non-null row shows the merged file was added to the library database, not just written
        // to disk.
        assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(merged))
    }

    @Test
    fun theSearchSaysWhatToTypeAndThatNothingMatches() {
        val search = Robolectric.buildActivity(AudioFileMergeSearchActivity::class.java).setup().get()
        val note = search.requireViewById<TextView>(R.id.subtitleView)
        // The layer is shown both before a search and after one that finds nothing; only its
        // subtitle text changes.
        assertEquals(View.VISIBLE, search.requireViewById<View>(R.id.layer).visibility)
        assertEquals(search.getString(R.string.audio_files_empty_hint_start_search), note.text.toString())

        val box = search.requireViewById<SearchView>(R.id.searchView).editText
        box.setText("nosuchname")
        // Calling onEditorAction with IME_ACTION_SEARCH has the same effect as pressing the
        // keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, search.requireViewById<View>(R.id.layer).visibility)
        assertEquals(search.getString(R.string.audio_page_file_no_match), note.text.toString())
    }
}
