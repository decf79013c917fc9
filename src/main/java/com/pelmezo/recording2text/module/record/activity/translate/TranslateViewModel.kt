/*
 * Runs a two-sided voice translation screen: the user records in the left or right language, and a
 * VoiceTranslatePresenter reports volume, recognized text and connection status back to this
 * ViewModel. When a session reaches STOP, the recognized text becomes a TranslateItem. The item is
 * translated through TranslateRepository, turned into speech segments by TtsSynthesizer, merged
 * into one wav named by the item id, and played through HdExoPlayer. Items are loaded from and
 * written back to the ShotVoice database and shown by TranslateAdapter. Shared fields such as
 * currentLanguage, currentText, isIdle and hasRecognizedText tie the recording callbacks to the
 * STOP handler, which can restart recording on the same side. onCreate must run before
 * subscribeRecognize so the presenter exists to subscribe to.
 */
package com.pelmezo.recording2text.module.record.activity.translate

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.error.ServerApiException
import com.pelmezo.recording2text.data.enums.AliMicrosoftResult
import com.pelmezo.recording2text.data.enums.AliMicrosoftStatus
import com.pelmezo.recording2text.data.enums.AliMicrosoftVoiceVolume
import com.pelmezo.recording2text.data.enums.EnAliMicrosoftResultType
import com.pelmezo.recording2text.data.enums.EnAliMicrosoftStatus
import com.pelmezo.recording2text.data.enums.EnTranslateMenu
import com.pelmezo.recording2text.data.items.LanguageBean
import com.pelmezo.recording2text.data.ui.TranslateMenuItem
import com.pelmezo.recording2text.data.usecase.TranslateDialogUseCase
import com.pelmezo.recording2text.data.usecase.TranslateLastChangeDialogUseCase
import com.pelmezo.recording2text.data.usecase.TranslateToBuyUseCase
import com.pelmezo.recording2text.function.db.utils.ShotVoiceBeanDbUtil
import com.pelmezo.recording2text.function.statistics.shence.MainFunctionReporter
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.media.player.exo.HdExoPlayer
import com.pelmezo.recording2text.media.player.exo.listener.HdPlayerListener
import com.pelmezo.recording2text.feature.presenter.VoiceTranslatePresenter
import com.pelmezo.recording2text.speech.TtsSynthesizer
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.module.record.dialog.VoiceTranslateCallback
import com.pelmezo.recording2text.network.beans.FastTextTranslateBean
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import com.pelmezo.recording2text.provider.eventbus.events.ToastEvent
import com.pelmezo.recording2text.provider.eventbus.events.DialogEvent
import com.pelmezo.recording2text.provider.eventbus.events.FinishActivityEvent
import com.pelmezo.recording2text.provider.eventbus.events.PermissionEvent
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.LanguageSelector
import com.pelmezo.recording2text.settings.TranslateUsageStore
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.translate.config.ConfigType
import com.pelmezo.recording2text.translate.config.LanguageConfig
import com.pelmezo.recording2text.translation.id.IdGenerator
import com.pelmezo.recording2text.translation.repository.TranslateRepository
import com.pelmezo.recording2text.adapter.recycler.TranslateAdapter
import com.pelmezo.recording2text.tracking2.trackTranslation
import com.pelmezo.recording2text.file.viewholder.TranslateItem
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.isNonEmptyFile
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.dialog.country.LanguageCountryHelper
import com.solnero.sensors.bean.HdTaskResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.log10

