package com.pelmezo.recording2text.time

import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.net.TestBackend
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Start-up server time: the app asks the backend for its clock and corrects its own by it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServerTimeModelTest {

    @Test
    fun theClockIsCorrectedByTheServers() {
        TestBackend.setUpApp()
        val tokens = TokenManager.getInstance()
        tokens.setServerTime(1_000_000_000L) // a clock years off
        fun skew() = Math.abs(tokens.serverTimeSeconds - System.currentTimeMillis() / 1000)

        ServerTimeModel().requestServerTime()
        TestBackend.runUntil { skew() <= 2 }

        assertTrue("corrected clock off by ${skew()} s", skew() <= 2)
    }
}
