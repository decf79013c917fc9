/*
 * Exercises TranslateViewModel against TestBackend with a GreenDao store. The first test
 * translates one TranslateItem and waits for both the TTS wav and a stored ShotVoiceBean with
 * status "1". A second view model's onCreate then reloads the store, and the test checks that the
 * listed item carries the same id, translation and flags. The second test deletes an item while
 * the shadow media player reports a length, and checks that nothing plays. The third checks how
 * updateStatus maps statusCode -1 to flags.
 */
package com.pelmezo.recording2text.module.record.activity.translate

import com.pelmezo.recording2text.common.DeviceInfo
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.factory.ServiceProvider
import com.pelmezo.recording2text.file.viewholder.TranslateItem
import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.function.db.utils.ShotVoiceBeanDbUtil
import com.pelmezo.recording2text.media.player.exo.HdExoPlayer
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import com.pelmezo.recording2text.provider.rx.ResponseTransformer
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer
import com.pelmezo.recording2text.speech.TtsSynthesizer
import com.pelmezo.recording2text.translation.repository.TranslateRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File

/**
 * Voice translation: a recognized sentence is translated quickly, read aloud into the
 * item's wav, kept in the conversation store and shown as translated when the screen opens again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TranslateViewModelTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own setUpApp and database
     * init.
     */
    private val app = TestBackend.setUpApp().also { GreenDaoDbManager.init(it) }
    private val resources = ResourceProvider(app)

    /**
     * The player is a parameter only so the delete test can keep a reference to it; the other
     * collaborators are built fresh on each call.
     */
    private fun viewModel(player: HdExoPlayer = HdExoPlayer(null)) = TranslateViewModel(
        app, UseCaseDispatcher.getInstance(), EventBusProvider(), resources,
        TranslateRepository(ServiceProvider.createBaseUrlService(), SchedulerTransformer(), ResponseTransformer(), DeviceInfo()),
        player, TtsSynthesizer(), ShotVoiceMapper(resources)
    )

    @Test
    fun aSentenceIsTranslatedSpokenAndKeptForTheNextVisit() {
        val model = viewModel()
        val item = TranslateItem(1, resources).apply {
            sourceText.set("会议记录")
            sourceLang = "zh"
            targetLang = "en"
            ttsCode = "en"
            id = 4242L
            refreshBean()
        }
        model.fastTranslate(item)
        // The wav path is keyed by the item's id as text, so 4242 gives "4242".
        val wav = File(TtsSynthesizer().getWavFile(item.id.toString()))
        // Both conditions must hold. A canonical WAV header alone is 44 bytes, so a longer file
        // holds audio, and status "1" marks the stored row.
        TestBackend.runUntil { wav.length() > 44 && ShotVoiceBeanDbUtil.list().any { it.status == "1" } }

        // The expected translation is the source text with "[en] " before it.
        assertEquals("[en] 会议记录", item.translatedText.get())
        assertTrue(item.isSuccess.get())
        assertFalse(item.isLoading.get())
        assertTrue("the reading is merged into the item's wav", wav.length() > 44)

        // The next visit lists the stored sentence as translated, not as still loading.
        val again = viewModel()
        // onCreate is called directly; it is what lists the stored sentences in this test.
        again.onCreate()
        TestBackend.runUntil { again.translateAdapter.itemCount == 1 }
        // The adapter's private items list is read by reflection to check its contents, not just
        // its count.
        val shown = again.translateAdapter.javaClass.getDeclaredField("items")
            .apply { isAccessible = true }.get(again.translateAdapter) as List<*>
        // single() fails on zero or several items, so only the one stored sentence may come back.
        val stored = shown.single() as TranslateItem
        assertEquals(item.id, stored.id)
        assertEquals("[en] 会议记录", stored.translatedText.get())
        assertTrue(stored.isSuccess.get())
        assertFalse(stored.isLoading.get())
        // Once an item is listed, the empty view must be hidden.
        assertFalse(again.isEmptyVisibleLiveObs.get())
    }

    @Test
    fun aDeletedItemIsNotPlayed() {
        // the device's player knows the item's speech
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        // The player is built after the media info provider is set, so that provider already
        // applies.
        val player = HdExoPlayer(null)
        val model = viewModel(player)
        val item = TranslateItem(1, resources).apply {
            sourceText.set("hello")
            id = 4343L
            refreshBean()
        }
        model.deleteTranslateItem(item)
        // Deleting must leave the player idle even though media info is available.
        assertFalse(player.isPlaying())
    }

    @Test
    fun aStoredFailureShowsTheErrorInsteadOfLoading() {
        // Only statusCode is set; updateStatus derives the three flags and the status text from
        // it.
        val item = TranslateItem(2, resources).apply {
            sourceText.set("hello")
            id = 77L
            statusCode.set(-1)
        }
        item.updateStatus()
        assertTrue(item.isError.get())
        assertFalse(item.isLoading.get())
        assertFalse(item.isSuccess.get())
        // The !! fails the test if statusText is null, not only if it is empty.
        assertTrue(item.statusText.get()!!.isNotEmpty())
    }
}
