package com.pelmezo.recording2text.network.request

import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.settings.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A/B assignment: the group the backend gives this device is kept for the variants. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AbTestRequestTest {

    @Test
    fun theAssignedGroupIsStored() {
        val app = TestBackend.setUpApp()
        var fresh: Boolean? = null

        AbTestRequest().loadAbTest(app) { fresh = it }
        // runUntil turns the main looper until the callback has set its flag.
        TestBackend.runUntil { fresh != null }

        // Defaults to an empty string, so a missing entry fails the check below instead of
        // throwing.
        val saved = AppPreferences.getInstance().prefs.getString("key.ab.test.bean", "")!!
        assertEquals(false, fresh)
        // Either group passes, since this test does not fix the backend's choice; saved is the
        // failure message.
        assertTrue(saved, saved.contains("\"test_type\":\"A\"") || saved.contains("\"test_type\":\"B\""))
    }
}
