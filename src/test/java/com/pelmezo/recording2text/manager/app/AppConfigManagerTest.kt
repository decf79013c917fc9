/*
 * Logs a user in through UserManager with the server time from TokenManager, then asks
 * AppConfigManager.shouldShowSaveReminder about recorded durations. tearDown clears the VIP and
 * resets the login state, because UserManager and AppConfigManager are singletons shared across
 * tests.
 */
package com.pelmezo.recording2text.manager.app

import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.network.beans.login.UserinfoBean
import com.pelmezo.recording2text.network.beans.login.VipBean
import com.pelmezo.recording2text.settings.UserManager
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * The save reminder while recording: a VIP is reminded once 30 hours are recorded in the
 * period; a user without VIP never is.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppConfigManagerTest {
    /**
     * Converts hours to milliseconds, so hours(29) is 104_400_000.
     */
    private val hours = TimeUnit.HOURS::toMillis

    @Before
    fun setUp() {
        TestBackend.setUpApp()
        UserManager.getInstance().setLoginState(1)
        // nowtime takes the server time, so a VIP end time set relative to it lies in the future.
        UserManager.getInstance().setUserInfo(UserinfoBean().apply { nowtime = TokenManager.getInstance().serverTimeSeconds })
    }

    @After
    fun tearDown() {
        UserManager.getInstance().setVip(null)
        UserManager.getInstance().setLoginState(0)
    }

    @Test
    fun aVipIsRemindedOnceThirtyHoursAreRecorded() {
        // The VIP ends one hour after the server time, so it is active.
        UserManager.getInstance().setVip(VipBean().apply { authValue = TokenManager.getInstance().serverTimeSeconds + 3600 })
        val config = AppConfigManager.getInstance()

        // 29 hours stays below the threshold, and the next call adds 1 hour to reach 30, so
        // recorded time adds up across calls.
        assertFalse(config.shouldShowSaveReminder(hours(29)))
        assertTrue(config.shouldShowSaveReminder(hours(1)))
    }

    @Test
    fun withoutVipThereIsNoReminder() {
        // Even 31 hours in a single call brings no reminder without VIP.
        assertFalse(AppConfigManager.getInstance().shouldShowSaveReminder(hours(31)))
    }
}
