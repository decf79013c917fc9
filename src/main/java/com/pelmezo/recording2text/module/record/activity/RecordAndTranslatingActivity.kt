/*
 * Runs a live record-and-transcribe screen. A toggle, whose state lives in touchView's
 * checkLivedata, starts and stops recording through recorderBtnChange. While recording,
 * RecordAndTranslatingViewModel sends recognized text, volume, time, errors and save results back
 * through LiveData and Rx subjects. These update the result editor, the waveform view, a floating
 * hint bar and the recorder notification service. Setup is spread over several methods annotated
 * for ON_CREATE, all of which read the binding assigned in onCreate. Non-VIP time limits are
 * enforced from the time callbacks, and a successful save opens the main screen and then finishes,
 * with finish() and onDestroy() both releasing receivers, the forever-observer and the save
 * subscription.
 */
package com.pelmezo.recording2text.module.record.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.settings.fontsize.DisplayTextSizeStore
import com.pelmezo.recording2text.media.permission.PermissionUtil
import com.pelmezo.recording2text.recorder.AudioWriterBase
import com.pelmezo.recording2text.common.record.RecordLimitConfig
import com.pelmezo.recording2text.broadcast.sendFileListUpdate
import com.pelmezo.recording2text.view.immersive.ImmersiveHelper
import com.pelmezo.recording2text.common.keyboard.SoftKeyboardUtil
import com.pelmezo.recording2text.common.keyboard.KeyboardVisibilityObserver
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.activity.handleShortcut
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.manager.app.AppConfigManager
import com.pelmezo.recording2text.data.enums.EnBuySourcePage
import com.pelmezo.recording2text.databinding.ActivityRecordAndTranslatingBinding
import com.pelmezo.recording2text.function.statistics.shence.MainFunctionReporter
import com.pelmezo.recording2text.function.statistics.shence.getNotificationStationRecorderName
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClickAB
import com.pelmezo.recording2text.function.statistics.shence.trackNotificationButtonClick
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.media.PayActivityLauncher
import com.pelmezo.recording2text.media.openMainWithArgs
import com.pelmezo.recording2text.file.batch.FileNameBuilder
import com.pelmezo.recording2text.ui.bean.ViewState
import com.pelmezo.recording2text.module.base.activity.showShortToastRes
import com.pelmezo.recording2text.module.main.dialog.SceneLanguageDialog
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.module.main.util.ToolsAnimUtil
import com.pelmezo.recording2text.module.record.broadcast.NotificationStatusBarReceiver
import com.pelmezo.recording2text.module.record.dialog.ExitConfirmDialog
import com.pelmezo.recording2text.module.record.dialog.GoogleLanguageDialog
import com.pelmezo.recording2text.module.record.presenter.RecordAndTranslatingViewModel
import com.pelmezo.recording2text.module.record.presenter.RecorderServiceModel
import com.pelmezo.recording2text.network.beans.local.AliLanguageBean
import com.pelmezo.recording2text.network.beans.login.UserinfoBean
import com.pelmezo.recording2text.network.request.login.LoginModel
import com.pelmezo.recording2text.util.FileNameUtils
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.ResourceUtils
import com.pelmezo.recording2text.util.touch.fromHtmlWithImages
import com.pelmezo.recording2text.util.touch.moveCursorToEnd
import com.pelmezo.recording2text.util.touch.plainTextLength
import com.pelmezo.recording2text.util.touch.setClickWithTrigger
import com.pelmezo.recording2text.util.touch.setTouchBlocking
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.util.file.RecordCacheCleaner
import com.pelmezo.recording2text.view.dialog.ConfirmResult
import com.pelmezo.recording2text.view.edittext.EditTextUtils
import com.pelmezo.recording2text.view.finger.FingerTouchCallback
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView
import com.solnero.sensors.bean.HdTaskResult
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements LanguageSelectCallback so that GoogleLanguageDialog reports selection, dismissal and
 * reset back to this screen.
 */