/** 语音翻译主页面 ViewModel。 */
class TranslateViewModel(
    _context: Context,
    private val transientDataProvider: UseCaseDispatcher,
    private val eventBus: EventBusProvider,
    private val resourceProvider: ResourceProvider,
    private val translateRepository: TranslateRepository,
    private val hdExoPlayer: HdExoPlayer,
    private val ttsSynthesizer: TtsSynthesizer,
    private val shotVoiceMapper: ShotVoiceMapper
) : BaseViewModel() {

    /**
     * Lazy wrapper that just returns the constructor Context; every use here is for tracking,
     * string lookup and stopping the presenter.
     */
    private val appContext by lazy { _context }


    /**
     * Also set to null by stopTranslating, after which the null-safe calls in onRecordClick and
     * handleBack treat the presenter as not recording.
     */
    private var voiceTranslatePresenter: VoiceTranslatePresenter? = null //onCreate 中创建
    /**
     * Cleared only when recognition reports START and set back by resetRecordingUi on STOP, so it
     * tracks a live session more closely than the two side flags.
     */
    private var isIdle = true
    /**
     * Holds the latest recognized text, capped at maxTextLength by updateResultText;
     * requestFastTranslate reads it on STOP to decide whether to create an item.
     */
    private var currentText = "" //记录当前语音识别到的文本
    /**
     * Checked by requestFastTranslate to suppress the empty-text toast and by playAudio to skip
     * starting playback once finishPage has run.
     */
    private var isRecognizing = false //页面关闭后置为 true

    /**
     * Compared with >=, so a result of exactly 100 characters already triggers the cap and an
     * automatic stop.
     */
    private val maxTextLength = 100 // 语音识别文本超过该长度时自动停止录音
    /**
     * Delay passed to the time-limit check in onTimerTick; it drops to 0 once the limit has been
     * hit, so the restart branch there runs at most once per ViewModel.
     */
    private var triggerDelayMillis = 3_000L

    /**
     * The item whose isPlaying flag the player listener in onCreate updates; it is cleared when a
     * translation succeeds or fails.
     */
    private var pendingItem: TranslateItem? = null //当前播放音频的项


    val volumeLevelLiveObs = ObservableInt()  //音量
    /**
     * Set to translateItems.size - 1 after every insert or update, which is -1 when the list is
     * empty.
     */
    val lastInsertedIndexLiveObs = ObservableField<Int>()  //最后插入的位置索引

    val leftLanguageName = ObservableField<String>()    //左侧语言名称
    val rightLanguageName = ObservableField<String>()    //右侧语言名称
    val recordTextLiveObs = ObservableField<String>()  //语音识别状态提示文本
    val translatedTextLiveObs = ObservableField<String>()  //语音识别到的文本

    val leftLanguageLiveObs = ObservableField<LanguageBean>()   //左侧语言
    val rightLanguageLiveObs = ObservableField<LanguageBean>()  //右侧语言
    val isLeftRecordingLiveObs = ObservableBoolean()       //左侧语音录制状态
    val isRightRecordingLiveObs = ObservableBoolean()      //右侧语音录制状态
    val isRecordingUiLiveObs = ObservableBoolean()  //录制录音状态
    val isRecognitionActiveLiveObs = ObservableBoolean()  //语音识别状态
    val isEmptyVisibleLiveObs = ObservableBoolean()  //空状态
    val translateAdapter = TranslateAdapter()  //适配器
    /**
     * Carries the item whose menu button was pressed, set with setValue in onLeftItemMenuBtnClick,
     * so that call must happen on the main thread.
     */
    val closeMenuEvent = MutableLiveData<TranslateItem>()

    /**
     * When true at STOP, onStatusChanged restarts recording on the side in isLeftToRight; set by
     * the length cap and by the timer restart path.
     */
    private var hasRecognizedText = false
    /**
     * Makes the last-use dialog in onRecordClick appear at most once for this ViewModel; the
     * second tap on the last use then goes on to record.
     */
    private var lastChangeDialogShown = false
    private var timerDisposable: Disposable? = null// 轮询任务
    /**
     * Written with postValue because onTimerTick runs off the main thread; true once the time
     * limit has been reached.
     */
    val isRecordingLiveObs = MutableLiveData(false)   //录音时长达到限制时为 true

    val menuEvent = MutableLiveData<TranslateMenuItem>()
    /**
     * The list handed to the adapter; items are appended in onCreate and requestFastTranslate and
     * removed in deleteTranslateItem.
     */
    private val translateItems = mutableListOf<TranslateItem>()
    val languageSelector = LanguageSelector(LanguageConfig(ConfigType.VoiceTranslateConfig))
    /**
     * The language of the current or last session. onVoiceStart uses it to pick the side to light
     * up, and createTranslateItem uses it to pick the translation direction.
     */
    private var currentLanguage: LanguageBean = languageSelector.leftLanguage
    private val countryHelper = LanguageCountryHelper()
    /**
     * Side to restart on after a STOP with hasRecognizedText set; also written by the language
     * dialogs.
     */
    private var isLeftToRight = true

    /**
     * 更新音量
     */
    private fun onVolume(ret: Int, bytes: ByteArray?) {   //音量
        // Sums the squares of the signed sample bytes, divides by ret, and converts to decibels.
        // For example, bytes [10, -10] with ret 2 give sum 200, 200 / 2 = 100, log10 = 2, volume
        // 20.
        var sum = 0
        if (bytes != null) {
            for (b in bytes) sum += b * b
        }
        val volume = 10 * log10(sum.toDouble() / ret)
        volumeLevelLiveObs.set(volume.toInt())
    }


    /**
     * 处理语音识别的结果
     */
    private fun onRecognitionResult(presenter: VoiceTranslatePresenter, result: AliMicrosoftResult) {
        // Results arriving after the presenter has stopped recording are dropped, so late partial
        // text cannot overwrite a finished session.
        Logger.logWtf("TranslateViewModel", "publish识别结果 ${result.type}  ${result.result} ${result.enTranslateServer} ")
        if (!presenter.isRecording()) { //验证当前翻译状态
            Logger.logWtf("TranslateViewModel", " 拦截 publish识别结果 ${result.type}  ${result.result} ${result.enTranslateServer} ")
            return
        }

        when (result.type) {
            // The final text is stored directly, without the maxTextLength cap applied by the
            // other two branches.
            EnAliMicrosoftResultType.A_RECORD_END -> { //录音结束
                currentText = result.result
                translatedTextLiveObs.set(result.result)
            }

            EnAliMicrosoftResultType.A_STRING_END -> {
                updateResultText(result.result)
            }

            EnAliMicrosoftResultType.A_STRING_CHANGING -> {
                updateResultText(result.result)
            }

            else -> {

            }
        }
    }

    /**
     * 点击录音按钮：未录制时开始语音识别，录制中则停止
     */
    private fun onRecordClick(ob: ObservableBoolean?) {
        // The last-use dialog is shown only when starting, not stopping, for a non-VIP user whose
        // remaining count is exactly 1. That tap then returns without recording, and
        // lastChangeDialogShown stops the dialog from appearing again.
        val isTranslating = isRightRecordingLiveObs.get() || isLeftRecordingLiveObs.get() // 判断是否有任一侧正在录制
        val isVip = UserManager.getInstance().isVip
        val isLastTranslation = TranslateUsageStore.getInstance().remainingCount == 1L
        if (!isTranslating && !isVip && isLastTranslation  && !lastChangeDialogShown) {
            transientDataProvider.putUseCase(TranslateLastChangeDialogUseCase())
            lastChangeDialogShown = true
            return
        }

        //次数不足时进入购买页面
        if (!isVip && !TranslateUsageStore.getInstance().isTranslateAllowed) {
            transientDataProvider.putUseCase(TranslateToBuyUseCase())
        } else {
            isRecognitionActiveLiveObs.set(true)
            // Any sign of a live session, either side flag or isIdle being false, makes this tap a
            // stop request rather than a start.
            if (isRightRecordingLiveObs.get() || isLeftRecordingLiveObs.get() || !isIdle) {
                // While the status text shows the wait message (set on DISCONNECTING) and a side
                // is still recording, the tap shows a toast and is ignored instead of stopping
                // twice.
                if (recordTextLiveObs.get()?.contains(resourceProvider.getString(R.string.string_speech_wait)) == true && showLimitDialogIfNeeded()) {
                    return
                }
                //录制中：停止本次语音识别
                Log.e("MGC", "完成")
                MainFunctionReporter.getInstance().onStop("主功能_语音翻译", HdTaskResult.Success)
                voiceTranslatePresenter?.stopVoiceTranslate(appContext)
                isRecordingLiveObs.postValue(false)
                // The interval timer is disposed on a manual stop, so the time-limit check does
                // not keep running between sessions.
                timerDisposable?.dispose()
            } else {
                //未录制中
                if (voiceTranslatePresenter?.isRecording() == false || isIdle) {
                    if (hdExoPlayer.isPlaying()) {
                        hdExoPlayer.stop2(true)
                    }
                    // The prompt is built from currentLanguage before it is reassigned below; the
                    // RUNNING status later replaces it with the prompt for the new language.
                    recordTextLiveObs.set(countryHelper.getRecognitionToken(currentLanguage.enLanguageCode))
                    currentText = ""
                    // Side is chosen by identity against the left observable; any other argument,
                    // including null, selects the right language.
                    if (ob === isLeftRecordingLiveObs) {   //根据按钮判断左右侧
                        currentLanguage = languageSelector.leftLanguage
                    } else {
                        currentLanguage = languageSelector.rightLanguage
                    }

                    voiceTranslatePresenter?.startVoiceTranslate(currentLanguage)

                    // If the limit is already exceeded with no delay, triggerDelayMillis becomes
                    // 0, so onTimerTick reports the limit but skips its restart branch.
                    val triggerTime = AppPreferences.getInstance().isTimeLimitExceeded(0L)
                    if (triggerTime)  triggerDelayMillis = 0L

                    // A new timer is created only when none is alive, so repeated starts do not
                    // stack several 3-second intervals.
                    if (timerDisposable == null || timerDisposable?.isDisposed == true) {
                        // 使用 Disposable 管理定时器生命周期
                        timerDisposable = Observable.interval(3_000L, TimeUnit.MILLISECONDS).subscribe { this.onTimerTick(it) }
                    }
                }
            }
        }
    }

    /**
     * Each 3-second tick asks AppPreferences whether the limit has passed for triggerDelayMillis.
     */
    @SuppressLint("CheckResult")
    private fun onTimerTick(tick: Long) {
        // Observable.interval 默认在 Schedulers.computation() 线程执行
        val limitTime = AppPreferences.getInstance().isTimeLimitExceeded(triggerDelayMillis)
        // The tracking event fires only the first time the limit-triggered flag is seen unset,
        // since the flag is then stored as true.
        if (limitTime) {
            if (!AppPreferences.getInstance().isLimitTimeTriggered()) {
                trackHdEventButtonClick(R.string.element_main_fullscreen_popup, R.string.element_main_fullscreen_popup_closebtn)
                AppPreferences.getInstance().setLimitTimeTriggered(true)
            }
            isRecordingLiveObs.postValue(true)

            // On the first hit with a nonzero delay during a recording, hasRecognizedText is set
            // and the same side's record request is sent again. onRecordClick sees the live
            // session and stops it, and STOP then restarts recording on that side.
            if (triggerDelayMillis != 0L) {
                // 如果当前正在录制，则重新发起录制
                if (isRightRecordingLiveObs.get() || isLeftRecordingLiveObs.get()) {
                    recordTextLiveObs.set(resourceProvider.getString(R.string.string_speech_in_progress))
                    hasRecognizedText = true
                    // 根据当前语言方向开始录制
                    isLeftToRight = isLeftRecordingLiveObs.get()
                    // The direction is captured here because resetRecordingUi clears both side
                    // flags before the STOP handler reads isLeftToRight.
                    if (isLeftToRight) {
                        requestLeftPermissionAndRecord()
                    } else {
                        requestRightPermissionAndRecord()
                    }
                }
            }

            triggerDelayMillis = 0
        }
    }

    /**
     * 录制中时弹出提示，返回 true 表示拦截当前操作
     */
    private fun showLimitDialogIfNeeded(): Boolean {
        // Shared guard for the menu, dialog, retry and play actions: while either side records it
        // posts the limit toast and returns true, so the caller aborts.
        if (isRightRecordingLiveObs.get() || isLeftRecordingLiveObs.get()) {
            // 显示弹窗提示
            val dialogEvent = ToastEvent(this)
            dialogEvent.setDuration(R.string.string_translate_limit_tip)
            eventBus.postToast(dialogEvent)
            return true
        }
        return false
    }

    /**
     * 重置录制UI状态
     */
    private fun resetRecordingUi() {
        // Called from the STOP handler; restoring isIdle to true is what lets the next
        // onRecordClick take the start path.
        isLeftRecordingLiveObs.set(false)
        isRightRecordingLiveObs.set(false)
        isRecordingUiLiveObs.set(false)
        isRecognitionActiveLiveObs.set(false)
        isIdle = true
    }

    /**
     * 正式开始录制后设置对应一侧的录制状态
     */
    private fun onVoiceStart() {
        // Compared by equality, so when both sides hold the same language the left flag is the one
        // set.
        if (currentLanguage == languageSelector.leftLanguage) {
            isLeftRecordingLiveObs.set(true)
        } else if (currentLanguage == languageSelector.rightLanguage) {
            isRightRecordingLiveObs.set(true)
        }
    }


    /**
     * Nulls the presenter after stopping it, so later calls such as onRecordClick and handleBack
     * see no presenter.
     */
    private fun stopTranslating() {
        if (voiceTranslatePresenter != null) {
            voiceTranslatePresenter!!.stopVoiceTranslate(appContext)
            voiceTranslatePresenter = null
        }
        hdExoPlayer.stop2(true)
    }

    /**
     * 关闭当前页面
     */
    private fun finishPage() {
        // Setting isRecognizing before posting the finish event lets pending callbacks skip the
        // toast and playback.
        isRecognizing = true
        eventBus.postFinishActivity(FinishActivityEvent(this))
    }

    /**
     * 播放音频，录制中不播放
     */
    private fun playAudio(path: String, item: TranslateItem) {
        // Playback is refused while recording, and also when the file is missing or empty, since
        // the merge may not have produced audio.
        if (isRightRecordingLiveObs.get() || isLeftRecordingLiveObs.get()) {
            return
        }

        val file = File(path)
        if (!isNonEmptyFile(file)) {
            return
        }
        if (hdExoPlayer.isPlaying()) {
            hdExoPlayer.stop2(true)
        }
        // pendingItem is assigned before start so the listener's start and completion callbacks
        // update this item, even when isRecognizing skips playback.
        pendingItem = item
        if (!isRecognizing) {
            hdExoPlayer.setAudioUrl(path)
            hdExoPlayer.start()
        }
    }


    //---------------右侧翻译部分-------------/
    /**
     * 根据识别到的文本插入条目并请求翻译
     */
    private fun requestFastTranslate() {
        // Blank or whitespace-only text produces no item; instead a failure toast appears unless
        // the page is closing.
        if(currentText.trim().isNotEmpty()){
            viewModelScope.launch(Dispatchers.IO) {
                // The item is built on the IO dispatcher, which reads currentText and the selected
                // languages off the main thread. It is then added, shown and translated on Main so
                // the adapter and list change on the UI thread.
                createTranslateItem().let {
                    withContext(Dispatchers.Main) {
                        translateItems.add(it)
                        translateAdapter.setData(translateItems)
                        lastInsertedIndexLiveObs.set(translateItems.size - 1)
                        updateEmptyState()
                        Log.d("TranslateViewModel", "requestFastTranslate: 请求翻译")
                        fastTranslate(it)
                    }
                }
            }
        }else{
            if(isRecognizing   ) return
            // 显示弹窗提示
            val dialogEvent = ToastEvent(this)
            dialogEvent.setDuration(R.string.string_play_fail)
            eventBus.postToast(dialogEvent)
        }

    }

    /**
     * 发出翻译请求
     */
    fun fastTranslate(itemViewModel: TranslateItem) {
        // Nothing is requested when sourceText is null; the disposable is registered with
        // BaseViewModel so it ends with the ViewModel.
        appContext.trackTranslation(itemViewModel.sourceLang, itemViewModel.targetLang, R.string.page_main_sub_task_translate_voice_start)

        itemViewModel.sourceText.get()?.let {
            val disposable = translateRepository.quickTranslate(it, itemViewModel.targetLang).subscribe(
                { resp -> onTranslateSuccess(resp, itemViewModel) },
                { e ->
                    appContext.trackTranslation(itemViewModel.sourceLang, itemViewModel.targetLang, R.string.page_main_sub_task_translate_voice_fail)
                    onTranslateError(e, itemViewModel)
                })
            addDisposable(disposable)
        }
    }

    /**
     * 翻译成功后调用文本转语音服务
     */
    private fun onTranslateSuccess(
        resp: FastTextTranslateBean, itemViewModel: TranslateItem
    ) {
        // statusCode 1 marks success; onTranslateItemRetry acts only on -1 and -10, so a
        // successful item cannot be retried.
        itemViewModel.translatedText.set(resp.txtcontent.trim())
        itemViewModel.statusCode.set(1)
        itemViewModel.isError.set(false)
        itemViewModel.isLoading.set(false)
        itemViewModel.isSuccess.set(true)
        translateAdapter.updateItem(itemViewModel)
        lastInsertedIndexLiveObs.set(translateItems.size - 1)
        pendingItem = null
        // The database copy gets the trimmed translation and status "1" on IO, while speech
        // synthesis starts at once on the calling thread.
        viewModelScope.launch(Dispatchers.IO) {
            itemViewModel.shotVoice?.let {
                it.afterTranslateString = resp.txtcontent.trim()
                it.status = "1"
                ShotVoiceBeanDbUtil.update(it)
            }
        }
        speakItem(itemViewModel)
    }

    /**
     * 将文本交给 Text To Speech 服务转换成语音，
     * 并将语音转换后的本地文件路径保存到列表中。
     *
     * @param itemViewModel 要转换的条目
     */
    @SuppressLint("CheckResult")
    private fun speakItem(itemViewModel: TranslateItem) {
        // Segment paths are collected in emission order; nothing is played until the stream
        // completes, and on error onSpeakComplete is not reached.
        val audioPathList: MutableList<String> = ArrayList()
        // The !! relies on translatedText having been set, which onTranslateSuccess does before it
        // calls this and which a -10 retry implies.
        val disposable = ttsSynthesizer.splitAndSynthesize(itemViewModel.translatedText.get()!!, itemViewModel.ttsCode).subscribe(
            {transcribeBean ->
                audioPathList.add(transcribeBean)
            },
            { e -> onSpeakError(itemViewModel, e) },
            { onSpeakComplete(audioPathList, itemViewModel) })
        addDisposable(disposable)
    }

    /**
     * 语音转换失败的处理
     */
    private fun onSpeakError(itemViewModel: TranslateItem, e: Throwable) {
        // statusCode -10 is the value onTranslateItemRetry checks to run synthesis again without
        // translating again.
        itemViewModel.statusText.set(resourceProvider.getString(R.string.string_tts_fail))
        itemViewModel.statusCode.set(-10)
    }

    /**
     * 一次语音转换请求完成后，将转换后的音频段落合并成
     * 一个文件，并播放。
     */
    private fun onSpeakComplete(audioPathList: MutableList<String>, itemViewModel: TranslateItem) {
        // The paths are sorted by plain string comparison, so segment order follows the file names
        // character by character, for example "a_1" before "a_2".
        if (audioPathList.count() > 1) {
            audioPathList.sortWith { p1, p2 ->
                p1.compareTo(p2)
            }
        }
        mergeAndPlay(audioPathList, itemViewModel)
    }

    /**
     * 合并语音文件并播放
     */
    @SuppressLint("CheckResult")
    private fun mergeAndPlay(audioPathList: List<String>, itemViewModel: TranslateItem) {
        // The wav is named by the item id, the same name playItemAudio later looks up to replay
        // the item.
        val wav = ttsSynthesizer.getWavFile(itemViewModel.id.toString())
        val mergeDisposable = ttsSynthesizer.mergeToWav(audioPathList, wav)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { b -> // 合并成功后，开始播放声音
                if (b) {
                    currentText = ""
                    translatedTextLiveObs.set(currentText)
                    playAudio(wav, itemViewModel)
                }
            }

        addDisposable(mergeDisposable)
    }

    /**
     * 翻译失败的处理
     */
    private fun onTranslateError(e: Throwable, itemViewModel: TranslateItem) {
        // Server code 13015 gets the quota toast, other server errors show the server's own
        // message, and any other throwable gets a generic request-failure toast.
        if (e is ServerApiException) {
            if (e.serverCode == 13015) {
                // 显示弹窗提示
                val dialogEvent = ToastEvent(this)
                dialogEvent.setDuration(R.string.string_translate_quota_exceeded)
                eventBus.postToast(dialogEvent)
            } else {
                // 显示弹窗提示
                val dialogEvent = ToastEvent(this)
                dialogEvent.setMessage(e.msg)
                eventBus.postToast(dialogEvent)
            }
        } else {
            // 显示弹窗提示
            val dialogEvent = ToastEvent(this)
            dialogEvent.setDuration(R.string.string_translate_request_fail)
            eventBus.postToast(dialogEvent)
        }

        itemViewModel.statusText.set(resourceProvider.getString(R.string.string_translate_fail))
        // statusCode -1 lets onTranslateItemRetry send the translation again; the stored row is
        // marked "-1" with an empty translation.
        itemViewModel.statusCode.set(-1)
        itemViewModel.isSuccess.set(false)
        itemViewModel.isLoading.set(false)
        itemViewModel.isError.set(true)
        itemViewModel.translatedText.set("")
        pendingItem = null
        translateAdapter.updateItem(itemViewModel)
        lastInsertedIndexLiveObs.set(translateItems.size - 1)
        viewModelScope.launch(Dispatchers.IO) {
            itemViewModel.shotVoice?.let {
                it.afterTranslateString = ""
                it.status = "-1"
                ShotVoiceBeanDbUtil.update(it)
            }
        }
    }


    /**
     * 条目菜单点击
     */
    fun onMenuItemClick(menu: EnTranslateMenu, itemViewModel: TranslateItem) {
        // Wraps the chosen menu action and its item into one LiveData value for the view to act
        // on; setValue needs the main thread.
        menuEvent.value = TranslateMenuItem(menu, itemViewModel)
    }

    /**
     * 更新空状态
     */
    private fun updateEmptyState() {
        // Items are never counted below zero, so this is effectively an isEmpty check on
        // translateItems.
        isEmptyVisibleLiveObs.set(translateItems.size <= 0)
    }



    /**
     * Example: a 120-character partial result keeps only its first 100 characters. If a side is
     * recording, the presenter is stopped, and hasRecognizedText makes the STOP handler send that
     * text for translation and restart on the same side.
     */
    private fun updateResultText(text: String) {
        if (text.length >= maxTextLength) {
            currentText = text.substring(0, maxTextLength)
            translatedTextLiveObs.set(text.substring(0, maxTextLength))
            // 自动停止录音
            if (isRightRecordingLiveObs.get() || isLeftRecordingLiveObs.get()) {
                MainFunctionReporter.getInstance().onStop("主功能_语音翻译", HdTaskResult.Success)
                voiceTranslatePresenter?.stopVoiceTranslate(appContext)
                isLeftToRight = isLeftRecordingLiveObs.get()
            }
            hasRecognizedText = true
            return
        }
        currentText = text
        translatedTextLiveObs.set(text)
    }


    //---------------左右侧选择语言、 切换 部分-------------/

    /**
     * 显示左侧的语言选择对话框
     */
    fun showLeftLanguageDialog() {
        // The number passed to TranslateDialogUseCase tells the dialog which side it edits: 1 for
        // left, 2 for right.
        translateAdapter.closeAllMenus()
        if (showLimitDialogIfNeeded()) return
        isLeftToRight = true
        transientDataProvider.putUseCase(TranslateDialogUseCase(1))
    }

    /**
     * 显示右侧的语言选择对话框
     */
    fun showRightLanguageDialog() {
        // Unlike the left dialog, this one refreshes the shown language names right away as well.
        translateAdapter.closeAllMenus()
        if (showLimitDialogIfNeeded()) return
        isLeftToRight = false
        transientDataProvider.putUseCase(TranslateDialogUseCase(2))
        refreshLanguages()
    }

    /**
     * 获取语言选择对话框的回调
     */
    fun getLanguageSelectCallback(): (index: Int, language: LanguageBean) -> Unit {
        // The index from the dialog is passed straight to selectLanguage, and the language is also
        // added to the hot list before the UI names and observables are refreshed.
        return { index: Int, language: LanguageBean ->
            languageSelector.addHotLanguage(language)
            languageSelector.selectLanguage(index, language)
            refreshLanguages()
        }
    }

    /**
     * 切换左右侧的语言
     */
    fun onExchangeLanguages() {
        // Refused while recording, so a running session keeps the languages it started with.
        translateAdapter.closeAllMenus()
        if (showLimitDialogIfNeeded()) return
        languageSelector.exchangeLanguages()
        refreshLanguages()
    }

    /**
     * Names are resolved through the app Context and the LanguageBean observables are updated too,
     * so bound views see the name and the object change together.
     */
    private fun refreshLanguages() {
        val fromLanguage = languageSelector.leftLanguage
        val toLanguage = languageSelector.rightLanguage
        leftLanguageName.set(languageSelector.getLanguageName(appContext, fromLanguage))
        rightLanguageName.set(languageSelector.getLanguageName(appContext, toLanguage))
        leftLanguageLiveObs.set(fromLanguage)
        rightLanguageLiveObs.set(toLanguage)
    }

    //---------------左右侧选择语言、 切换 部分-------------/


    /**
     * 返回：空闲且未在识别时直接关闭页面，否则弹出确认对话框
     */
    fun handleBack() {
        // The page closes at once only when idle and the presenter is not recording; a null
        // presenter counts as not recording. Otherwise a confirmation dialog is shown.
        if (isIdle && voiceTranslatePresenter?.isRecording() != true) {
            stopTranslating()
            finishPage()
            return
        }
        showStopConfirmDialog()
    }


    /**
     * 重试：翻译失败时重新翻译，语音转换失败时重新转换
     */
    fun onTranslateItemRetry(itemViewModel: TranslateItem)  {
        // Decided by statusCode: -1 sends the translation request again, -10 runs only speech
        // synthesis again; any other code does nothing.
        if (showLimitDialogIfNeeded()) return
        if (itemViewModel.statusCode.get() == -1) {
            appContext.trackTranslation(itemViewModel.sourceLang, itemViewModel.targetLang, R.string.page_main_sub_task_translate_voice_content_retry)
            fastTranslate(itemViewModel)
        } else if (itemViewModel.statusCode.get() == -10) {
            //语音转换失败的时候调用语音转换服务
            appContext.trackTranslation(itemViewModel.sourceLang, itemViewModel.targetLang, R.string.page_main_sub_task_language_result_again)
            speakItem(itemViewModel)
        }
    }

    /**
     * Back handling is always done through handleBack, which closes the page itself or asks first,
     * and false is then returned.
     */
    override fun onBackPress(): Boolean {
        handleBack()
        return false
    }


    /**
     * 左侧录音按钮：申请权限后开始录制
     */
    fun requestLeftPermissionAndRecord() {
        // Blocked while the other side records. Otherwise it asks for the audio and storage
        // permissions, and onRecordClick runs only when the permission callback fires.
        translateAdapter.closeAllMenus()
        if (isRightRecordingLiveObs.get()) {
            val dialogEvent = ToastEvent(this)
            dialogEvent.setDuration(R.string.string_translate_limit_tip)
            eventBus.postToast(dialogEvent)
            return
        }
        val event = PermissionEvent(this)
        event.setPermissions(arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        event.setPermissionCallback { onRecordClick(isLeftRecordingLiveObs) }
        eventBus.postPermission(event)

    }

    /**
     * 右侧录音按钮：申请权限后开始录制
     */
    fun requestRightPermissionAndRecord() {
        // Mirror of the left request: blocked while the left side records, and the
        // granted-permission callback passes the right observable to onRecordClick.
        translateAdapter.closeAllMenus()
        if (isLeftRecordingLiveObs.get()) {
            val dialogEvent = ToastEvent(this)
            dialogEvent.setDuration(R.string.string_translate_limit_tip)
            eventBus.postToast(dialogEvent)
            return
        }
        val event = PermissionEvent(this)
        event.setPermissions(arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        ))
        event.setPermissionCallback { onRecordClick( isRightRecordingLiveObs)}

        eventBus.postPermission(event)
    }


    /**
     * 语音识别状态
     */
    private fun onStatusChanged(
        presenter: VoiceTranslatePresenter, status: AliMicrosoftStatus
    ) {
        // A STOP that arrives while the stored status is already STOP is ignored, so the usage
        // count and the translation request happen once per session.
        Logger.logWtf("TranslateViewModel", "publish识别状态 ${status.status} ${status.enTranslateServer} ")
        if (status.status == EnAliMicrosoftStatus.STOP && presenter.status.status === EnAliMicrosoftStatus.STOP) {
            // 过滤掉重复的结束状态
            Logger.logWtf("TranslateViewModel", "publish识别状态  过滤重复的 ")
            return
        }

        // The presenter's stored status is updated before the UI reacts, so the next duplicate
        // STOP can be compared against it.
        presenter.status = status

        when (status.status) {
            EnAliMicrosoftStatus.CONNECTING -> recordTextLiveObs.set(resourceProvider.getString(R.string.string_speech_ready))
            EnAliMicrosoftStatus.START -> {
                onVoiceStart()
                recordTextLiveObs.set("")
                isRecordingUiLiveObs.set(true)
                isIdle = false
            }
            EnAliMicrosoftStatus.RUNNING -> recordTextLiveObs.set(countryHelper.getRecognitionToken(currentLanguage.enLanguageCode))
            EnAliMicrosoftStatus.DISCONNECTING -> recordTextLiveObs.set(resourceProvider.getString(R.string.string_speech_wait))
            EnAliMicrosoftStatus.STOP -> {
                // Each STOP uses one translation from TranslateUsageStore, whatever text was
                // recognized.
                TranslateUsageStore.getInstance().recordTranslation()
                recordTextLiveObs.set("")
                translatedTextLiveObs.set("")
                resetRecordingUi()
                // Called after resetRecordingUi clears the live text fields; it still works
                // because it reads currentText, not the observable.
                requestFastTranslate()
                // The flag is cleared before restarting so the new session's STOP does not restart
                // again unless the cap or timer sets it anew.
                if (hasRecognizedText) {
                    hasRecognizedText = false
                    // 根据当前语言方向重新开始录制
                    if (isLeftToRight) {
                        requestLeftPermissionAndRecord()
                    } else {
                        requestRightPermissionAndRecord()
                    }

                }
            }
            else -> {}
        }
    }


    //---------------页面生命周期部分----------------/
    /**
     * 语音识别初始化，加载本地保存的条目
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Creates the presenter and binds the adapter before the saved items load;
        // subscribeRecognize depends on this presenter already existing.
        voiceTranslatePresenter = VoiceTranslatePresenter()
        translateAdapter.setViewModel(this)
        refreshLanguages()

        viewModelScope.launch(Dispatchers.IO) { //得到ShotVoice 的数据
            val data  =  ShotVoiceBeanDbUtil.list()
            // Saved ShotVoice rows are mapped and appended on the IO dispatcher, and the adapter
            // is given the list on Main afterwards.
            data.forEach { shotVoice ->
                val item =  shotVoiceMapper.toTranslateItem(shotVoice)
                translateItems.add(item)
            }

            withContext(Dispatchers.Main) {
               translateAdapter.setData(translateItems)
               lastInsertedIndexLiveObs.set(translateItems.size - 1)
               updateEmptyState()
            }
        }
        // The listener only toggles isPlaying on pendingItem, so an item shows as playing only
        // while it is the current pending one.
        hdExoPlayer.setListener(object : HdPlayerListener {
            override fun onHdMediaPlayerAError(e: String) {
                pendingItem?.isPlaying?.set(false)
            }

            override fun onHdMediaPlayerLoadChanged(b: Boolean) {
            }

            override fun onHdMediaPlayerAStart() {
                pendingItem?.isPlaying?.set(true)

            }

            override fun onHdMediaPlayerACompletion() {
                pendingItem?.isPlaying?.set(false)
            }

            override fun onHdMediaPlayerAPause() {
                pendingItem?.isPlaying?.set(false)
            }
        })

    }

    /**
     * 页面销毁时 关闭定时器
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // 关闭定时器
        if (timerDisposable != null) {
            // Disposes the timer, stops and drops the presenter, stops playback, and detaches the
            // player listener so it no longer refers to items here.
            timerDisposable!!.dispose()
        }
        stopTranslating()
        hdExoPlayer.setListener(null)
    }

    /**
     * 关闭当前的播放
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Any running playback is stopped when the screen pauses; recording is left as it is.
        if (hdExoPlayer.isPlaying()) {
            hdExoPlayer.stop2(true)
        }
    }

    /**
     * 订阅语音识别相关事件
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeRecognize() {
        // Subscribes only when onCreate has already created the presenter; otherwise it subscribes
        // to nothing.
        Logger.logWtf("TranslateViewModel", "subscribeRecognize")
        if (voiceTranslatePresenter != null) {
            val presenter = voiceTranslatePresenter
            addDisposable(presenter!!.volumeSubject.subscribe { volume: AliMicrosoftVoiceVolume ->
                onVolume(volume.ret, volume.bytes)
            })
            addDisposable(presenter.resultSubject.subscribe { result: AliMicrosoftResult ->
                onRecognitionResult(presenter, result)
            })
            // Only the status stream is moved to the main thread; volume and result handlers run
            // on whatever thread those subjects emit on.
            addDisposable(presenter.statusSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe { status: AliMicrosoftStatus ->
                    onStatusChanged(presenter, status)
                })
        }
    }
    //---------------页面生命周期部分----------------/


    // 按钮状态回调
    fun getVoiceTranslateCallback(): VoiceTranslateCallback = object : VoiceTranslateCallback {
        // Confirm only records the tracking event and changes no state.
        override fun onConfirm() {
            // 增加埋点
            appContext.trackTask(R.string.page_main_sub_task_translate_voice_limit_cancel)
        }

        // Cancel here means upgrade: it records tracking, stops playback and opens the purchase
        // flow.
        override fun onCancel() {
            // 用户点击升级会员
            // 增加埋点
            appContext.trackTask(R.string.page_main_sub_task_translate_voice_limit_upgrade)
            hdExoPlayer.stop2(true)
            transientDataProvider.putUseCase(TranslateToBuyUseCase())
        }
    }


    /**
     * 确认是否结束翻译并关闭页面
     */
    private fun showStopConfirmDialog() {
        // The left button does nothing in the callback; the right button stops translation and
        // closes the page, the same steps as an idle back press.
        val dialogEvent = DialogEvent(this)
        dialogEvent.setTitle(resourceProvider.getString(R.string.string_translate_finish_tip))
        dialogEvent.setPlaceholder(R.string.cancel)
        dialogEvent.setRightButtonText(resourceProvider.getString(R.string.string_close))

        dialogEvent.setCallback(object : OkCancelDialog.Callback {
            override fun onLeftButtonClick() {
            }

            override fun onRightButtonClick() {
                stopTranslating()
                finishPage()
            }
        })
        eventBus.postDialog(dialogEvent)
    }


    private fun createTranslateItem(): TranslateItem {
        val fromLanguage = languageSelector.leftLanguage
        val toLanguage = languageSelector.rightLanguage
        val item: TranslateItem

        // Speaking the left language gives type 1 with left to right translation and right-side
        // speech; otherwise type 2 translates right to left and speaks with the left language's
        // tts code.
        if (currentLanguage == languageSelector.leftLanguage) {
            item = TranslateItem(1, resourceProvider)
            item.sourceLang = fromLanguage.fanyiCode
            item.targetLang = toLanguage.fanyiCode
            item.ttsCode = toLanguage.ttsCode
        } else {
            item = TranslateItem(2, resourceProvider)
            item.sourceLang = toLanguage.fanyiCode
            item.targetLang = fromLanguage.fanyiCode
            item.ttsCode = fromLanguage.ttsCode
        }

        item.sourceText.set(currentText)
        item.isLoading.set(true)
        // The id is taken from IdGenerator. It also names the item's wav file.
        item.id = IdGenerator.getInstance().nextId()
        item.refreshBean()

        return item
    }

    /**
     * Stops playback first because the playing audio may belong to this item.
     */
    fun deleteTranslateItem(item: TranslateItem) {
        if (hdExoPlayer.isPlaying()) {
            hdExoPlayer.stop2(true)
        }
        // The item is removed from both the list and the adapter, and its database row is deleted
        // on the calling thread.
        translateItems.remove(item)
        translateAdapter.deleteItem(item)
        // 从数据库删除
        item.shotVoice?.let { ShotVoiceBeanDbUtil.delete(it) }
        updateEmptyState()
    }


    /**
     * Refreshes the row in the adapter and writes the ShotVoice row on the calling thread.
     */
    fun updateShotVoice(item: TranslateItem) {
        translateAdapter.updateItem(item)
        item.shotVoice?.let { ShotVoiceBeanDbUtil.update(it) }
    }


    /**
     * Acts as a toggle: if anything is playing it only stops, otherwise it plays this item's wav
     * from the path built from its id.
     */
    fun playItemAudio(itemViewModel: TranslateItem) {
        if (showLimitDialogIfNeeded()) return
        val path: String = ttsSynthesizer.getWavFile(itemViewModel.id.toString())
        if (hdExoPlayer.isPlaying()) {
            hdExoPlayer.stop2(true)
        } else {
            pendingItem = itemViewModel
            hdExoPlayer.setAudioUrl(path)
            hdExoPlayer.start()
        }
    }

    /**
     * Blocked while recording; flips isMenuOpen, posts the item on closeMenuEvent, hides the menu,
     * then redraws the whole list.
     */
    fun onLeftItemMenuBtnClick(itemViewModel: TranslateItem) {
        if (showLimitDialogIfNeeded()) return
        trackHdEventButtonClick(R.string.element_main_fullscreen_popup, R.string.page_main_sub_task_translate_voice_result, R.string.element_main_result_btn)
        itemViewModel.isMenuOpen = !itemViewModel.isMenuOpen
        Logger.logWtf("TranslateViewModel", "onLeftItemMenuBtnClick closed" + itemViewModel.id)
        closeMenuEvent.value = itemViewModel
        itemViewModel.isMenuVisible = false
        translateAdapter.notifyDataSetChanged()
    }
}
