/*
 * Coordinates sign-in and account binding for one screen by listening to the one-key manager's
 * click, result and progress streams, the WeChat result stream and a one-shot use case, then
 * turning each event into a server request, a navigation or a progress dialog change. Outcomes
 * leave through loginResultSubject and bindResultSubject as SUCCESS or FAIL. Most subscriptions
 * are created in field initializers, so they are live from construction, before
 * subscribeOnActivityCreate opens the one-key page, and disposeAll tears them down. loginType is
 * shared between that trigger and the click handlers, so a later switch click opens the right
 * fallback screen.
 */
package com.pelmezo.recording2text.network.request.login

import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.activity.setup
import com.pelmezo.recording2text.broadcast.AccountBroadcaster
import com.pelmezo.recording2text.thread.MainThread
import com.pelmezo.recording2text.error.BaseApiException
import com.pelmezo.recording2text.error.ApiExceptionMapper
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.data.enums.EnAliAuthClick
import com.pelmezo.recording2text.data.enums.EnResultType
import com.pelmezo.recording2text.data.usecase.login.LoginModelResultUseCase
import com.pelmezo.recording2text.data.usecase.login.LoginResultUseCase
import com.pelmezo.recording2text.data.usecase.login.OneKeyOperateUseCase
import com.pelmezo.recording2text.module.base.activity.BaseActivity
import com.pelmezo.recording2text.module.base.activity.showShortToast
import com.pelmezo.recording2text.module.base.activity.showShortToastRes
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.network.beans.DefaultResultBean
import com.pelmezo.recording2text.network.beans.login.LoginResultBean
import com.pelmezo.recording2text.network.request.login.authpage.OneKeyMode
import com.pelmezo.recording2text.network.request.login.qq.QqLoginModel
import com.pelmezo.recording2text.network.request.login.wechat.WeChatLoginRequest
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.progressbar.ProgressDialogB
import com.mobile.auth.gatewayauth.model.TokenRet

