/*
 * Builds a VipReminderViewModel from the user and token singletons and a VipReminderStore on the
 * test app. It stores a VIP whose end time is set relative to the server clock, then checks
 * whether the model decides to remind. In the first test shouldShowReminder is asked before and
 * after refreshExpiryState, and the second answer must be false. The @After step clears the stored
 * membership.
 */
package com.pelmezo.recording2text.module.buy.dialog

import android.app.Application
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.network.beans.login.VipBean
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.settings.VipReminderStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * The VIP expiry reminder: a membership that ends within a week is reminded once a day with
 * the days left; one far from its end is not.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VipReminderViewModelTest {
    private lateinit var app: Application
    private lateinit var model: VipReminderViewModel

    @Before
    fun setUp() {
        app = TestBackend.setUpApp()
        AppPreferences.getInstance().initPrefs(app)
        model = VipReminderViewModel(UserManager.getInstance(), TokenManager.getInstance(), VipReminderStore(app))
    }

    private fun vipFor(seconds: Long) {
        // authValue is the end time in seconds: TokenManager's server time plus the given span.
        // The remaining time is therefore measured from that server time, not from the device
        // clock.
        UserManager.getInstance().setVip(VipBean().apply { authValue = TokenManager.getInstance().serverTimeSeconds + seconds })
    }

    /** The membership this test stored does not stay for the next test. */
    @After
    fun tearDown() = UserManager.getInstance().setVip(null)

    @Test
    fun aMembershipEndingWithinAWeekIsRemindedOnceADay() {
        // 3 days plus 60 seconds is 259,260 seconds left, which must read as 3 days. The extra
        // minute keeps the span from dropping below three days while the test runs.
        vipFor(TimeUnit.DAYS.toSeconds(3) + 60)

        // Asked first, before the expiry state is refreshed; the later call in this test then
        // expects no second reminder on the same day.
        val shown = model.shouldShowReminder()
        model.refreshExpiryState(app)

        assertTrue(shown)
        assertEquals(3L, model.remainingDaysLiveData.value)
        assertTrue(model.isNotExpired())
        assertFalse(model.shouldShowReminder())
    }

    @Test
    fun aMembershipFarFromItsEndIsNotReminded() {
        // 30 days is 2,592,000 seconds, far outside the one-week window, so no reminder.
        vipFor(TimeUnit.DAYS.toSeconds(30))

        assertFalse(model.shouldShowReminder())
    }
}
