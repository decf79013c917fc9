package com.pelmezo.recording2text.module.file.activity

import android.Manifest
import android.os.Looper
import com.pelmezo.recording2text.module.file.fragment.BgmFileLibraryFragment
import org.robolectric.RuntimeEnvironment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.module.record.activity.TextToVoiceActivity
import com.pelmezo.recording2text.settings.TtsConfigStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * From text to speech the user opens the background music, the backend's (stand-in's) category shows as
 * the first tab with its music, and the music used is kept for the synthesis and named on the text-to-speech screen;
 * a recording of the library, picked in the local music, is uploaded and used the same way.
 */
@RunWith(StartApp.Runner::class)
class SelectAudioBgActivityTest {
    @Test
    fun theChosenMusicIsKeptForTheSpeech() {
        val controller = Robolectric.buildActivity(TextToVoiceActivity::class.java).setup()
        val screen = controller.get()
        val binding = TextToVoiceActivity.getBinding(screen)

        binding.btnBackgroundMusic.performClick()
        val open = shadowOf(screen).nextStartedActivityForResult
        assertEquals(SelectAudioBgActivity::class.java.name, open.intent.component!!.className)
        val picker = Robolectric.buildActivity(SelectAudioBgActivity::class.java, open.intent).setup().get()
        var rows: RecyclerView? = null
        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(100)) { rows = TestApp.shownRows(picker.window.decorView); rows != null }
        val row = rows!!.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Tone 20s", row.requireViewById<TextView>(R.id.tv_bg_audio_name).text.toString())

        row.requireViewById<View>(R.id.layout_right).performClick()
        assertTrue(picker.isFinishing)
        val chosen = TtsConfigStore.getInstance().backgroundSet
        assertTrue(chosen.enableBackgroundMusic)
        assertTrue(chosen.backgroundMusicExtPath, chosen.backgroundMusicExtPath.endsWith("/download/music20.wav"))
        shadowOf(screen).receiveResult(open.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("Tone 20s", binding.tvBackgroundMusic.text.toString())
        controller.pause().stop().destroy()
    }

    @Test
    fun aLibraryRecordingIsUploadedAndUsedAsTheMusic() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val recording = TestApp.libraryWav("walk.wav", seconds = 1) { 3000 }
        val controller = Robolectric.buildActivity(TextToVoiceActivity::class.java).setup()
        val screen = controller.get()
        TextToVoiceActivity.getBinding(screen).btnBackgroundMusic.performClick()
        val open = shadowOf(screen).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(SelectAudioBgActivity::class.java, open.intent).setup().get()

        // "from local audio" opens the local picker, whose first page is the library
        picker.requireViewById<View>(R.id.body_layout).performClick()
        val local = Robolectric.buildActivity(SelectLocalBgAudioActivity::class.java, shadowOf(picker).nextStartedActivity).setup().get()
        val library = local.supportFragmentManager.fragments.filterIsInstance<BgmFileLibraryFragment>().single()
        val list = library.requireView().requireViewById<RecyclerView>(R.id.rv_content)
        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(100)) { list.adapter!!.itemCount > 0 }
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0))
        adapter.onBindViewHolder(row, 0)
        // taps closer together than half a second are dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row.itemView.performClick()

        // the recording goes to the backend, which serves it back as the music
        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(100)) { local.isFinishing }
        assertTrue(picker.isFinishing)
        val chosen = TtsConfigStore.getInstance().backgroundSet
        assertTrue(chosen.isLocalBackgroundMusic)
        assertTrue(chosen.backgroundMusicExtPath, chosen.backgroundMusicExtPath.endsWith("/download/bgm-walk.wav"))
        shadowOf(screen).receiveResult(open.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("walk.wav", TextToVoiceActivity.getBinding(screen).tvBackgroundMusic.text.toString())
        controller.pause().stop().destroy()
    }

    @Test
    fun aRecreatedScreenShowsEachCategoryOnce() {
        val controller = Robolectric.buildActivity(SelectAudioBgActivity::class.java).setup()
        fun tabs() = controller.get().requireViewById<TabLayout>(R.id.backLayout)
        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(100)) { tabs().tabCount > 1 }
        val count = tabs().tabCount
        // a turn of the phone: the kept list comes back at once, the new request's list after it
        controller.recreate()
        val kept = tabs().getTabAt(0)
        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(100)) { tabs().getTabAt(0) !== kept }
        assertEquals(count, tabs().tabCount)
    }
}
