package com.pelmezo.recording2text.network.request.login.qq

import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Looper
import com.pelmezo.recording2text.data.enums.EnResultType
import com.pelmezo.recording2text.net.TestBackend
import com.tencent.tauth.Tencent
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * QQ login on a device where it can't be had: without the QQ app the login fails at once
 * saying QQ is missing; with it, the QQ SDK's refusal ends the login as a failure too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QqLoginModelTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        TestBackend.setUpApp()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun login(): Pair<EnResultType, Int> {
        val model = QqLoginModel(activity)
        val results = model.resultObservable.test()
        model.requestLogin()
        shadowOf(Looper.getMainLooper()).idle()
        val result = results.values().single()
        return result.type to result.execption.errorCode
    }

    @Test
    fun withoutTheQqAppTheLoginFailsAtOnce() {
        assertEquals(EnResultType.FAIL to -5200002, login())
    }

    @Test
    fun theQqSdkRefusalEndsTheLoginAsAFailure() {
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mobileqq" })

        assertEquals(EnResultType.FAIL to 10000001, login())
    }
}