class LoginModel(
    context: Context,
    private val transientDataProvider: UseCaseDispatcher,
    private val mOneKeyManager: OneKeyLoginManager,
    private val qqLoginModel: QqLoginModel,
    private val weChatLoginModel: WeChatLoginRequest,
    private val oneKeyLoginReq: AccelerateLoginRequest,
    private val oneKeyBindReq: BindAccelerateRequest,
    private val mProgressDialog: ProgressDialogB
) : BaseViewModel() {
    private val tag = "LoginModel"

    /**
     * The cast is deferred until first use, so a Context that is not a BaseActivity fails with
     * ClassCastException only when a handler first asks for the activity, not when the model is
     * built.
     */
    private val activityLazy: Lazy<BaseActivity> = lazy { context as BaseActivity }
    private fun getBaseActivity(): BaseActivity = activityLazy.value

    /**
     * 隐藏进度条
     */
    private fun hideProgressDialog() {
        Logger.logWtf(tag, "hideProgressDialog")
        // Dialog changes are posted through MainThread, so the result and click callbacks below
        // can call hide and show without checking which thread they run on.
        MainThread.runOnMainThread(Runnable {
            mProgressDialog.dismissSafely()
        })
    }

    /**
     * 显示进度条
     */
    private fun showProgressDialog(messageId: Int) {
        Logger.logWtf(tag, "showProgressDialog")
        MainThread.runOnMainThread(Runnable {
            // One dialog instance serves every wait, so the progress bar is switched off and the
            // message replaced on each show.
            mProgressDialog.setProgressVisible(false)
            mProgressDialog.setContent(messageId)
            mProgressDialog.showSafely()
        })
    }

    //登录结果
    val loginResultSubject: PublishSubject<EnResultType> = PublishSubject.create<EnResultType>()
    //绑定结果
    val bindResultSubject: PublishSubject<EnResultType> = PublishSubject.create<EnResultType>()
    /**
     * Kept so that the bind request's onNext and onError can dispose it, and so that disposeAll
     * can cancel a bind still in flight; the one-key login request goes to the base list instead.
     */
    private var oneKeyBindSubscription: Disposable? = null
    /**
     * Starts as OneKeyLogin and is overwritten by subscribeOnActivityCreate with the operation's
     * type; only the click handlers read it, while authResult carries its own mode.
     */
    private var loginType: OneKeyMode = OneKeyMode.OneKeyLogin

    //一键登录界面交互reactor
    private val loginClickSubscription: Disposable = mOneKeyManager.oneKeyClick.subscribe(Consumer {
        Logger.logWtf(tag, "mEnLoginClick ${it.name}")
        when (it) {
            EnAliAuthClick.QQ_BTN -> onQQLoginClick()
            EnAliAuthClick.WECHAT_BTN -> onWeChatLoginClick()
            EnAliAuthClick.PHONE_NUMBER_BTN -> onAliAuthClickSwitchBtn(loginType)
            EnAliAuthClick.BACK_BTN -> finishAliAuthPage()
            else -> {
            }
        }
    })

    ///一键绑定界面交互
    private val bindClickSubscription: Disposable =
        mOneKeyManager.authClick.subscribe(Consumer { enAliAuthClick ->
            Logger.logWtf(tag, "mEnBindClick ${enAliAuthClick.name}")
            // The bind page reacts only to switch and back; QQ or WeChat clicks arriving on this
            // stream do nothing.
            when (enAliAuthClick) {
                EnAliAuthClick.PHONE_NUMBER_BTN -> onAliAuthClickSwitchBtn(loginType)
                EnAliAuthClick.BACK_BTN -> finishAliAuthPage()
                else -> {
                }
            }
        })

    //阿里唤起一键登录/一键绑定
    private val aliAuthResultSubscription: Disposable =
        mOneKeyManager.authResult.subscribe(Consumer { codeTypeTokenRet ->
            val code: Int = codeTypeTokenRet.component1()
            // The event is destructured into a result code, the mode it was started in and a
            // TokenRet that may be null.
            val type: OneKeyMode = codeTypeTokenRet.component2()
            val ret: TokenRet? = codeTypeTokenRet.component3()

            Logger.logWtf(tag, "mAliAuthResult  :${type.name}" + " " + code)
            // 700001 is handled like a switch click, 600000 goes to the success path, and every
            // other code goes to onAliAuthFail; for example 600011 ends up in onAliAuthFail's
            // group that reopens the fallback screen.
            when (code) {
                Integer.parseInt("700001") -> {
                    onAliAuthClickSwitchBtn(type)
                }
                Integer.parseInt("600000") -> {
                    // Precondition: events with this code must carry a TokenRet, otherwise the
                    // non-null assertion throws inside the subscriber.
                    onAliAuthSuccess(type, ret!!)
                }
                else -> {
                    onAliAuthFail(type, code)
                }
            }
        })

    //一键登录界面交互
    private fun onAliAuthClickSwitchBtn(type: OneKeyMode) {
        // Tracks the click under the login or bind event id, opens the matching fallback screen
        // and only then releases the one-key page; the dialog is hidden in every case, including
        // when the activity is gone.
        if (isActivityAlive(getBaseActivity())) {
            if ( type == OneKeyMode.OneKeyLogin ) {
                trackHdEventButtonClick(
                    R.string.hd_oneclick_eventId,
                    R.string.hd_oneclick_title,
                    R.string.trace_Switch
                )
                ActivityNavigator.openFastLogin(getBaseActivity(), type)
            } else {
                trackHdEventButtonClick(
                    R.string.hd_oneclick_bind_eventId,
                    R.string.hd_oneclick_title,
                    R.string.trace_Switch_Login
                )
                ActivityNavigator.openFastBind(getBaseActivity(), type)
            }
            finishAliAuthPage()
        } else {
            Logger.logInfo(tag, "onAliAuthClickSwitchBtn activity == null")
        }

        hideProgressDialog()
    }

    //一键登录,绑定失败
    private fun onAliAuthFail(type: OneKeyMode, code: Int) {
        hideProgressDialog()
        Logger.logWtf(tag, "onAliAuthFail type:" + type + " code:" + code)
        // Codes fall into three groups. The listed 6000xx codes reopen the fallback screen, with a
        // toast only in bind mode; 700000 to 700004 do nothing beyond hiding the dialog; any other
        // code shows a login or bind failure toast and then reopens. Example: 600017 in login mode
        // releases the page and opens fast login silently, while 123 in login mode first shows
        // err_fail_oneclick_login. Here the page is released before navigating, the reverse of
        // onAliAuthClickSwitchBtn.
        when (code) {
            600000 -> {
                //成功码不做处理
            }
            600004, 600005, 600007, 600008, 600009, 600010, 600011, 600012, 600013, 600014, 600015,
            600017, 600021, 600023, 600024, 600025 -> {
                if (isActivityAlive(getBaseActivity())) {
                    if ( type == OneKeyMode.OneKeyLogin ) {
                        finishAliAuthPage()
                        ActivityNavigator.openFastLogin(getBaseActivity(), type)
                    } else {
                        showToast(R.string.err_fail_oneclick_bind)
                        finishAliAuthPage()
                        ActivityNavigator.openFastBind(getBaseActivity(), type)
                    }
                } else {
                    Logger.logInfo(tag, "onAliAuthFail activity == null")
                }
                return
            }
            700000, 700001, 700002, 700003, 700004 -> {
                return
            }
            else -> {
                if (isActivityAlive(getBaseActivity())) {
                    if ( type == OneKeyMode.OneKeyLogin ) {
                        showToast(R.string.err_fail_oneclick_login)
                        finishAliAuthPage()
                        ActivityNavigator.openFastLogin(getBaseActivity(), type)
                    } else {
                        showToast(R.string.err_fail_oneclick_bind)
                        finishAliAuthPage()
                        ActivityNavigator.openFastBind(getBaseActivity(), type)
                    }
                } else {
                    Logger.logInfo(tag, "onAliAuthFail activity == null")
                }
                return
            }
        }   //end when
    }

    /**
     * The mode comes from the result event, not from loginType, so a login token is never sent to
     * the bind request.
     */
    private fun onAliAuthSuccess(type: OneKeyMode, ret: TokenRet) {
        Logger.logWtf(tag, "onAliAuthSuccess type:" + type + " ret:" + ret)
        if (type == OneKeyMode.OneKeyLogin) {
            requestOneKeyLogin(ret)
        } else {
            requestOneKeyBind(ret)
        }
    }

    //登录失败
    private fun emitLoginFail() {
        loginResultSubject.onNext(EnResultType.FAIL)
    }

    //登录成功
    private fun onLoginSuccess() {
        // Shared by the one-key, QQ and WeChat paths: the activity is set up, a
        // LoginResultUseCase(true) is stored in the dispatcher, SUCCESS is emitted and the one-key
        // page is released, in that order.
        getBaseActivity().setup()
        transientDataProvider.putUseCase(LoginResultUseCase(true))
        loginResultSubject.onNext(EnResultType.SUCCESS)
        finishAliAuthPage()
    }

    //一键登录成功
    private fun onOneKeyLoginComplete() {
        hideProgressDialog()
        Logger.logWtf(tag, "onOneKeyLoginReqComplete :")
        showToast(R.string.login_success_text)
        onLoginSuccess()

    }

    //一键登录失败
    private fun onOneKeyLoginFail(message: String) {
        hideProgressDialog()
        Logger.logWtf(tag, "onOneKeyLoginReqFail :")
        showToastText(message)
        emitLoginFail()
    }

    private fun finishAliAuthPage() {
        mOneKeyManager.release()
    }

    //一键绑定
    private fun requestOneKeyBind(ret: TokenRet) {
        // Without a stored user only a toast is shown: no request is made and bindResultSubject
        // emits nothing.
        val userInfo = UserManager.getInstance().getUserInfo()
        if (userInfo == null) {
            showToast(R.string.bind_fail_no_user)
        } else {
            // Sends the signed-in user's token together with the token from the one-key result.
            oneKeyBindReq.bindAccelerate(userInfo.usertoken, ret.token)
                .subscribe(object : io.reactivex.Observer<DefaultResultBean> {
                    override fun onComplete() {
                        Logger.logWtf("requestOneKeyBind", " onComplete ")
                    }

                    // The dialog opens in onSubscribe, so it appears as soon as the request
                    // starts, before any result arrives.
                    override fun onSubscribe(d: Disposable) {
                        oneKeyBindSubscription = d
                        showProgressDialog(R.string.loading_for_net_request)
                    }

                    // On success the login status is broadcast, SUCCESS is emitted and the stored
                    // subscription is disposed so that no later event reaches these handlers.
                    override fun onNext(defaultResultBean: DefaultResultBean) {
                        AccountBroadcaster.refreshLoginStatus("一键绑定")
                        hideProgressDialog()
                        showToast(R.string.bind_success)
                        bindResultSubject.onNext(EnResultType.SUCCESS)
                        oneKeyBindSubscription?.dispose()
                    }

                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        // The raw error is wrapped in BaseApiException only to get a message for
                        // the toast; FAIL is emitted whatever the cause.
                        val exception = BaseApiException(e)
                        showToastText(exception.message)
                        bindResultSubject.onNext(EnResultType.FAIL)
                        oneKeyBindSubscription?.dispose()
                    }
                })
        }

    }

    //请求一键登录服务器端,一键登录登录成功全局状态
    private fun requestOneKeyLogin(ret: TokenRet) {
        oneKeyLoginReq.loginByAccessToken(ret.token)
            .subscribe(object : io.reactivex.Observer<LoginResultBean> {
                override fun onComplete() {
                    Logger.logWtf("requestOneKeyLogin", " onComplete ")
                }

                // Unlike the bind request, this disposable goes to the base view model's list, so
                // clearBaseLifecycleSubscriptions in disposeAll cancels a login still in flight.
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                    showProgressDialog(R.string.loading_for_first_login)
                }

                override fun onNext(result: LoginResultBean) {
                    hideProgressDialog()
                    onOneKeyLoginComplete()
                }

                override fun onError(e: Throwable) {
                    hideProgressDialog()

                    Logger.logInfo(tag, " onError " + e)
                    // An empty mapped message falls back to the generic login_fail string, so the
                    // user always sees some text before FAIL is emitted.
                    var message: String =  ApiExceptionMapper.toApiException(e).message
                    if ( TextUtils.isEmpty(message) ) {
                        message =getBaseActivity().getString(R.string.login_fail)
                    }
                    onOneKeyLoginFail( message )
                }
            })
    }

    private fun showToast(messageId: Int) {
        getBaseActivity().showShortToastRes(messageId)
    }

    private fun showToastText(text: String) {
        getBaseActivity().showShortToast(text)
    }

    fun isOneKeyAvailable(): Boolean {
        return mOneKeyManager.isEnvAvailable()
    }

    /**
     * Only the QQ model receives activity results here; WeChat results come back through
     * weChatLoginSubscription.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        qqLoginModel.onActivityResult(requestCode, resultCode, data)
    }

    //qq登录
    fun onQQLoginClick() {
        Logger.logWtf(tag, "onQQLoginBtn")
        if (isActivityAlive(getBaseActivity())) {
            // The one-key page is released before the QQ flow starts, and the result subscription
            // is set up before requestLogin is called.
            finishAliAuthPage()
            qqLoginModel.resultObservable.subscribe(object :
                io.reactivex.Observer<LoginModelResultUseCase> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    showProgressDialog(R.string.loading_for_first_login)
                }

                override fun onNext(loginModelResultUseCase: LoginModelResultUseCase) {
                    Logger.logWtf(tag, "qqLoginModel.getResult onNext")

                    hideProgressDialog()
                    // A cancelled QQ login gets its own toast but still emits FAIL on
                    // loginResultSubject; a failure with an empty exception message shows the
                    // generic login_fail text instead.
                    if (loginModelResultUseCase.type == EnResultType.SUCCESS) {
                        showToast(R.string.login_success_text)
                        onLoginSuccess()
                    } else if (loginModelResultUseCase.type == EnResultType.CANCEL) {
                        showToast(R.string.err_cancel_qq_login_text)
                        emitLoginFail()
                    } else if (loginModelResultUseCase.type == EnResultType.FAIL) {
                        val exception: BaseApiException = loginModelResultUseCase.execption
                        val msg = exception.message
                        if (TextUtils.isEmpty(msg)) {
                            showToast(R.string.login_fail)
                        } else {
                            showToastText(msg)
                        }
                        emitLoginFail()
                    }
                }

                override fun onError(e: Throwable) {
                    Logger.logWtf(tag, "qqLoginModel.getResult onError")
                    hideProgressDialog()
                    showToast(R.string.login_fail)
                    emitLoginFail()
                }
            })
            qqLoginModel.requestLogin()
        } else {
            Logger.logWtf(tag, "onQQLoginBtn activity == null")
            showToast(R.string.login_fail)
            emitLoginFail()
        }

    }

    /**
     * This call only starts the WeChat flow; its outcome arrives through weChatLoginSubscription,
     * not here.
     */
    fun onWeChatLoginClick() {
        Logger.logWtf(tag, "onWeChatLoginBtn")
        if (isActivityAlive(getBaseActivity())) {
            weChatLoginModel.startWeChatLogin()
        } else {
            Logger.logWtf(tag, "onWeChatLoginBtn activity == null")
            showToast(R.string.login_fail)
            emitLoginFail()
        }

    }


    /**
     * 微信登录结果回调
     */
    private val weChatLoginSubscription: Disposable = weChatLoginModel.loginResult.subscribe({
        // A success goes through the shared onLoginSuccess; a failure with an empty error shows
        // the generic login_fail toast, and both the failure value and the stream's error channel
        // emit FAIL.
        if (it.success) {
            showToast(R.string.login_success_text)
            onLoginSuccess()
        } else {
            if (it.error.isEmpty()) {
                showToast(R.string.login_fail)
            } else {
                showToastText(it.error)
            }
            emitLoginFail()
        }
    }, { throwable ->
        showToast(R.string.login_fail)
        emitLoginFail()
    })

    /**
     * 取消一键登录/绑定界面加载动画
     */
    private val aliAuthProgressSubscription = mOneKeyManager.authProgress.subscribe(Consumer {
        // Only a false first component hides the dialog; a true value leaves it as it is.
        if (!it.component1()) {
            hideProgressDialog()
        }
    })


    /**
     * 销毁此类中的所有依赖关系订阅
     */
    fun disposeAll() {
        // Hides the dialog, clears the base list (the one-key login request and the one-shot use
        // case subscription), releases the WeChat model, then disposes each field subscription and
        // any bind still in flight.
        hideProgressDialog()
        clearBaseLifecycleSubscriptions()
        weChatLoginModel.dispose()
        bindClickSubscription.dispose()
        loginClickSubscription.dispose()
        aliAuthResultSubscription.dispose()
        weChatLoginSubscription.dispose()
        aliAuthProgressSubscription.dispose()
        oneKeyBindSubscription?.dispose()
    }


    /**
     * 订阅一键操作
     * 一键登录/一键绑定
     */
    fun subscribeOnActivityCreate() {
        Logger.logWtf("LoginModel", "subscribeOnActivityCreate ")
        // The returned disposable is added to the base list at the end, so disposeAll cancels it
        // through clearBaseLifecycleSubscriptions.
        val subscribe = transientDataProvider.observeUseCaseOnce(OneKeyOperateUseCase::class.java)
            .subscribe(Consumer {
                Logger.logWtf("LoginModel", "一键操作 ${getBaseActivity().componentName}")
                // When ChannelChecker reports the channel as disabled, the operation is dropped
                // without logging or feedback.
                if (!ChannelChecker.isDisabled()) {
                    // callers name the screen by its simple class name; a non-matching screen ignores the operation
                    val shortName = getBaseActivity().javaClass.simpleName
                    // The match is by prefix on the simple class name: destActivityName "Main"
                    // accepts MainActivity and also MainSettingsActivity, while any other screen
                    // returns without acting.
                    if (!shortName.startsWith(it.destActivityName)) {
                        return@Consumer
                    }
                    Logger.logWtf(
                        "LoginModel",
                        "一键操作 ${getBaseActivity().componentName.shortClassName} 目标页面 " + it.destActivityName
                    )
                    // The two branches differ only in tracking ids and hint text; loginType is set
                    // before login so that clicks coming from the opened page read the new mode.
                    if (it.type == OneKeyMode.OneKeyBind) {
                        trackHdEventButtonClick(
                            R.string.hd_oneclick_bind_eventId,
                            R.string.hd_oneclick_title,
                            R.string.hd_oneclick_bind_eventId
                        )
                        showProgressDialog(R.string.onekey_bind_request_hint)
                        this.loginType = it.type
                        mOneKeyManager.login(getBaseActivity(), it.type)
                    } else {
                        trackHdEventButtonClick(
                            R.string.hd_oneclick_eventId
                            , R.string.hd_oneclick_title,
                            R.string.hd_oneclick_eventId
                        )
                        showProgressDialog(R.string.onekey_request_hint)
                        this.loginType = it.type
                        mOneKeyManager.login(getBaseActivity(), it.type)
                    }
                }
            }, Consumer {
                // Errors from the use case stream are only logged; no dialog is shown and no
                // result is emitted.
                Logger.logWtf("LoginModel", "一键操作 error $it")
            })
        addDisposable(subscribe)
    }
}
