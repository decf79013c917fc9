package com.pelmezo.recording2text.module.file.activity

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.alvaza.AudioRender
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.callback2.FileSourceListener
import com.pelmezo.recording2text.data.enums.EnFileSource
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.pelmezo.recording2text.module.file.fragment.ExternalAudioFragment
import com.pelmezo.recording2text.module.file.fragment.FileLibraryFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The audio picker of the tools, opened as the tools tab opens it: the library page lists the app's
 * recordings, the external page (the second tab) the audio files of the device's media index; tapping a row hands
 * its path and source to the screen's listener.
 */
@RunWith(StartApp.Runner::class)
class AudioFileSelectActivityTest {
    /** The device's media index (a content provider of the system): one row per indexed audio file. */
    class MediaIndex : ContentProvider() {
        /**
         * Returning true reports the provider as loaded.
         */
        override fun onCreate() = true
        /**
         * Ignores the uri, selection, arguments and sort order and returns every indexed file.
         * Each row's values follow the order of the requested projection, and projection!!
         * requires the caller to name its columns.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            val cursor = MatrixCursor(projection)
            // The row id is the file's position in indexed, so the first file gets _ID "0".
            indexed.forEachIndexed { id, (file, millis) ->
                cursor.addRow(projection!!.map {
                    // Any column not matched below gets the file's last-modified time in seconds,
                    // since lastModified is in milliseconds.
                    when (it) {
                        MediaStore.Audio.Media._ID -> id.toString()
                        MediaStore.Audio.Media.DISPLAY_NAME -> file.name
                        MediaStore.Audio.Media.DATA -> file.path
                        MediaStore.Audio.Media.DURATION -> millis
                        MediaStore.Audio.Media.SIZE -> file.length().toString()
                        else -> (file.lastModified() / 1000).toString()
                    }
                })
            }
            return cursor
        }
        /**
         * The index is read-only here: getType and insert give null, and delete and update report
         * zero rows changed.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /**
             * Lives in the companion so the provider instance created by setupContentProvider sees
             * files added before it. Each pair is a file and its duration in milliseconds.
             */
            val indexed = mutableListOf<Pair<File, Long>>()
        }
    }

    /** Makes and binds the row at [position] as the list shows it, and taps it. */
    private fun tap(list: RecyclerView, position: Int) {
        // The unchecked cast lets onBindViewHolder accept the holder from onCreateViewHolder,
        // whatever holder type the adapter really uses.
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The holder is made and bound straight from the adapter, so the tap does not depend on
        // the list having been measured and laid out.
        val holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        // taps closer together than half a second are dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        holder.itemView.performClick()
    }

    @Test
    fun listsTheLibraryAndTheDeviceAudioAndHandsOnThePickedFile() {
        val app = RuntimeEnvironment.getApplication()
        val recording = TestApp.libraryWav("meeting.wav", seconds = 1) { 3000 }
        val song = File(Environment.getExternalStorageDirectory(), "Music/song.wav").apply { parentFile!!.mkdirs() }
        // 16,000 samples at 8,000 Hz mono make 2 seconds of audio, matching the 2,000 ms duration
        // given to the index.
        AudioRender.writeWav(song, ShortArray(16000) { 2000 }, 8000, 1)
        MediaIndex.indexed.add(song to 2000L)
        // Registered under MediaStore.AUTHORITY before the activity is built, so the external
        // page's media query reaches this provider.
        Robolectric.setupContentProvider(MediaIndex::class.java, MediaStore.AUTHORITY)

        val intent = Intent(app, AudioFileSelectActivity::class.java).putExtra("key.data", AudioFileSelectType.AUDIO_EDIT)
        val activity = Robolectric.buildActivity(AudioFileSelectActivity::class.java, intent).setup().get()
        val fragments = activity.supportFragmentManager.fragments
        val library = fragments.filterIsInstance<FileLibraryFragment>().single()
        val external = fragments.filterIsInstance<ExternalAudioFragment>().single()
        val libraryList = library.requireView().requireViewById<RecyclerView>(R.id.rv_content)
        val externalList = external.requireView().requireViewById<RecyclerView>(R.id.rv_content)
        // The library list fills asynchronously, so this waits until it has a row before the
        // counts are checked.
        TestApp.waitFor { libraryList.adapter!!.itemCount > 0 }
        assertEquals(1, libraryList.adapter!!.itemCount)
        assertEquals(1, externalList.adapter!!.itemCount)
        assertEquals(View.GONE, library.requireView().requireViewById<View>(R.id.ll_content).visibility)
        // the second tab shows the device's audio
        activity.requireViewById<TabLayout>(R.id.backLayout).getTabAt(1)!!.select()
        // Selecting tab 1 must move the ViewPager to page 1, showing that the tabs drive the
        // pager.
        assertEquals(1, activity.requireViewById<ViewPager>(R.id.viewPager).currentItem)

        val picked = mutableListOf<Pair<EnFileSource, String>>()
        val caller = object : FileSourceListener {
            override fun onSourceSelected(source: EnFileSource, sourceName: String, position: Int) {
                picked.add(source to sourceName)
            }
        }
        // The two fragments take the listener through different setters; one caller collects both
        // picks in the order they happen.
        library.setFileSelectListener(caller)
        external.setListener(caller)
        tap(libraryList, 0)
        tap(externalList, 0)
        assertEquals(listOf(EnFileSource.APP_FILE to recording.path, EnFileSource.SYSTEM_FILE to song.path), picked)
    }
}
