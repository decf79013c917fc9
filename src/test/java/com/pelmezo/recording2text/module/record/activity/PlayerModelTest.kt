package com.pelmezo.recording2text.module.record.activity

import android.app.Application
import com.alvaza.AudioRender
import com.pelmezo.recording2text.settings.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Review playback of a recording: the stored speed preset, seeking by percent and the 10 s steps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerModelTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /** A model that has loaded a 20 s recording at the given speed preset. */
    private suspend fun twentySeconds(preset: Int): Pair<PlayerModel, java.io.File> {
        AppContext.application = RuntimeEnvironment.getApplication()
        val wav = tmp.newFile("twenty.wav")
        AudioRender.writeWav(wav, ShortArray(8000 * 20) { 1000 }, 8000, 1)
        val model = PlayerModel()
        model.init(CoroutineScope(Dispatchers.Unconfined), wav.path, preset).join()
        return model to wav
    }

    @Test
    fun atASpeedPresetTimesStayTheRecordingsAndSeeksStayInside() = runBlocking {
        // Preset 5 is 2x: the 20 s recording plays in 10 s, its length and positions stay its own.
        val (model, _) = twentySeconds(5)
        assertEquals(20f, model.duration, 0.01f)

        model.seekToProgress(50f)
        assertEquals(10f, model.position, 0.01f)
        assertEquals(50, model.progress)
        assertEquals(20f, model.fastForward(), 0.01f)
        assertEquals(10f, model.rewind(), 0.01f)
        assertEquals(10f, model.positionLiveData.value!!, 0.01f)
    }

    @Test
    fun playingTheFileAgainWhilePlayingGoesOnFromWhereItWas() = runBlocking {
        val (model, wav) = twentySeconds(2)

        model.seekTo(10f)
        model.resume()
        model.play(wav.path)
        assertTrue(model.isPlaying)
        assertEquals(10f, model.position, 0.01f)
    }
}
