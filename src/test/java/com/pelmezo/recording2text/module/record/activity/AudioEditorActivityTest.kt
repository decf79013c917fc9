package com.pelmezo.recording2text.module.record.activity

import android.os.Looper
import com.alvaza.AudioRender
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.main.fragment.ToolsTab
import com.pelmezo.recording2text.view.edittext.EditTextUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Cutting a recording, as the tools tab opens it: the picked file opens in the editor, and the second
 * selected there is kept (or, in delete mode, the rest around it) as a new file in the library, which then opens
 * in the review.
 */
@RunWith(StartApp.Runner::class)
class AudioEditorActivityTest {
    @After
    fun tearDown() {
        ToolsTab.close()
    }

    @Test
    fun theSelectedSecondIsSavedAsANewRecording() {
        val editor = openEditor()
        val screen = editor.mBinding
        assertEquals("00:00:02", screen.durationText.text.toString())

        // the selection's handles dragged to a quarter and three quarters; "keep" is the default
        screen.scopeView.setProgressLeftUnSelect(0.25f)
        screen.scopeView.setProgressRightUnSelect(0.75f)
        screen.subtitleText.performClick()
        TestApp.waitFor { shadowOf(editor).peekNextStartedActivity() != null }

        val review = shadowOf(editor).nextStartedActivity
        val saved = review.getSerializableExtra("key.data") as AudioReviewArgItem
        val cut = AudioRender.decode(saved.filePath)
        assertEquals(1.0f, cut.frames.toFloat() / cut.rate, 0.01f)
        assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(saved.filePath))
    }

    @Test
    fun deletingTheMiddleSavesTheRestJoined() {
        val editor = openEditor()
        val screen = editor.mBinding

        // "delete the selection" chosen, the second from a quarter to three quarters selected
        screen.normalSpeedBox.performClick()
        assertFalse(screen.pitchBox.isChecked)
        screen.scopeView.setProgressLeftUnSelect(0.25f)
        screen.scopeView.setProgressRightUnSelect(0.75f)
        screen.subtitleText.performClick()
        TestApp.waitFor { shadowOf(editor).peekNextStartedActivity() != null }

        val saved = (shadowOf(editor).nextStartedActivity.getSerializableExtra("key.data") as AudioReviewArgItem).filePath
        val rest = AudioRender.decode(saved)
        assertEquals(1.0f, rest.frames.toFloat() / rest.rate, 0.01f)
        // at the volume the editor starts with (100 %), not silenced
        assertTrue(rest.samples.maxOrNull()!! > 1000)
    }

    @Test
    fun aRenamedCutIsSavedUnderItsNewName() {
        val editor = openEditor()
        TestApp.waitFor { editor.titleBar.inputText.text.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        editor.titleBar.micButton.performClick()
        editor.titleBar.inputText.setText("interview")
        // the keyboard closes, the title gives up its focus and its name is taken
        EditTextUtils.setFocusEnabled(editor.titleBar.inputText, false)

        editor.mBinding.scopeView.setProgressLeftUnSelect(0.25f)
        editor.mBinding.subtitleText.performClick()
        TestApp.waitFor { shadowOf(editor).peekNextStartedActivity() != null }
        val saved = (shadowOf(editor).nextStartedActivity.getSerializableExtra("key.data") as AudioReviewArgItem).filePath
        assertEquals(File(FileExtItemDbUtil.getRootFolder(), "interview.mp3").path, saved)
    }

    @Test
    fun theFadeAndStepButtonsChangeTheCut() {
        val editor = openEditor()
        val screen = editor.mBinding

        // a second of fade in, then the selection's start a tenth of a second later
        screen.loopImage.performClick()
        assertEquals("1秒", screen.labelText.text.toString())
        screen.shareImage.performClick()
        assertEquals("00:00:00.1", screen.elapsedText.text.toString())
    }

    /** A two-second recording in the library, picked for cutting on the tools tab: the editor, its length loaded. */
    private fun openEditor(): AudioEditorActivity {
        val source = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder(), "talk.wav"))
        val picker = ToolsTab.openPicker(EnToolsFragmentClick.AudioCut)
        val editor = Robolectric.buildActivity(AudioEditorActivity::class.java, ToolsTab.pick(picker, source)!!).setup().get()
        TestApp.waitFor { editor.mBinding.durationText.text.isNotEmpty() }
        return editor
    }
}
