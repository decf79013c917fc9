package com.pelmezo.recording2text.network.repository.net

import com.pelmezo.recording2text.net.RetrofitProvider
import com.pelmezo.recording2text.net.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Server time (job 2): the app's service reads the backend's clock in seconds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NormalServiceTest {

    @Test
    fun serverClockIsReadInSeconds() = runBlocking {
        TestBackend.setUpApp()
        val service = RetrofitProvider.getInstance().baseUrlRetrofit.create(NormalService::class.java)

        val bean = service.getUTCTime()

        assertEquals(10000, bean.code)
        assertTrue("utctime ${bean.utctime}", Math.abs(bean.utctime - System.currentTimeMillis() / 1000) <= 2)
    }
}
