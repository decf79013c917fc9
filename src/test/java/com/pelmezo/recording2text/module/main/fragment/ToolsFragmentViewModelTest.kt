package com.pelmezo.recording2text.module.main.fragment

import android.app.Application
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick
import com.pelmezo.recording2text.data.usecase.ToolsFragmentClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A tool tapped on the tools tab or a home-page tile: the tap is handed to the tools
 * screen, which opens the tool, as a ToolsFragmentClick it takes once; a tool tapped before the
 * screen listens is still waiting for it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToolsFragmentViewModelTest {

    @Test
    fun aTappedToolIsHandedToTheToolsScreenOnce() {
        val dispatcher = UseCaseDispatcher()
        val model = ToolsFragmentViewModel(RuntimeEnvironment.getApplication(), dispatcher)
        val opened = mutableListOf<EnToolsFragmentClick>()
        dispatcher.observeUseCase(ToolsFragmentClick::class.java).subscribe { opened.add(it.click) }

        model.onToolClick(EnToolsFragmentClick.VideoToText)
        model.onToolClick(EnToolsFragmentClick.AudioCut)

        assertEquals(listOf(EnToolsFragmentClick.VideoToText, EnToolsFragmentClick.AudioCut), opened)
        assertFalse(dispatcher.hasUseCase(ToolsFragmentClick::class.java))

        val early = UseCaseDispatcher()
        ToolsFragmentViewModel(RuntimeEnvironment.getApplication(), early).onToolClick(EnToolsFragmentClick.ImgToText)
        assertEquals(EnToolsFragmentClick.ImgToText, early.takeUseCase(ToolsFragmentClick::class.java)!!.click)
    }
}
