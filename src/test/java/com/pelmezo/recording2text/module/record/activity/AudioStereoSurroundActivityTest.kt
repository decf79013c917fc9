/*
 * Drives the surround tool from the tools tab's picker to a saved file. A WAV written into the
 * library root is picked, and the screen named by the picker's intent is started. Moving its bar
 * enables the save control, and a tap must start the next screen with the path of a new file that
 * holds audio and that the library database knows.
 */
package com.pelmezo.recording2text.module.record.activity

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick
import com.pelmezo.recording2text.databinding.FramePlayBaseBinding
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.main.fragment.ToolsTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The surround effect, as the tools tab opens it: save is offered only once the effect is set, and then
 * keeps the processed audio as a new file in the library, which the main screen opens.
 */
@RunWith(StartApp.Runner::class)
class AudioStereoSurroundActivityTest {
    /**
     * Runs ToolsTab.close after each test, since the test opens the picker through ToolsTab.
     */
    @After
    fun tearDown() {
        ToolsTab.close()
    }

    @Test
    fun theProcessedAudioIsSavedAsANewRecording() {
        val source = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder(), "song.wav"))
        val picker = ToolsTab.openPicker(EnToolsFragmentClick.AudioStereoSurround)
        val intent = ToolsTab.pick(picker, source)!!
        assertEquals(AudioStereoSurroundActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(AudioStereoSurroundActivity::class.java, intent).setup().get()
        // The data binding is read off the first child of android.R.id.content, the root view the
        // activity set as its content.
        val binding = DataBindingUtil.getBinding<FramePlayBaseBinding>(
            screen.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        // A disabled titleText stands for save not yet being offered.
        assertFalse(binding.titleText.isEnabled)

        // Setting the progress in code is enough to count as setting the effect, and titleText
        // turns enabled at once.
        binding.volumeBar.progress = 50
        assertTrue(binding.titleText.isEnabled)
        binding.subtitleText.performClick()
        // The next screen may start later than the tap, so the test polls for it instead of
        // checking right away.
        TestApp.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val saved = (shadowOf(screen).nextStartedActivity.getSerializableExtra("key.data") as AudioReviewArgItem).filePath
        assertNotEquals(source.path, saved)
        // A canonical WAV header alone is 44 bytes, so a longer file has audio after any header.
        assertTrue(File(saved).length() > 44)
        assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(saved))
    }
}
