/*
 * Signs a member in through the test backend's SMS flow, uses up the day's free translations in
 * TranslateUsageStore, then asks the view model to record. The test stands in for the screen by
 * subscribing to TranslateViewModel's permission events and invoking the callback they carry.
 * Passing means a TranslateToBuyUseCase can be taken from UseCaseDispatcher and neither
 * recognition nor left recording is active. Logout after each test resets the UserManager
 * singleton.
 */
package com.pelmezo.recording2text.module.record.activity.translate

import com.pelmezo.recording2text.common.DeviceInfo
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.enums.EnArgLoginType
import com.pelmezo.recording2text.data.usecase.TranslateToBuyUseCase
import com.pelmezo.recording2text.factory.RetrofitServiceFactory
import com.pelmezo.recording2text.factory.ServiceProvider
import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.media.player.exo.HdExoPlayer
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.network.request.login.sms.SmsLoginRequest
import com.pelmezo.recording2text.network.request.login.sms.SmsVerCodeReq
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import com.pelmezo.recording2text.provider.rx.ResponseTransformer
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer
import com.pelmezo.recording2text.settings.TranslateUsageStore
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.speech.TtsSynthesizer
import com.pelmezo.recording2text.translation.repository.TranslateRepository
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * VIP gating: unlimited voice translation is for VIPs. A signed-in member who is no VIP
 * and has used the day's free translations is sent to the purchase page when tapping record, and
 * no recognition starts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TranslateVipGateTest {
    /**
     * This number only pairs the code request with the login and the backend's code lookup.
     */
    private val phone = "13900007788"

    /**
     * UserManager is a singleton, so without logout the signed-in member would remain for later
     * tests.
     */
    @After
    fun tearDown() = UserManager.getInstance().logout()

    @Test
    fun aMemberWithoutVipIsSentToThePurchasePage() {
        val app = TestBackend.setUpApp().also { GreenDaoDbManager.init(it) }
        val service = RetrofitServiceFactory.create(ServiceProvider.getBaseUrlRetrofit())
        // A code must be requested first; lastSmsCode then reads back the code the backend issued
        // for this number.
        TestBackend.await(SmsVerCodeReq().requestSmsVerCode(EnArgLoginType.quicklogin, phone, "")).getOrThrow()
        val login = TestBackend.await(SmsLoginRequest(service, SchedulerTransformer(), ResponseTransformer())
            .smsLogin(phone, "", TestBackend.server.lastSmsCode(phone))).getOrThrow()
        // The login response is applied to UserManager by hand: first the state, then the user
        // info.
        UserManager.getInstance().setLoginState(1)
        UserManager.getInstance().setUserInfo(login.userinfo)
        // Precondition: the new member is not a VIP, so only the usage quota decides the outcome.
        assertFalse(UserManager.getInstance().isVip)
        val usage = TranslateUsageStore.getInstance()
        // recordTranslation is called until isTranslateAllowed turns false. If it is already
        // false, the loop runs zero times.
        while (usage.isTranslateAllowed) usage.recordTranslation()

        val eventBus = EventBusProvider()
        val resources = ResourceProvider(app)
        val model = TranslateViewModel(
            app, UseCaseDispatcher.getInstance(), eventBus, resources,
            TranslateRepository(ServiceProvider.createBaseUrlService(), SchedulerTransformer(), ResponseTransformer(), DeviceInfo()),
            HdExoPlayer(null), TtsSynthesizer(), ShotVoiceMapper(resources)
        )
        // The screen grants the microphone and runs the callback the model asked for.
        val granted = eventBus.observePermission(TranslateViewModel::class.java)
            .subscribe { it.getPermissionCallback()?.invoke() }
        // Whatever a take returns before the request is dropped, so the non-null check below reads
        // a take made after recording was asked for.
        UseCaseDispatcher.getInstance().takeUseCase(TranslateToBuyUseCase::class.java)
        // The permission subscription above must already exist to answer the event this call
        // raises.
        model.requestLeftPermissionAndRecord()
        // Disposing stops later permission events from being granted automatically.
        granted.dispose()

        assertNotNull(UseCaseDispatcher.getInstance().takeUseCase(TranslateToBuyUseCase::class.java))
        // Neither flag may turn on, so no recognition started despite the granted permission.
        assertFalse(model.isRecognitionActiveLiveObs.get())
        assertFalse(model.isLeftRecordingLiveObs.get())
    }
}
