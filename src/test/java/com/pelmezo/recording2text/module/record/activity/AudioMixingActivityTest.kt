package com.pelmezo.recording2text.module.record.activity

import android.widget.TextView
import com.alvaza.AudioRender
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.audio.adapter.FileExtAdapter
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.file.fragment.FileLibraryMergeFragment
import com.pelmezo.recording2text.module.main.fragment.ToolsTab
import com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFilesMergeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Mixing, as the tools tab opens it: two recordings of the library chosen on the merge screen open in
 * the mixer; with the first track's volume turned down to half, the mix saved is their sum at those volumes, is
 * filed in the library, and the main screen opens it. The short mode cuts every track to the shortest; the long
 * mode with repeat plays a shorter track again until the longest ends.
 */
@RunWith(StartApp.Runner::class)
class AudioMixingActivityTest {
    @After
    fun tearDown() {
        ToolsTab.close()
    }

    @Test
    fun twoTracksAreMixedAtTheirVolumes() {
        val mixer = openMixer(2)
        val rows = TestApp.shownRows(mixer.mBinding.root)!!
        assertEquals(2, rows.adapter!!.itemCount)
        assertTrue("two tracks can be mixed", mixer.mBinding.startTimeText.isEnabled)
        // the voice's volume bar dragged to half
        val voice = (0 until 2).map { rows.findViewHolderForAdapterPosition(it) as FileExtAdapter.FileExtViewHolder }
            .first { it.binding.title.text.toString() == "voice" }
        voice.binding.progressbar.progress = 50
        assertEquals("50%", voice.binding.txtPlayvolume.text.toString())

        val samples = AudioRender.decode(save(mixer)).samples
        // saved as MP3, a lossy format: within a tenth
        assertEquals(4000f + 2000, samples[samples.size / 2].toFloat(), 600f)
    }

    @Test
    fun theShortModeCutsEveryTrackToTheShortest() {
        val mixer = openMixer(1)
        // the long mode (the tools tab's choice) lasts as the longest track, two seconds
        assertEquals("00:00:02", mixer.mBinding.speedText.text.toString())
        mixer.mBinding.prevButton.performClick()
        assertEquals("00:00:01", mixer.mBinding.speedText.text.toString())

        val mix = AudioRender.decode(save(mixer))
        assertEquals(1.0f, mix.frames.toFloat() / mix.rate, 0.01f)
        assertEquals(8000f + 2000, mix.samples[mix.samples.size / 2].toFloat(), 1000f)
    }

    @Test
    fun theLongModeWithRepeatRepeatsTheShortTrack() {
        val mixer = openMixer(1)
        mixer.mBinding.favoriteCheckBox.performClick()
        assertEquals("00:00:02", mixer.mBinding.speedText.text.toString())

        val mix = AudioRender.decode(save(mixer))
        assertEquals(2.0f, mix.frames.toFloat() / mix.rate, 0.01f)
        // the one-second voice plays again in the second second
        assertEquals(8000f + 2000, mix.samples[mix.samples.size * 3 / 4].toFloat(), 1000f)
    }

    /**
     * The mixer as the tools tab opens it for a steady voice (of the given seconds) and two seconds of steady music,
     * both of the library, chosen on the merge screen.
     */
    private fun openMixer(voiceSeconds: Int): AudioMixingActivity {
        val root = FileExtItemDbUtil.getRootFolder().apply { mkdirs() }
        for ((name, seconds, level) in listOf(Triple("voice.wav", voiceSeconds, 8000), Triple("music.wav", 2, 2000))) {
            val wav = TestApp.writeWav(File(root, name), seconds = seconds) { level.toShort() }
            FileExtItemDbUtil.insertOrReplace(FileExtItem().setFilePath(wav.path).setFileType("wav").setState("20").setAudioLength(seconds * 1000L))
        }
        val merge = Robolectric.buildActivity(AudioFilesMergeActivity::class.java, ToolsTab.tap(EnToolsFragmentClick.AudioMixing)).setup().get()
        val library = merge.supportFragmentManager.fragments.filterIsInstance<FileLibraryMergeFragment>().first()
        TestApp.waitFor { library.viewModel.adapter.itemCount == 2 }
        library.getFileItems().forEachIndexed { i, file -> library.viewModel.adapter.selectItem(i, file) }
        merge.findViewById<TextView>(R.id.iconTwo)!!.performClick()
        TestApp.waitFor { shadowOf(merge).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(AudioMixingActivity::class.java, shadowOf(merge).nextStartedActivity).setup().get()
    }

    /** Mixes, and returns the mix the main screen then opens, checked to be in the library. */
    private fun save(mixer: AudioMixingActivity): String {
        mixer.mBinding.startTimeText.performClick()
        TestApp.waitFor { mixer.isFinishing }
        val opened = shadowOf(mixer).nextStartedActivity
        assertTrue(opened.component!!.className.endsWith("MainActivity"))
        val saved = (opened.getSerializableExtra("key.data") as AudioReviewArgItem).filePath
        assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(saved))
        return saved
    }
}
