/*
 * Checks TranslateRepository against the test backend with a Chinese text, source language auto
 * and target en.
 */
package com.pelmezo.recording2text.translation.repository

import com.pelmezo.recording2text.common.DeviceInfo
import com.pelmezo.recording2text.factory.ServiceProvider
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.provider.rx.ResponseTransformer
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Translation of a transcript: a translation task is created, the text uploaded, and the
 * task's result read back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TranslateRepositoryTest {

    /**
     * Builds a new repository on the base-URL service on each call.
     */
    private fun repository() = TranslateRepository(
        ServiceProvider.createBaseUrlService(), SchedulerTransformer(), ResponseTransformer(), DeviceInfo()
    )

    @Test
    fun theUploadedTextIsTranslated() {
        TestBackend.setUpApp()
        val repository = repository()

        // queryTaskResult is only called after createAndUpload has returned, since it needs that
        // task's tasktag.
        val task = TestBackend.await(repository.createAndUpload("auto", "en", "会议记录")).getOrThrow()
        val result = TestBackend.await(repository.queryTaskResult(task.tasktag)).getOrThrow()

        assertEquals(10000, result.code)
        // The test backend's translation puts the target language in brackets before the text, so
        // the expected value is exact.
        assertEquals("[en] 会议记录", result.txtcontent)
    }
}
