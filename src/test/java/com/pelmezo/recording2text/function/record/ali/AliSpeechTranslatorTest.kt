/*
 * Runs AliSpeechTranslator against TestBackend with RECORD_AUDIO granted and collects every status
 * it publishes on the status subject. The test starts translation for a zh_cn language, waits
 * until RUNNING is seen, stops, waits for STOP, destroys the translator, and then checks the full
 * status sequence in order.
 */
package com.pelmezo.recording2text.function.record.ali

import android.Manifest
import com.pelmezo.recording2text.data.enums.AliMicrosoftResult
import com.pelmezo.recording2text.data.enums.AliMicrosoftStatus
import com.pelmezo.recording2text.data.enums.AliMicrosoftVoiceVolume
import com.pelmezo.recording2text.data.enums.EnAliMicrosoftStatus
import com.pelmezo.recording2text.data.items.LanguageBean
import com.pelmezo.recording2text.net.TestBackend
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Live transcription with the Alibaba engine: starting fetches the engine token from the
 * backend, connects and runs while recording; stopping disconnects and ends in STOP.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AliSpeechTranslatorTest {

    @Test
    fun startingConnectsWithABackendTokenAndStoppingEndsInStop() {
        val app = TestBackend.setUpApp()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val status = PublishSubject.create<AliMicrosoftStatus>()
        val seen = mutableListOf<EnAliMicrosoftStatus>()
        // The subscription comes before the start because a PublishSubject does not replay values
        // emitted before a subscriber arrives.
        status.subscribe { seen.add(it.status) }
        // The result and volume subjects are fresh and never observed, so only statuses are
        // checked.
        val translator = AliSpeechTranslator(status, PublishSubject.create<AliMicrosoftResult>(), PublishSubject.create<AliMicrosoftVoiceVolume>())

        translator.startVoiceTranslate(LanguageBean().apply { languagecode = "zh_cn"; fanyiCode = "zh" })
        TestBackend.runUntil { EnAliMicrosoftStatus.RUNNING in seen }
        // Stop is issued only after RUNNING is seen, so the sequence has to include the running
        // phase.
        translator.stopVoiceTranslate()
        TestBackend.runUntil { EnAliMicrosoftStatus.STOP in seen }
        translator.onDestroy()

        // Matching the exact list means no status is repeated or skipped between start and stop.
        assertEquals(listOf(EnAliMicrosoftStatus.START, EnAliMicrosoftStatus.CONNECTING,
            EnAliMicrosoftStatus.RUNNING, EnAliMicrosoftStatus.DISCONNECTING, EnAliMicrosoftStatus.STOP), seen)
    }
}
