package com.pelmezo.recording2text.account.token

import com.pelmezo.recording2text.net.RetrofitProvider
import com.pelmezo.recording2text.net.SignUtils
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.network.beans.DefaultResultBean
import com.pelmezo.recording2text.network.beans.login.LoginResultBean
import com.pelmezo.recording2text.util.hash.Md5Util
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Log in by SMS code (job 74) and keep the session valid (job 81): the code the backend texts to the
 * number logs the account in; its token passes the token check and reads the profile, a forged one
 * does not.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountInfoServiceTest {
    private val phone = "13900001234"

    /** A body signed as the app's requests are: datasign is the MD5 of the sorted fields and the secret. */
    private fun signed(vararg fields: Pair<String, Any>): RequestBody {
        val map = linkedMapOf<String, Any>("deviceid" to "device-1", "timestamp" to System.currentTimeMillis() / 1000)
        map.putAll(fields)
        map["datasign"] = Md5Util.md5(SignUtils.sign(map))
        return Gson().toJson(map).toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    private fun requestSmsCode(): String {
        val url = RetrofitProvider.getInstance().baseUrlRetrofit.baseUrl().resolve("api/v4/smsverify")!!
        OkHttpClient().newCall(Request.Builder().url(url).post(signed("account" to phone, "verifytype" to "quicklogin")).build())
            .execute().close()
        return TestBackend.server.lastSmsCode(phone)
    }

    @Test
    fun theTextedCodeLogsInAndItsTokenIsChecked() {
        TestBackend.setUpApp()
        val service = RetrofitProvider.getInstance().baseUrlRetrofit.create(AccountInfoService::class.java)
        val code = requestSmsCode()

        val login = Gson().fromJson(service.loginQuick(signed("account" to phone, "smscode" to code)).blockingFirst(), LoginResultBean::class.java)
        val token = login.userinfo!!.usertoken!!
        val check = Gson().fromJson(service.checkToken(signed("account" to phone, "usertoken" to token)).blockingFirst(), DefaultResultBean::class.java)
        val profile = Gson().fromJson(service.memProfile(signed("account" to phone, "usertoken" to token)).blockingFirst(), LoginResultBean::class.java)
        val forged = Gson().fromJson(service.checkToken(signed("account" to phone, "usertoken" to "forged")).blockingFirst(), DefaultResultBean::class.java)

        assertEquals(10000, login.code)
        assertEquals(phone, login.userinfo!!.username)
        assertEquals(10000, check.code)
        assertEquals(login.userinfo!!.uid, profile.userinfo!!.uid)
        assertEquals(20017, forged.code)
    }

    @Test
    fun aWrongCodeIsRefused() {
        TestBackend.setUpApp()
        val service = RetrofitProvider.getInstance().baseUrlRetrofit.create(AccountInfoService::class.java)
        val wrong = if (requestSmsCode() == "000000") "000001" else "000000"

        val login = Gson().fromJson(service.loginQuick(signed("account" to phone, "smscode" to wrong)).blockingFirst(), LoginResultBean::class.java)

        assertEquals(20002, login.code)
    }
}
