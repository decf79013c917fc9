/*
 * Runs the sound effect picker the way the text-to-speech screen uses it. The picker is started
 * for a result, and that result is replayed into the screen with receiveResult; the test then
 * checks the edited text and the file list attached to it. Category data arrives asynchronously,
 * so every step waits with TestApp.waitFor, stepping the clock 100 ms at a time for up to 20
 * seconds. A second picker built from the same intent shows whether the choice was kept as
 * recently used. The last two tests check that recreate() does not double the tabs and that a
 * paused screen never plays a pending preview.
 */
package com.pelmezo.recording2text.module.file.activity

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.module.file.fragment.SoundEffectFragment
import com.pelmezo.recording2text.module.record.activity.TextToVoiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import java.time.Duration

/**
 * From text to speech the user opens the sound effects, the backend's (stand-in's) category lists its
 * effects, and the one used is inserted at the cursor, its sound kept with it for the synthesis; the next time it is
 * offered among the recently used.
 */
@RunWith(StartApp.Runner::class)
class SoundEffectActivityTest {
    @Test
    fun theChosenEffectIsInsertedAtTheCursor() {
        val controller = Robolectric.buildActivity(TextToVoiceActivity::class.java).setup()
        val screen = controller.get()
        val binding = TextToVoiceActivity.getBinding(screen)
        // The cursor is put at 5, the end of "Hello", so the effect's label is expected right
        // after it, giving "Hello[Short tone]".
        binding.editText.setText("Hello")
        binding.editText.requestFocus()
        binding.editText.setSelection(5)

        binding.editMenu.btnSoundEffect.performClick()
        // The same started intent is reused both for receiveResult and for building the second
        // picker further down.
        val open = shadowOf(screen).nextStartedActivityForResult
        assertEquals(SoundEffectActivity::class.java.name, open.intent.component!!.className)
        val effects = Robolectric.buildActivity(SoundEffectActivity::class.java, open.intent).setup().get()
        var rows: RecyclerView? = null
        // shownRows gives null until a list with rows is on screen; the lambda stores its last
        // value in rows for use after the wait.
        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(100)) { rows = TestApp.shownRows(effects.window.decorView); rows != null }
        val row = rows!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Short tone", row.requireViewById<android.widget.TextView>(R.id.tv_bg_audio_name).text.toString())

        // The use action is on the row's right part, not on the row itself, and the picker
        // finishes at once with its result set.
        row.requireViewById<View>(R.id.layout_right).performClick()
        assertTrue(effects.isFinishing)
        shadowOf(screen).receiveResult(open.intent, shadowOf(effects).resultCode, shadowOf(effects).resultIntent)
        assertEquals("Hello[Short tone]", binding.editText.text.toString())
        // single fails on none or on more than one matching extra, so a doubled insert would also
        // fail here.
        val extra = binding.editText.mFileExtraList.single { it.content == "[Short tone]" }
        assertTrue(extra.link, extra.link.endsWith("/download/effect1.wav"))

        // the next time, the recently used page (the first tab) offers it
        val again = Robolectric.buildActivity(SoundEffectActivity::class.java, open.intent).setup().get()
        var recent: SoundEffectFragment? = null
        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(100)) {
            // The recent page is told apart from the other pages by its category id "-1000".
            recent = again.supportFragmentManager.fragments.filterIsInstance<SoundEffectFragment>().firstOrNull { it.classify.classifyid == "-1000" }
            // The fragment can exist before its list is filled, so the wait ends only when it has
            // a view with shown rows.
            recent?.view?.let { TestApp.shownRows(it) } != null
        }
        val used = TestApp.shownRows(recent!!.requireView())!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Short tone", used.requireViewById<android.widget.TextView>(R.id.tv_bg_audio_name).text.toString())
        controller.pause().stop().destroy()
    }

    @Test
    fun aRecreatedScreenShowsEachCategoryOnce() {
        val controller = Robolectric.buildActivity(SoundEffectActivity::class.java).setup()
        fun tabs() = controller.get().requireViewById<TabLayout>(R.id.tab_layout)
        // More than one tab means the requested categories are in, so the count is taken only
        // after they arrive.
        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(100)) { tabs().tabCount > 1 }
        val count = tabs().tabCount
        // a turn of the phone: the kept list comes back at once, the new request's list after it
        controller.recreate()
        // The first tab is kept by identity. The wait ends once the new request has replaced it,
        // and the tab count must then match the count from before.
        val kept = tabs().getTabAt(0)
        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(100)) { tabs().getTabAt(0) !== kept }
        assertEquals(count, tabs().tabCount)
    }

    @Test
    fun anEffectLeftWhileItLoadsIsNotHeardAfterwards() {
        var heard = false
        // Every player reports 2000 ms of length and 500 ms of preparation, and it sets heard if
        // playback reaches 100 ms. The provider must be set before the screen makes its players.
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(2000, 500).apply { scheduleEventAtOffset(100) { _, _ -> heard = true } } }
        val controller = Robolectric.buildActivity(SoundEffectActivity::class.java).setup()
        var rows: RecyclerView? = null
        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(100)) { rows = TestApp.shownRows(controller.get().window.decorView); rows != null }
        rows!!.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<View>(R.id.layout_audition).performClick()
        // Pausing happens while the preview is still in its 500 ms of preparation; the two idle
        // seconds after it would let any started player reach the 100 ms event.
        controller.pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(heard)
    }
}