@AndroidEntryPoint
class RecordAndTranslatingActivity :
    Hilt_RecordAndTranslatingActivity(), GoogleLanguageDialog.LanguageSelectCallback {
    /**
     * Receives onActivityResult forwards and is disposed in onDestroy.
     */
    @Inject
    lateinit var mLoginModel: LoginModel

    private lateinit var binding: ActivityRecordAndTranslatingBinding

    /**
     * Injected and bound into the layout in onCreate, so layout expressions and this class share
     * one instance.
     */
    @Inject
    lateinit var viewModel: RecordAndTranslatingViewModel

    /**
     * Holds only the audioReviewSubject subscription; every other Rx subscription goes through
     * addDisposable.
     */
    private var disposable: Disposable? = null
    /**
     * Job that hides the "no speech heard" hint after three seconds; showFloatHint starts a new
     * one only when this is null or cancelled, and it cancels itself when done so the next hint
     * can start.
     */
    private var saveJob: Job? = null
    /**
     * Job that hides the "transcription time used up" hint after three seconds, managed the same
     * way in onTimeTick; starting either hint cancels the other job.
     */
    private var hintJob: Job? = null
    /**
     * Set to true in onTimeTick when the save reminder fires; from then on showFloatHint no longer
     * shows the over-duration hint.
     */
    private var recordStarted = false
    /**
     * Set by every change to the result editor; onEditFocusChanged consumes it to send one edit
     * event when focus leaves.
     */
    private var editFocusPending = false
    /**
     * timeLive value at the last limit check in onTimeTick, used to space checks more than three
     * seconds apart.
     */
    private var lastRecordTick: Long = 0L
    /**
     * Cursor position saved when textChangeTooFast locks the editor, and restored when it unlocks.
     */
    private var savedSelection = 0
    /**
     * These lazies are created on first access through the private getters further down.
     */
    private val displayTextSizeStoreLazy = lazy { DisplayTextSizeStore(this) }
    private val exitDialogLazy = lazy { ExitConfirmDialog(this) }
    private val vipDialogLazy = lazy { SceneLanguageDialog(this) }
    private val notificationModelLazy = lazy { RecorderServiceModel() }
    private val statusBarReceiverLazy = lazy { NotificationStatusBarReceiver() }

    private val languageDialogLazy = lazy { GoogleLanguageDialog(this) }

    /**
     * Cleared by recordTimeRefresh when a non-VIP passes the one-minute limit, and set again only
     * by the continue_record broadcast while VIP; recorderBtnChange refuses to start a non-VIP
     * while it is false.
     */
    private var recordEnabled = true
    private var guideAnimator = ToolsAnimUtil()
    /**
     * True until the toggle is first switched on; that first start hides the guide layout once.
     */
    private var firstGuideShown = true

    /**
     * Kept in a field so the same instance can be removed later. Each toggle value goes to
     * recorderBtnChange, where true starts recording and false stops it.
     */
    private val checkObserver =
        Observer<Boolean> { value -> recorderBtnChange(value) }
    private val fileNameBuilderLazy = lazy { FileNameBuilder() }

    /**
     * Listens on the local broadcast manager for the five actions registered in
     * registerBroadcastReceiver.
     */
    private val notificationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The auto-track hook runs first, before the finishing check.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            // Broadcasts that arrive while finishing are ignored, so views are not touched during
            // teardown.
            if (isFinishing) {
                return
            }
            // The two "continue" actions re-initialize the view model, and the two "fail" actions
            // uncheck the toggle and stop recording directly.
            when (intent.action) {
                "com.hundun.tx.token.continue.record.action", "com.hundun.ali.token.continue.record.action" -> {
                    viewModel.reInit()
                    Logger.logWtf(TAG, "服务器已连接")
                }

                "com.hundun.tx.token.fail.record.action", "com.hundun.ali.token.fail.record.action" -> {
                    Logger.logWtf(TAG, "服务器连接失败")
                    binding.touchView.setCheck(false)
                    stopRecording()
                }

                "com.hundun.continue_record" -> {
                    // Restores recording permission only for VIP users; for others recordEnabled
                    // stays as it was.
                    if (sharedPreferencesStore.isVip()) {
                        recordEnabled = true
                    }
                }
            }
        }
    }

    /**
     * binding must be assigned here, because every ON_CREATE method reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.logWtf(TAG, "onCreate")
        handleShortcut(intent, R.string.track_shortcut_record_and_translating)
        ImmersiveHelper.applyImmersive(window)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_record_and_translating)
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)
        binding.setDialog(vipDialog)
        // Tags the current record type in the shared app config.
        AppConfigManager.getInstance().setCurrentRecordType("RECORD_AND_TRANSLATING")
    }

    /**
     * Records the task, then posts the resource id to errorLive. The errorLive observer set in
     * initNotification passes that id to onGotoBuy, so this opens the purchase screen with the id
     * as its source, e.g. track_task_join_vip_tip.
     */
    private fun trackAndStartTask(taskNameRes: Int) {
        trackTask(taskNameRes)
        // postValue lets callers on any thread use this; the observer receives the value later on
        // the main thread.
        viewModel.errorLive.postValue(taskNameRes)
    }

    /**
     * Fed by streamingSubject: true unchecks the toggle and stops recording, and false is ignored.
     */
    private fun abnormalStop(aBoolean: Boolean) {
        if (aBoolean) {
            binding.touchView.setCheck(false)
            stopRecording()
        }
    }

    /**
     * Removes the receiver from the application-context LocalBroadcastManager. It is called from
     * both finish() and onDestroy(); LocalBroadcastManager returns quietly for a receiver that is
     * no longer registered, so the second call does nothing.
     */
    private fun unregisterReceiver() {
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(
            notificationReceiver
        )
    }

    private val fileNameBuilder: FileNameBuilder
        get() = fileNameBuilderLazy.value

    /**
     * When enabled, count is passed as the highlight start and index as its end, e.g. count 6 and
     * index 11 colour characters 6 to 10. In both branches the editor is then locked and scrolled
     * to the end.
     */
    private fun onRecognizeResult(result: ViewState) {
        if (result.enabled) {
            highlightText(
                result.count,
                result.index,
                result.label
            )
        } else {
            binding.etRecognizeResult.setText(result.label)
        }
        binding.etRecognizeResult.isEnabled = false
        scrollToBottom()
    }

    private val displayTextSizeStore: DisplayTextSizeStore
        get() = displayTextSizeStoreLazy.value

    private val languageDialog: GoogleLanguageDialog
        get() = languageDialogLazy.value

    private val notificationModel: RecorderServiceModel
        get() = notificationModelLazy.value

    private val statusBarReceiver: NotificationStatusBarReceiver
        get() = statusBarReceiverLazy.value

    private val vipDialog: SceneLanguageDialog
        get() = vipDialogLazy.value

    private val exitDialog: ExitConfirmDialog
        get() = exitDialogLazy.value

    /**
     * The length parameter is an exclusive end offset, not a span length. For text "hello world",
     * position 6 and length 11 give black 0–6, blue 6–11 and no suffix. The method returns without
     * changing the editor when the end is not positive, past the text, or not after the start.
     */
    private fun highlightText(position: Int, length: Int, text: String) {
        if (length <= 0 || text.length < length || length <= position) return

        val spannableString = SpannableStringBuilder(text)

        // The black prefix span is added only when there is text before the highlight.
        if (position > 0) {
            val color = ForegroundColorSpan(Color.parseColor("#000000"))
            spannableString.setSpan(color, 0, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val blue = ForegroundColorSpan(Color.parseColor("#6292FF"))
        spannableString.setSpan(blue, position, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The black suffix span is added only when the highlight stops before the end of the text;
        // the cursor is then placed at the highlight start.
        if (length < spannableString.length) {
            val color = ForegroundColorSpan(Color.parseColor("#000000"))
            spannableString.setSpan(
                color,
                length,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.etRecognizeResult.setText(spannableString)
        binding.etRecognizeResult.setSelection(position)
    }

    /**
     * Goes through onBackPressed so the picker and exit-dialog handling there also apply to the
     * header back button.
     */
    @SensorsDataInstrumented
    private fun onBackClick(v: View) {
        guideAnimator.hideView(binding.ivAnimGuideSceneSelect)
        this.onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Hides the scene guide and opens the language or scene picker chosen in initRecordButton.
     */
    @SensorsDataInstrumented
    private fun onRecordSceneClick(v: View) {
        guideAnimator.hideView(binding.ivAnimGuideSceneSelect)
        this.initRecordButton()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Full screen hides the header and locks the editor. Leaving it scrolls to the bottom while
     * recording, and re-enables editing only when not recording.
     */
    private fun onLiveFullScreenChanged(fullScreen: Boolean) {
        Logger.logVerbose(TAG, "liveFullScreen $fullScreen")
        if (fullScreen) {
            binding.titleLayout.headerLayout.setVisibility(View.GONE)
            binding.etRecognizeResult.setEnabled(false)
        } else {
            binding.titleLayout.headerLayout.setVisibility(View.VISIBLE)
            if (viewModel.recording) {
                scrollToBottom()
            } else {
                binding.etRecognizeResult.setEnabled(true)
            }
        }
    }

    private fun showFrameToast() {
        HdToastManager.showTextRes(
            R.string.tag_added
        )
    }

    /**
     * The icon's selected state is the only source of fullScreenLive, and each click flips it.
     */
    @SensorsDataInstrumented
    private fun onVoiceToggleClick(v: View) {
        binding.ivVoice.setSelected(!binding.ivVoice.isSelected)
        viewModel.fullScreenLive.setValue(binding.ivVoice.isSelected)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The red icon is shown while noise suppression is on; the value comes from nsEnabledLive.
     */
    private fun updateSceneIcon(showRedStyle: Boolean) {
        if (showRedStyle) {
            binding.titleLayout.micButton.setImageResource(R.drawable.record_scene_icon_red)
        } else {
            binding.titleLayout.micButton.setImageResource(R.drawable.record_scene_icon)
        }
    }

    /**
     * A tag is allowed while fewer than 99 exist, so the 99th tag is still accepted and the 100th
     * shows a toast. Each tag carries the displayed time text and the current timeLive
     * milliseconds, and the toast is shown through the add callback.
     */
    @SensorsDataInstrumented
    private fun onAddTagClick(v: View) {
        trackHdEventButtonClick(this, R.string.task_name_record_and_translating, R.string.track_button_add_tag)
        val volumeView = binding.volumeView
        if (volumeView.tags.size < 99) {
            val tagText = binding.tvTime.text.toString()
            volumeView.addTimedTag(tagText, viewModel.timeLive.value) { showFrameToast() }
        } else {
            HdToastManager.showTextRes(R.string.tags_at_most_99)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * position is a string resource id: its text is logged and the id is passed on as the purchase
     * source.
     */
    private fun onGotoBuy(position: Int) {
        Logger.logWtf(TAG, "liveGotoBuyActivity :" + getString(position))
        PayActivityLauncher.launchPayWithDefaults(
            this,
            position,
            EnBuySourcePage.RECORD_AND_TRANSLATING
        )
    }

    /**
     * Sets up the result editor: it starts disabled and at the stored display text size.
     */
    private fun initEditText() {
        val text = binding.etRecognizeResult
        text.isEnabled = false
        text.setTextSize(displayTextSizeStore.getDisplayTextSize())
        binding.etRecognizeResult.setOnFocusChangeListener { view: View, b: Boolean ->
            this.onEditFocusChanged(
                view,
                b
            )
        }
        binding.etRecognizeResult.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.etRecognizeResult.isEnabled) {
                    // Edits go to the view model only while the editor is enabled and the toggle
                    // is explicitly false. Text set by recognition arrives while the editor is
                    // disabled, and a toggle with no value yet also blocks forwarding.
                    if (binding.touchView.checkLivedata.value == false) {
                        viewModel.onTextChanged(s, start, before, count)
                    }
                }
                // Character and word counts are refreshed on every change, whether typed or set in
                // code.
                viewModel.textLengthLive.setValue(binding.etRecognizeResult.length())
                viewModel.wordCountLive.setValue(binding.etRecognizeResult.plainTextLength)
            }

            override fun afterTextChanged(s: Editable?) {
                editFocusPending = true
            }
        })

        // Only onUp is used, to dismiss the scene guide when a touch ends on the editor.
        binding.etRecognizeResult.setCallback(object : FingerTouchCallback {
            override fun onZoom(scale: Float) {}
            override fun onUp() {
                guideAnimator.hideView(binding.ivAnimGuideSceneSelect)
            }

            override fun onClickOffset(view: View, offset: Int) {}
        })
    }

    /**
     * Sends at most one edit event per editing session, when focus leaves after at least one
     * change.
     */
    private fun onEditFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus && editFocusPending) {
            editFocusPending = false
            trackHdEventButtonClick(
                this,
                R.string.task_name_record_and_translating,
                R.string.track_button_edit_text
            )
        }
    }

    /**
     * Bound to clearTitleButton: it makes the title field focusable and writable, hides the
     * button, and opens the keyboard without waiting for it.
     */
    @SensorsDataInstrumented
    private fun onSaveIconClick(v: View) {
        EditTextUtils.setFocusEnabled(binding.titleLayout.inputText, true)
        v.visibility = View.GONE
        EditTextUtils.setReadOnlyMode(binding.titleLayout.inputText, false)
        SoftKeyboardUtil.showKeyboardAsync(this@RecordAndTranslatingActivity, binding.titleLayout.inputText)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Runs on the first granted start while ivNoVip is visible and no name is set. It hides that
     * marker and builds a default file name.
     */
    private fun onNewFileStart() {
        binding.ivNoVip.visibility = View.GONE
        binding.titleLayout.clearTitleButton.visibility = View.VISIBLE
        val model = viewModel
        // Only the generated name without its extension is kept. defaultRecordName keeps it as the
        // fallback used by onTitleFocusChanged.
        model.recordName =
            fileNameBuilder.createNewFileName(File(""), "RECORD_AND_TRANSLATING", model.fileExtension).nameWithoutExtension
        model.defaultRecordName = model.recordName
        binding.titleLayout.inputText.setText(model.recordName)
        binding.titleLayout.inputText.hint = model.recordName
        trackTask(R.string.track_task_record_and_translating_start)
        // Starts the main-function report; saveSuccess closes it with a success result.
        MainFunctionReporter.getInstance().onStart("主功能_实时录音转文字")
    }

    private fun showSwitchToast(switchOn: Boolean) {
        if (switchOn) {
            HdToastManager.showMessage(getString(R.string.noise_suppression_on))
        } else {
            HdToastManager.showMessage(getString(R.string.noise_suppression_off))
        }
    }

    /**
     * Shows the open arrow, then shows GoogleLanguageDialog when ChannelChecker.isDisabled() is
     * true, and the scene dialog otherwise. In the scene dialog, the first lambda tracks the
     * join-VIP choice and unchecks the toggle, the second tracks cancel, and the trailing one
     * restores the closed arrow.
     */
    private fun initRecordButton() {
        binding.ivOpen.setImageResource(R.drawable.language_arrow_open)

        if (ChannelChecker.isDisabled()) {
            // The callback is set before showing, so the dialog reports back through
            // onLanguageSelected, onDismissed and onLanguageReset.
            languageDialog.mCallback = this
            languageDialog.showSafely()
        } else {
            vipDialog.show({
                trackHdEventButtonClick(
                    this@RecordAndTranslatingActivity,
                    R.string.task_name_record_and_translating,
                    R.string.track_area_vip_dialog,
                    R.string.track_button_join_vip
                )
                binding.touchView.setCheck(false)
            }, {
                trackHdEventButtonClick(
                    this@RecordAndTranslatingActivity,
                    R.string.task_name_record_and_translating,
                    R.string.track_area_vip_dialog,
                    R.string.track_button_cancel
                )
            }) {
                binding.ivOpen.setImageResource(R.drawable.language_arrow_closed)
            }
        }
    }

    override fun onDismissed() {
        binding.ivOpen.setImageResource(R.drawable.language_arrow_closed)
    }

    /**
     * A newly chosen language also turns the toggle off.
     */
    override fun onLanguageReset() {
        binding.touchView.setCheck(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun createObserver() {
        // Bound to this lifecycle, so it stops on its own when the screen is destroyed.
        viewModel.viewStateLive.observe(this) { result -> onRecognizeResult(result) }
        // observeForever is not bound to this lifecycle; the matching removal is in finish() and
        // onDestroy().
        binding.touchView.checkLivedata.observeForever(checkObserver)
    }

    /**
     * Touch-down only, while the title field has focus: the keyboard is hidden if the touch is
     * outside the title bar. The event is always passed on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focusedView = currentFocus
            if (binding.titleLayout.inputText.isFocused && focusedView != null) {
                if (EditTextUtils.isTouchOutside(binding.titleLayout.headerLayout, ev)) {
                    SoftKeyboardUtil.hideKeyboard(this)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Runs on the main thread when an AudioWriterBase is posted on EventBus, and tells the view
     * model to finish recording.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusFlushFinish(event: AudioWriterBase) {
        viewModel.finishRecording()
    }

    /**
     * Cleanup lives in finish(), so it also runs on the notification exit and on the post-save
     * route; onDestroy repeats its release of the receivers, observer and subscription for a
     * screen destroyed without finish(), as on recreation. checkObserver was added with
     * observeForever and must be removed by hand, since no lifecycle removes it.
     */
    override fun finish() {
        Logger.logWtf(TAG, "finish")
        // Recording is stopped first, before any observers, receivers or subscriptions are
        // released.
        viewModel.onStopRecorder()
        statusBarReceiver.unregister(this)
        binding.touchView.checkLivedata.removeObserver(checkObserver)
        // Removing these observers here means no tick or purchase redirect fires while the screen
        // is finishing.
        viewModel.timeLive.removeObservers(this)
        viewModel.errorLive.removeObservers(this)
        // Only finish() stops the recorder service; onDestroy leaves it running.
        notificationModel.stopRecorderService(this)
        // Deletes the cached PCM recordings.
        RecordCacheCleaner.clearPcmRecordings()
        unregisterReceiver()
        disposable?.dispose()
        super.finish()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClick() {
        binding.titleLayout.backButton.setOnClickListener { v -> onBackClick(v) }
        binding.layoutScene.setOnClickListener { v -> onRecordSceneClick(v) }
        binding.ivVoice.setOnClickListener { v -> onVoiceToggleClick(v) }
        binding.layoutNoVipTip.setClickWithTrigger {
            trackAndStartTask(R.string.track_task_join_vip_tip)
        }
        binding.btnJoinVip.setClickWithTrigger {
            trackAndStartTask(R.string.track_task_join_vip_tip)
        }
        // Taps are ignored once finishing. Otherwise the toggle is unchecked, the trimmed editor
        // text goes to pendingText and the waveform stops, all before saving.
        binding.btnSave.setClickWithTrigger {
            Logger.logWtf(TAG, "保存音频文件点击事件 $isFinishing")
            if (isFinishing) {
                return@setClickWithTrigger
            }
            trackHdEventButtonClick(this, R.string.task_name_record_and_translating, R.string.track_button_save_recording)
            binding.touchView.setCheck(false)
            viewModel.pendingText = binding.etRecognizeResult.text.toString().trim()
            binding.volumeView.stopRecording()
            val voiceVolume = binding.volumeView.voiceVolume
            // A save starts only when the waveform holds volume data; otherwise the tap ends
            // without saving.
            if (voiceVolume != null) {
                viewModel.saveAudio(voiceVolume, binding.volumeView.tags)
            }
        }
        binding.titleLayout.contentLayout.setClickWithTrigger {
            trackHdEventButtonClick(this, R.string.task_name_record_and_translating, R.string.track_button_switch_scene)
            // Flips noise suppression in cacheStore and reads the stored value back, so the toast
            // and nsEnabledLive show what was actually saved.
            cacheStore.setNsEnable(!cacheStore.isNsEnabled())
            showSwitchToast(cacheStore.isNsEnabled())
            viewModel.nsEnabledLive.setValue(cacheStore.isNsEnabled())
        }
        viewModel.nsEnabledLive.observe(this) { showRedStyle -> updateSceneIcon(showRedStyle) }
        binding.btnAddTag.setOnClickListener { v -> onAddTagClick(v) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initNotification() {
        // Starts the recorder service and routes status-bar notification actions to
        // onNotificationAction by their type string.
        notificationModel.startRecorderService(this)
        statusBarReceiver.register(this) { type: String -> onNotificationAction(type) }
        // errorLive carries string resource ids, which are sent on to the purchase screen.
        viewModel.errorLive.observe(this) { position -> onGotoBuy(position) }
        viewModel.timeLive.observe(this) { currentMs -> onTimeTick(currentMs) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        binding.titleLayout.headerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.title_bar_background))
        binding.titleLayout.clearTitleButton.setOnClickListener { v -> onSaveIconClick(v) }
        val titleEdit = binding.titleLayout.inputText
        // The title starts as "new recording", read-only and unfocusable; clearTitleButton is the
        // way to edit it.
        titleEdit.setText(R.string.new_recording)
        EditTextUtils.setFocusEnabled(titleEdit, false)
        EditTextUtils.setReadOnlyMode(titleEdit, true)
        titleEdit.setTouchBlocking { guideAnimator.hideView(binding.ivAnimGuideSceneSelect) }
        titleEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val name = s.toString()
                // A name with invalid characters reverts to the last accepted recordName. The
                // setText below runs this watcher again with that name, which then passes.
                if (FileNameUtils.hasInvalidChars(name)) {
                    Logger.logWtf(TAG, "有特殊字符串 ")
                    showShortToastRes(R.string.name_has_special_characters)
                    titleEdit.setText(viewModel.recordName)
                    titleEdit.moveCursorToEnd()
                } else {
                    // A valid name is stored at once as recordName and also used as the hint.
                    Logger.logWtf(TAG, "文件名支持正常")
                    viewModel.recordName = name
                    titleEdit.hint = viewModel.recordName
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        titleEdit.setOnFocusChangeListener { view: View, hasFocus: Boolean ->
            onTitleFocusChanged(titleEdit, view, hasFocus)
        }
        // When the keyboard hides, the title loses focus, which runs the checks in
        // onTitleFocusChanged.
        KeyboardVisibilityObserver().apply { addLayoutListener(this@RecordAndTranslatingActivity) }.visibility.observe(this) { visible: Boolean ->
            if (!visible) {
                titleEdit.clearFocus()
            }
        }
    }

    /**
     * Gaining focus moves the cursor to the end. Losing it shows the edit button again and checks
     * the name. A blank name sets the hint to defaultRecordName and clears the text. When
     * validateFileName returns true, the name is replaced by defaultRecordName.
     */
    private fun onTitleFocusChanged(titleEdit: android.widget.EditText, view: View, hasFocus: Boolean) {
        Logger.logWtf(TAG, "OnFocusChangeListener $hasFocus")
        if (hasFocus) {
            titleEdit.moveCursorToEnd()
        } else {
            binding.titleLayout.clearTitleButton.visibility = View.VISIBLE
            val name = titleEdit.text.toString()
            if (name.trim().isEmpty()) {
                Logger.logWtf(TAG, "只有空格")
                showShortToastRes(R.string.name_only_spaces)
                titleEdit.hint = viewModel.defaultRecordName
                titleEdit.setText("")
            } else if (viewModel.validateFileName(name)) {
                Logger.logWtf(TAG, "文件名已存在 ")
                viewModel.recordName = viewModel.defaultRecordName
                titleEdit.setText(viewModel.recordName)
                titleEdit.moveCursorToEnd()
            }
        }
    }

    /**
     * Builds the hint, the editor and the guide. The editor stays unfocusable until stopRecording
     * makes it editable.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initViews() {
        initTopHint()
        initEditText()
        setFocusableAction(false)
        initGuide()
        viewModel.fullScreenLive.observe(this) { fullScreen -> onLiveFullScreenChanged(fullScreen) }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the login model as well, after the default handling.
        mLoginModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // When the scene picker is open, back only closes it.
        if (vipDialog.hidePicker()) {
            return
        }
        exitDialog.isDialogShowing()
        // A visible save button means there is something to save. Ok finishes without saving, and
        // Other starts the save button's handler. Without a save button the toggle is unchecked
        // and the screen finishes.
        if (binding.btnSave.visibility == View.VISIBLE) {
            exitDialog.show(true) { r: ConfirmResult ->
                if (r == ConfirmResult.Ok) {
                    finish()
                } else if (r == ConfirmResult.Other) {
                    binding.btnSave.callOnClick()
                }
            }
        } else {
            binding.touchView.setCheck(false)
            finish()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeLoginData() {
        // On any change to user info, the stored VIP flag is pushed into recordingLive.
        subscribeUserInfoChange { userinfoBean: UserinfoBean? ->
            viewModel.recordingLive.setValue(sharedPreferencesStore.isVip())
        }
        mLoginModel.subscribeOnActivityCreate()
    }

    private fun applyVolume(volume: Double) {
        showFloatHint()
        binding.volumeView.pushVolume(volume)
    }

    /**
     * Volume samples can arrive off the main thread, so each one is moved to the UI thread and
     * dropped once finishing.
     */
    private fun refreshVolume(volume: Double) {
        if (isFinishing) return
        runOnUiThread { this.applyVolume(volume) }
    }

    /**
     * Shows the saved toast, broadcasts a file-list update and closes the main-function report as
     * a success. It then opens the main screen with the review args and finishes, so the cleanup
     * in finish() runs.
     */
    private fun saveSuccess(fileReview: AudioReviewArgItem) {
        HdToastManager.showSuccessRes(R.string.saved_to_file_library)
        sendFileListUpdate()
        MainFunctionReporter.getInstance()
            .onStop("主功能_实时录音转文字", HdTaskResult.Success)
        lifecycleScope.launch {
            openMainWithArgs(this@RecordAndTranslatingActivity, fileReview)

            finish()
        }
    }

    /**
     * Posted so the measured heights include the new text. For example, an editor 1200 tall in an
     * 800 tall scroll view scrolls to 450; a shorter editor clamps to 0 and scrolls to 50. The
     * cursor is moved to the end first.
     */
    private fun scrollToBottom() {
        binding.scrollView.post {
            var scrollY = binding.etRecognizeResult.measuredHeight - binding.scrollView.measuredHeight
            if (scrollY < 0) {
                scrollY = 0
            }
            binding.etRecognizeResult.setSelection(binding.etRecognizeResult.length())
            binding.scrollView.scrollTo(0, scrollY + 50)
        }
    }

    /**
     * true locks the editor while text is arriving too fast and saves the cursor. false unlocks
     * it, restores the cursor and requests focus.
     */
    private fun textChangeTooFast(aBoolean: Boolean) {
        if (aBoolean) {
            savedSelection = binding.etRecognizeResult.selectionStart

            HdToastManager.showTextRes(
                R.string.editing_waits_for_text
            )
            binding.etRecognizeResult.isEnabled = false
        } else {
            binding.etRecognizeResult.isEnabled = true
            binding.etRecognizeResult.isCursorVisible = true
            binding.etRecognizeResult.isFocusableInTouchMode = true
            try {
                binding.etRecognizeResult.setSelection(savedSelection)
            } catch (e: Exception) {
                // setSelection throws when the saved position is past the current text, so the
                // cursor falls back to the end.
                savedSelection = binding.etRecognizeResult.length()
                binding.etRecognizeResult.setSelection(savedSelection)
            }

            binding.etRecognizeResult.requestFocus()
        }
    }

    /**
     * true makes the editor focusable and moves the cursor to the end after 500 ms on the main
     * thread; false removes focusability, both in touch mode and otherwise.
     */
    private fun setFocusableAction(focusable: Boolean) {
        Logger.logVerbose(TAG, "setFocusableAction:$focusable")
        if (focusable) {
            binding.etRecognizeResult.isFocusableInTouchMode = true
            binding.etRecognizeResult.setFocusable(true)
            binding.etRecognizeResult.requestFocus()
            lifecycleScope.launch(Dispatchers.Main) {
                delay(500)
                binding.etRecognizeResult.setSelection(binding.etRecognizeResult.text.toString().length)
            }
        } else {
            binding.etRecognizeResult.setFocusable(false)
            binding.etRecognizeResult.isFocusableInTouchMode = false
        }
    }

    /**
     * Runs on every volume sample. When not recording the hint is hidden. Over the maximum
     * duration, the limit hint shows only after 15 s since elapsedStartMs, and never after the
     * save reminder has set recordStarted. Otherwise, after 5 s without an event the "no speech"
     * hint shows for three seconds.
     */
    private fun showFloatHint() {
        val isRecording = viewModel.recording
        if (!isRecording) {
            binding.layoutFloatHint.visibility = View.GONE
            return
        }

        // lastHintTimeMs is stamped on every sample over the limit, before the recordStarted
        // check.
        if (viewModel.recordDurationMs > RecordLimitConfig.getMaxDuration()) {
            viewModel.lastHintTimeMs = SystemClock.elapsedRealtime()
            if (recordStarted) {
                return
            }
            if (SystemClock.elapsedRealtime() - viewModel.elapsedStartMs > 15 * 1000L) {
                binding.statusText.setText(
                    getString(
                        R.string.record_text_limit_not_vip
                    )
                )
                binding.layoutFloatHint.setVisibility(View.VISIBLE)
            } else {
                binding.layoutFloatHint.setVisibility(View.GONE)
            }
        } else if (SystemClock.elapsedRealtime() - viewModel.lastEventTimeMs >= 5000L) {
            // A job that finished normally would report isCancelled as false and block all later
            // hints; the self-cancel at the end of the job prevents that.
            if (saveJob == null || saveJob!!.isCancelled) {
                hintJob?.cancel()
                binding.statusText.setText(getString(R.string.no_speech_heard))
                binding.layoutFloatHint.setVisibility(View.VISIBLE)
                saveJob = lifecycleScope.launch {
                    delay(3000L)
                    if (isFinishing) {
                        return@launch
                    }
                    if (binding.layoutFloatHint.getVisibility() == View.VISIBLE) {
                        binding.layoutFloatHint.setVisibility(View.GONE)
                    }
                    saveJob?.cancel()
                }
            }
        }
    }

    /**
     * Repeats on each time tick for non-VIP users past 60 s, e.g. at 61000: the notification error
     * shows each time. Only while the toggle is on does it also disable recording, uncheck the
     * toggle and, when isActive() allows, open the purchase screen.
     */
    private fun recordTimeRefresh(time: Long) {
        if (!sharedPreferencesStore.isVip() && time > 60 * 1000L) {
            notificationModel.showError(getString(R.string.record_minute_limit_not_vip))
            if (binding.touchView.checkLivedata.value == true) {
                recordEnabled = false
                binding.touchView.setCheck(false)
                if (isActive()) {
                    trackAndStartTask(R.string.track_task_record_limit_reached)
                }
            }
        }
    }

    /**
     * Start hides the first-run guide. Without microphone permission it shows the off background;
     * with it, it starts the service. Permission is then requested either way: on grant, a new
     * file name may be created, a blocked non-VIP is unchecked and sent to purchase, and anyone
     * else starts recording with status 1. Refusal unchecks the toggle. Stop sets status 2, stops
     * and hides the hint.
     */
    private fun recorderBtnChange(start: Boolean) {
        Logger.logWtf(TAG, "recorderBtnChange $start")
        if (start) {
            if (firstGuideShown) {
                binding.layoutGuide.setVisibility(View.GONE)
                firstGuideShown = false
                guideAnimator.hideView(binding.ivAnimGuideSceneSelect)
            }
            if (!PermissionUtil.hasPermissions(
                    this@RecordAndTranslatingActivity,
                    PermissionCheckModel.audioPermissions
                )
            ) {
                binding.touchView.setBackgroundResource(R.drawable.play_toggle_off)
            } else {
                notificationModel.startRecorderService(this)
            }
            permissionModel.requestPermissionsWithCallbacks(this, {
                if (binding.ivNoVip.getVisibility() == View.VISIBLE && TextUtils.isEmpty(viewModel.recordName)) {
                    onNewFileStart()
                }
                if (!sharedPreferencesStore.isVip() && !recordEnabled) {
                    binding.touchView.setCheck(false)
                    trackAndStartTask(R.string.track_task_record_limit_reached)
                } else {
                    binding.touchView.setBackgroundResource(R.drawable.play_toggle_on)
                    notificationModel.setRecordStatus(1)
                    startRecording()
                }
            }, { binding.touchView.setCheck(false) }, PermissionCheckModel.audioPermissions)
        } else {
            notificationModel.setRecordStatus(2)
            stopRecording()
            if (binding.layoutFloatHint.getVisibility() == View.VISIBLE) {
                binding.layoutFloatHint.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Makes the editor editable again and stops both the waveform and the view model.
     */
    private fun stopRecording() {
        setFocusableAction(true)
        binding.volumeView.stopRecording()
        viewModel.onStopRecorder()
    }

    /**
     * Locks the editor and gives the view model its current text as fullText before recognition
     * starts. The waveform is then reset for this screen's voice type.
     */
    private fun startRecording() {
        trackHdEventButtonClickAB(this, R.string.task_name_record_and_translating, R.string.track_button_start_recording)
        binding.etRecognizeResult.isEnabled = false
        viewModel.fullText = binding.etRecognizeResult.text.toString()
        viewModel.startRecording()
        binding.volumeView.setVoiceType(VoiceLineWaveView.VoiceType.RECORD_AND_TRANSLATE)
        binding.volumeView.startRecording()
        binding.volumeView.resetScroll()
        setFocusableAction(false)
    }

    /**
     * The notification status is read once, before any action, and used for tracking.
     */
    private fun onNotificationAction(type: String) {
        Logger.logWtf(TAG, "notificationActionObserver: $type")
        val status: Int = notificationModel.notifyItem.status
        when (type) {
            "TYPE_RECORD" -> {
                trackNotificationButtonClick(status, getNotificationStationRecorderName(status))
                if (!notificationModel.isAllowedToRecord()) {
                    notificationModel.showError(getString(R.string.record_minute_limit_not_vip))
                    return
                }
                if (!PermissionUtil.isGranted(PermissionCheckModel.audioPermissions)) {
                    notificationModel.showError(getString(R.string.allow_microphone))
                    return
                }
                notificationModel.startRecorderService(this)
                permissionModel.requestPermissions(this, {
                    binding.touchView.setCheck(!binding.touchView.checkLivedata.value!!)
                }, PermissionCheckModel.audioPermissions)
            }

            "TYPE_SAVE" -> {
                trackNotificationButtonClick(status, R.string.track_button_save_recording)
                if (!PermissionUtil.isGranted(PermissionCheckModel.audioPermissions)) {
                    notificationModel.showError(getString(R.string.allow_microphone))
                    return
                }
                permissionModel.requestPermissions(this, {
                    binding.btnSave.callOnClick()
                }, PermissionCheckModel.audioPermissions)
            }

            "TYPE_ADD_TAG" -> {
                trackNotificationButtonClick(status, R.string.track_notification_add_tag)
                binding.btnAddTag.callOnClick()
            }

            "TYPE_APP" -> {
                trackNotificationButtonClick(status, R.string.track_notification_open_app)
            }

            "TYPE_LOGO" -> {
                trackNotificationButtonClick(status, R.string.track_notification_logo)
            }

            "TYPE_EXIT" -> {
                trackNotificationButtonClick(status, R.string.track_notification_exit)
                this@RecordAndTranslatingActivity.finish()
            }
        }
    }

    override fun onDestroy() {
        Logger.logWtf(TAG, "onDestroy ")
        // The login model is disposed only here.
        mLoginModel.disposeAll()
        // Recreation destroys without finish(); the recorder service is left for the new screen.
        statusBarReceiver.unregister(this)
        binding.touchView.checkLivedata.removeObserver(checkObserver)
        unregisterReceiver()
        disposable?.dispose()
        super.onDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun registerBroadcastReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.hundun.continue_record")
        intentFilter.addAction("com.hundun.ali.token.continue.record.action")
        intentFilter.addAction("com.hundun.tx.token.continue.record.action")
        intentFilter.addAction("com.hundun.ali.token.fail.record.action")
        intentFilter.addAction("com.hundun.tx.token.fail.record.action")
        // Registered on the application context and unregistered in finish() and onDestroy().
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            notificationReceiver,
            intentFilter
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun viewEventSubscribe() {
        // Connects the view model's view events to this screen's event dispatcher.
        viewModel.bindViewCallbackEmitter(attachEventDispatcher())
        // resultSubject sends string resource ids, each shown as a short toast.
        val o = viewModel.resultSubject.subscribe { showShortToastRes(it) }
        addDisposable(o)
        // saveSuccess is held in its own field and disposed in finish() and onDestroy(). The other
        // subscriptions go through addDisposable.
        disposable = viewModel.audioReviewSubject.subscribe { item -> saveSuccess(item) }
        // Each text event re-enables the editor and scrolls to the bottom.
        val textSubscription = viewModel.textSubject.subscribe {
            binding.etRecognizeResult.isEnabled = true
            scrollToBottom()
        }
        addDisposable(textSubscription)
        // The remaining subjects map one-to-one: recognition state to editor locking, volume to
        // the waveform, time to the non-VIP limit, and streaming to abnormal stop.
        val recognitionStateSubscription = viewModel.recognitionStateSubject.subscribe(this::textChangeTooFast)
        addDisposable(recognitionStateSubscription)
        val volumeSubscription = viewModel.volumeSubject.subscribe(this::refreshVolume)
        addDisposable(volumeSubscription)
        val timeSubscription = viewModel.timeSubject.subscribe(this::recordTimeRefresh)
        addDisposable(timeSubscription)
        val streamingSubscription = viewModel.streamingSubject.subscribe(this::abnormalStop)
        addDisposable(streamingSubscription)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeResume() {
        Logger.logWtf(TAG, "onLifeResume isFinishing:$isFinishing")
        if (!PermissionUtil.hasPermissions(
                this,
                PermissionCheckModel.audioPermissions
            )
        ) {
            notificationModel.showError(getString(R.string.allow_microphone))
        } else {
            notificationModel.startRecorderService(this)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger.logWtf(TAG, "onNewIntent")
        // The new intent is passed to statusBarReceiver.
        statusBarReceiver.handleNewIntent(intent)
    }

    override fun onLanguageSelected(languageBean: AliLanguageBean) {
        // The chosen language is written into the scene dialog's language, and the label is looked
        // up by resource name.
        vipDialog.getLanguage().language = languageBean.language
        val stringById = ResourceUtils.getAppStringByName(languageBean.textId)
        binding.tvLanguage.text = String.format("%s", stringById)
    }

    /**
     * The notification time updates on every tick, but the rest runs only while recording.
     */
    private fun onTimeTick(currentMs: Long) {
        notificationModel.updateCurrentMs(currentMs)
        if (!viewModel.recording) return
        // elapsed is the time since the last check, not the total. For example, with
        // lastRecordTick at 0, a tick at 3500 runs the check and a tick at 5000 gives 1500 and is
        // skipped.
        val elapsed = currentMs - lastRecordTick
        // The limit check runs at most every three seconds.
        if (elapsed > 3000L) {
            lastRecordTick = currentMs
            if (AppConfigManager.getInstance().shouldShowSaveReminder(elapsed)) {
                // The save-reminder event is tracked once and stored in the config, so later
                // reminders are not tracked.
                if (!AppConfigManager.getInstance().isSaveReminderTracked()) {
                    trackHdEventButtonClick(this, R.string.task_name_record_and_translating, R.string.track_save_reminder)
                    AppConfigManager.getInstance().setSaveReminderTracked(true)
                }
                // Stops the over-duration hint in showFloatHint and calls stopIfNotTx. It then
                // shows the used-up hint for three seconds unless one is already pending.
                recordStarted = true
                viewModel.stopIfNotTx()
                if (hintJob == null || hintJob!!.isCancelled) {
                    saveJob?.cancel()
                    binding.statusText.text = getString(R.string.transcription_time_used_up)
                    binding.layoutFloatHint.visibility = View.VISIBLE

                    hintJob =
                        lifecycleScope.launch {
                            delay(3000L)
                            if (isFinishing) return@launch

                            if (binding.layoutFloatHint.visibility == View.VISIBLE) {
                                binding.layoutFloatHint.visibility = View.GONE
                            }
                            // Cancelling itself marks the job as cancelled, so the next reminder
                            // can show the hint again.
                            hintJob?.cancel()
                        }
                }
            }
        }
    }

    /**
     * The scene guide animation runs only when ChannelChecker.isDisabled() is false. The guide
     * animation plays while firstGuideShown is set, and a touch on the content hides the scene
     * guide.
     */
    private fun initGuide() {
        if (!ChannelChecker.isDisabled()) {
            val icsAnimGuideSceneSelect = binding.ivAnimGuideSceneSelect

            guideAnimator.showGuideAnim(icsAnimGuideSceneSelect)
        }
        if (firstGuideShown) {
            binding.animationView.playAnimation()
        }
        binding.contentLayout.setTouchBlocking { guideAnimator.hideView(binding.ivAnimGuideSceneSelect) }
    }

    private fun initTopHint() {
        // Builds HTML with an inline image between the tap and speak strings and a line break
        // before the tag hint; fromHtmlWithImages renders it with the image.
        val html = getString(R.string.record_hint_tap) + " <img src='2131230993'/> " + getString(R.string.record_hint_speak) +
            "<br>" + getString(R.string.record_hint_tag)
        binding.hintText.text = html.fromHtmlWithImages(this)
    }

    companion object {
        /**
         * Log tag for every Logger call in this class.
         */
        private const val TAG = "RecordAndTranslatingActivity"
    }
}
