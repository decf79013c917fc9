/*
 * Runs the teleprompter recording screen. Toggling touchView changes checkLivedata, which
 * recordingObserver copies into viewModel.isPreparedLiveData. The observer of that value,
 * onLiveRecordingChanged, then starts or pauses AudioRecorderModel, the waveform and
 * RecorderAutoScroller. The recorder reports back through the AudioRecorderListener callbacks:
 * they feed volume to the waveform, pass elapsed time to the view model, and uncheck the toggle on
 * an abnormal event. Saving stops the recorder and hands the file, script text, volume samples,
 * tags and duration to viewModel.onSave. When reviewArgLiveData emits, the screen opens the main
 * page and finishes.
 */
package com.pelmezo.recording2text.module.record.activity.recorderPrompt

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.broadcast.sendCreateNewItem
import com.pelmezo.recording2text.common.keyboard.KeyboardHeightWatcher
import com.pelmezo.recording2text.common.window.WindowUtil
import com.pelmezo.recording2text.recorder.AudioRecorderModel
import com.pelmezo.recording2text.recorder.listener.AudioRecorderListener
import com.pelmezo.recording2text.settings.fontsize.RecorderFontSizeStore
import com.pelmezo.recording2text.data.enums.RecordAbnormalType
import com.pelmezo.recording2text.databinding.ActivityRecorderPromptBinding
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.module.base.activity.showLongToast
import com.pelmezo.recording2text.module.base.activity.showShortToastRes
import android.app.Dialog
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.module.record.dialog.ExitConfirmDialog
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.RecorderPrefs
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.RecordCacheCleaner
import com.pelmezo.recording2text.util.touch.disableEditing
import com.pelmezo.recording2text.util.touch.enableEditing
import com.pelmezo.recording2text.util.touch.getPlainTextLength
import com.pelmezo.recording2text.util.touch.moveCursorToEnd
import com.pelmezo.recording2text.util.touch.setDebouncedClick
import com.pelmezo.recording2text.util.touch.setHintWithTwoStyles
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.ConfirmResult
import com.pelmezo.recording2text.view.dialog.createOkCancelDialog
import com.pelmezo.recording2text.view.edittext.RevertingTextWatcher
import com.pelmezo.recording2text.view.edittext.TrimmingTextWatcher
import com.pelmezo.recording2text.view.edittext.initWithContext
import com.pelmezo.recording2text.view.setBottomMargin
import com.pelmezo.recording2text.view.textView.TextSpacingHelper
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * 提词器录音页。<p>
 * 负责处理：标题/内容编辑、提词录制、降噪开关、字号调整与保存。<p>
 * <p>
 * This Activity is the recording page for the teleprompter mode.<p>
 * It handles: title/content editing, teleprompter recording, noise suppression toggle, font size adjustment, and saving.
 */
@AndroidEntryPoint
class RecorderPromptActivity : Hilt_RecorderPromptActivity(), AudioRecorderListener {

    companion object {
        private const val TAG = "RecorderPromptActivity"
    }

    /**
     * Owns the LiveData that drive this screen: recording state, elapsed time, save progress, the
     * file name and the noise-suppression icon state.
     */
    @Inject
    lateinit var viewModel: RecorderPromptViewModel

    // ---------- ViewBinding ----------
    private lateinit var binding: ActivityRecorderPromptBinding

    // ---------- Views ----------
    private var titleInitialized = false


    /**
     * Supplies the font size and line spacing that the isSaving observer reapplies to the content
     * editor.
     */
    @Inject
    lateinit var fontSizeSpSetter: RecorderFontSizeStore

    /**
     * Only its format is read, in initData, to build the AudioRecorderModel.
     */
    @Inject
    lateinit var profileRecorder: RecorderPrefs


    // ---------- Runtime ----------

    private lateinit var mAudioRecorderModel: AudioRecorderModel

    /**
     * Created in initData together with mAudioRecorderModel. Methods that use either one must run
     * after initData, or the lateinit access throws.
     */
    private lateinit var recorderAutoScroller: RecorderAutoScroller

    /**
     * Lazily built back-press dialog, reused across presses. The boolean passed to show tells it
     * whether at least one second of audio exists.
     */
    private val recorderDialog by lazy { ExitConfirmDialog(this) }

    /** 确认后清空提词内容 */
    private val confirmDialog: Dialog by lazy {
        // Built on first use from the topLayout click, and reused afterwards. Only an Ok result
        // clears the script; any other result leaves the text untouched.
        createOkCancelDialog(this) {
            if (it == ConfirmResult.Ok) {
                binding.inputEditText.setText("")
            }
        }
    }

    // ---------- 生命周期 ----------

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is created before bindViewCallbackEmitter and setViewModel, because both the
        // event wiring and the layout expressions need the view model attached to an existing
        // binding.
        super.onCreate(savedInstanceState)
        // 1) 常亮
        WindowUtil.keepScreenOn(window)
        // 2) DataBinding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recorder_prompt)
        // 3) 与 ViewModel 绑定 + 注入事件中心
        viewModel.bindViewCallbackEmitter(attachEventDispatcher())
        binding.setViewModel(viewModel)
        // Setting the lifecycle owner lets the layout's LiveData expressions refresh automatically
        // while the activity is active.
        binding.lifecycleOwner = this
        // 4) 监听消息事件
        viewModel.progressLiveData.observe(this) { showShortToastRes(it) }


        // Marks the current file type in shared preferences so that work done after this page can
        // tell the item came from teleprompter recording.
        AppPreferences.getInstance().setFileType("RECORDER_PROMPT")
    }

    override fun onDestroy() {
        Logger.logWtf(TAG, "onDestroy")
        super.onDestroy()
    }

    override fun onPause() {
        // Unchecking the toggle runs through recordingObserver and onLiveRecordingChanged, so
        // leaving the screen pauses the recorder, the waveform and the auto scroll.
        binding.touchView.setCheck(false)
        super.onPause()
    }

    override fun finish() {
        Logger.logWtf(TAG, "finish")
        // The toggle is unchecked while recordingObserver is still attached, so the pause chain
        // can run. The observer is then removed, because observeForever registrations are not
        // cleared by the lifecycle. Finally the cached PCM files are deleted.
        binding.inputEditText.disableEditing()
        binding.touchView.setCheck(false)
        mAudioRecorderModel.stopRecord()
        if (binding.touchView.checkLivedata.hasObservers()) {
            binding.touchView.checkLivedata.removeObserver(recordingObserver)
        }
        RecordCacheCleaner.clearPcmRecordings()
        super.finish()
    }


    // ---------- Click handlers ----------


    /** 结束录音并保存 */
    private val onStartRecordingClick: (View) -> Unit = {
        trackHdEventButtonClick(R.string.evRecorderPrompt, R.string.evRecorderPrompt_click_action_start)
        binding.touchView.setCheck(false)

        if (mAudioRecorderModel.getRecordedDurationMs() < TimeUnit.SECONDS.toMillis(1)) {
            // Recordings under 1000 ms are rejected. For example, 800 ms shows the minimum-length
            // toast, and the toggle stays unchecked without saving.
            showShortToastRes(R.string.promptRecordMinimum)
        } else {
            // 停止录制 → 拿结果（本地文件）
            lifecycleScope.launch {
                // The recorder is stopped before audioFile and the duration are read, so onSave
                // receives the finished file and the final length.
                mAudioRecorderModel.stopRecord()
                val amp = binding.waveView.voiceVolume
                val tags = binding.waveView.tags
                viewModel.onSave(
                    mAudioRecorderModel.audioFile,
                    binding.inputEditText.text.toString(),
                    amp,
                    tags, mAudioRecorderModel.getRecordedDurationMs()
                )
            }


        }
    }


    /**
     * Unchecking the toggle reuses the normal pause path through recordingObserver. It is launched
     * in lifecycleScope so the view is touched on the main thread.
     */
    override fun onAudioRecorderAbnormal(type: RecordAbnormalType) {

        lifecycleScope.launch {
            binding.touchView.setCheck(false)// 结束录音
        }
    }

    override fun onAudioRecorderModelBytes(bytes: ByteArray) {

    }

    override fun onAudioRecorderModelVolumeChange(volume: Double) {

        lifecycleScope.launch {
            // Each volume sample is forwarded to the main thread, where the waveform draws it and
            // keeps it for the save call.
            binding.waveView.pushVolume(volume)  //实时显示波形
        }
    }

    override fun onAudioRecorderState(stateId: Int) {

        lifecycleScope.launch {
            // stateId is treated as a string resource id and shown as a toast.
            showShortToastRes(stateId)
        }
    }

    override fun onAudioRecorderTime(milliseconds: Long) {
        // postValue is used instead of setValue, so the time can be published from whichever
        // thread the recorder calls back on. The latest value wins if several arrive before the
        // main thread runs.
        viewModel.elapsedMsLiveData.postValue(milliseconds)
    }


    override fun onBackPressed() {
        Logger.logWtf(TAG, "onBackPressed")
        val callback: (ConfirmResult) -> Unit = {
            when (it) {
                ConfirmResult.Ok -> {
                    // Ok leaves without saving, and finish still deletes the cached PCM files.
                    finish()
                }

                ConfirmResult.Other -> {
                    // Other triggers the save click, so the one-second minimum and onSave apply
                    // exactly as on a manual tap.
                    binding.statusText.callOnClick()
                }

                else -> {
                }
            }
        }
        recorderDialog.isDialogShowing()
        // There are three outcomes. With at least 1000 ms recorded, the dialog offers saving. With
        // less audio but non-blank script text, the dialog is shown in its other mode. With
        // neither, for example 0 ms and only spaces, the activity closes at once.
        if (mAudioRecorderModel.getRecordedDurationMs() >= TimeUnit.SECONDS.toMillis(1)) {
            recorderDialog.show(true, callback)
        } else {
            val inputText = binding.inputEditText.text
            if (inputText.trim().isNotEmpty()) {
                recorderDialog.show(false, callback)
            } else {
                super.onBackPressed()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun initData() {
        // Both the auto scroller and the recorder are created here. The true argument and the
        // format from RecorderPrefs decide how the recorder is configured.
        recorderAutoScroller = RecorderAutoScroller(this, binding.scrollView)

        val fmt = profileRecorder.format
        mAudioRecorderModel = AudioRecorderModel(this, true, fmt)

        // 只注册一次
        if (!binding.touchView.checkLivedata.hasObservers()) {
            binding.touchView.checkLivedata.observeForever(recordingObserver)
        }
    }

    // ---------- UI 观察者 & 动作 ----------
    /** 录音状态观察（true=录制中，false=暂停） */
    private val recordingObserver = Observer<Boolean> {
        Logger.logWtf(TAG, "observerRecorder $it")
        // Copying the toggle state into isPreparedLiveData is what triggers
        // onLiveRecordingChanged.
        viewModel.isPreparedLiveData.setValue(it)

        if (it && !titleInitialized) {// 第一次开始录音时设置标题
            titleInitialized = true
            binding.includedBinding.clearTitleButton.setVisibility(View.VISIBLE)
            // On the first start, the title switches from the default name to the view model's
            // live name and the reset button becomes visible.
            binding.includedBinding.inputText.setText(viewModel.getLiveName())
        }

        if (it) {
            // Audio permission is asked every time the state becomes true. On grant, the toggle is
            // rechecked only if it is not already true, which prevents a repeated observer loop.
            // On denial, the toggle is unchecked, which pauses everything.
            permissionModel.requestPermissionsWithCallbacks(
                this, {
                    binding.animationView.setVisibility(View.INVISIBLE);
                    val live = binding.touchView.checkLivedata.value
                    if (live!! != true) {
                        binding.touchView.setCheck(true)
                    }
                },
                {
                    binding.touchView.setCheck(false)
                }, PermissionCheckModel.audioPermissions,
            )
        }
    }

    /** 标题（文件名）编辑框初始化 */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initFileNameEditView() {
        Logger.logWtf(TAG, "initFileNameEditView")
        // 视图初始文案
        binding.includedBinding.inputText.setText(R.string.recorderDefaultName)
        // 文件名过长时提示
        val titleWatcher = RevertingTextWatcher(binding.includedBinding.inputText) { tooLong ->
            if (tooLong) {
                showShortToastRes(R.string.promptNicknameTooLong)
            }
        }
        binding.includedBinding.inputText.addTextChangedListener(titleWatcher)
        // 点击重置为默认名称
        binding.includedBinding.clearTitleButton.setOnClickListener {
            binding.includedBinding.inputText.apply {
                // Resetting writes the live name into both the text and the hint, then re-enables
                // editing. The reset button hides itself until focus leaves the field.
                setText(viewModel.getLiveName())
                setHint(viewModel.getLiveName())
                enableEditing()
                initWithContext()
            }
            it.visibility = View.GONE
        }
        // 焦点监听：切换清除按钮，失焦时校验文件名
        binding.includedBinding.inputText.setOnFocusChangeListener { _, it ->
            Logger.logWtf(TAG, "setOnFocusChangeListener  $it")
            if (it) {
                binding.includedBinding.clearTitleButton.visibility = View.GONE
                binding.includedBinding.inputText.moveCursorToEnd()
            } else {
                binding.includedBinding.clearTitleButton.visibility = View.VISIBLE
                // Losing focus restores the reset button and pushes the current title into the
                // view model.
                checkFileNameValid()
            }
        }

        // 键盘监听：显示/隐藏底部面板
        KeyboardHeightWatcher.attach(
            this,
            object : KeyboardHeightWatcher.KeyboardListener {
                override fun onKeyboardShown(heightPx: Int) {
                    Logger.logWtf(TAG, "onSoftKeyBoardShow")
                    // flagLiveData reflects keyboard visibility for the layout bindings. The
                    // bottom panel is hidden while the keyboard is up.
                    viewModel.flagLiveData.setValue(true)
                    hideBottomPanel()
                }

                override fun onKeyboardHidden(heightPx: Int) {
                    Logger.logWtf(TAG, "onSoftKeyBoardHide")
                    viewModel.flagLiveData.setValue(false)
                    showBottomPanel()
                    // When the keyboard closes, title editing is locked again and the name is
                    // validated, so a title typed before closing the keyboard is recorded.
                    binding.includedBinding.inputText.disableEditing()
                    binding.waveView.callOnClick()
                    checkFileNameValid()
                }
            }
        )
    }

    private fun checkFileNameValid() {
        Logger.logWtf(TAG, "checkFileNameValid")
        val editText = binding.includedBinding.inputText
        // The view model's name changes only after at least 1000 ms of audio. A blank title, for
        // example three spaces, falls back to the hint text, and a non-blank title is stored as
        // typed.
        if (editText.text.trim().isEmpty()) {
            if (mAudioRecorderModel.getRecordedDurationMs() >= TimeUnit.SECONDS.toMillis(1)) {
                viewModel.liveNameWithoutExtension.setValue(editText.hint.toString())
            }
        } else {
            if (mAudioRecorderModel.getRecordedDurationMs() >= TimeUnit.SECONDS.toMillis(1)) {
                viewModel.liveNameWithoutExtension.setValue(editText.text.toString())
            }
        }

    }

    /** 键盘隐藏时展示底部结构（波形、按钮等） */
    private fun showBottomPanel() {
        // 键盘收起后，显示底部操作区
        binding.scrollView.setBottomMargin(130f)
        binding.touchView.visibility = View.VISIBLE
        // The animation view is restored only before the first recording, and only if it was not
        // GONE. After recording starts, it stays as recordingObserver left it.
        if (binding.animationView.visibility != View.GONE && !titleInitialized) {
            binding.animationView.visibility = View.VISIBLE
        }
    }

    /** 键盘弹起时隐藏底部结构，突出编辑区 */
    private fun hideBottomPanel() {
        // 键盘弹起时，隐藏底部操作区以突出编辑区域
        binding.scrollView.setBottomMargin(0f)
        // The toggle becomes INVISIBLE rather than GONE, so it keeps its layout space while the
        // keyboard covers the panel.
        binding.touchView.visibility = View.INVISIBLE
        if (binding.animationView.visibility != View.GONE && !titleInitialized) {
            binding.animationView.visibility = View.INVISIBLE
        }
    }

    /** 内容编辑：初始化输入框、限长、监听、提示文案、点击编辑 */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initViews() {

        // The content is capped at 50000 characters. On each change, the watcher reports the
        // plain-text length as save progress and highlights the icon and hint text when the
        // content is non-empty.
        val contentWatcher = TrimmingTextWatcher(binding.inputEditText, 50000) {// 感知内容是否为空
            trackHdEventButtonClick(R.string.evRecorderPrompt, R.string.evRecorderPrompt_click_target_input)
            viewModel.saveProgressLiveData.setValue(binding.inputEditText.getPlainTextLength())
            val isNonEmpty = binding.inputEditText.text.isNotEmpty()
            setSelectedState(isNonEmpty)
        }
        contentWatcher.setOnTrimmed {
            // The format string receives the watcher's maxLength, so the toast always quotes the
            // same limit the watcher enforces.
            showLongToast(getString(R.string.input_is_to_limit_format).format(contentWatcher.maxLength))
        }
        binding.inputEditText.addTextChangedListener(contentWatcher)

        binding.inputEditText.setHintWithTwoStyles(R.string.recorderPrompterInputHint, R.string.recorderPrompterInputHint2)
        // The script starts read-only. Editing opens only through the click handler below, or when
        // a pause follows the first recording.
        binding.inputEditText.disableEditing()

        // 点击编辑框，进入可编辑 + 拉起键盘
        binding.inputEditText.setOnClickListener {
            // Once any elapsed time exists, tapping no longer opens editing, which keeps the
            // script fixed after a recording has begun.
            if ((viewModel.getElapsedMs() > 0)) {
                return@setOnClickListener
            }
            binding.inputEditText.enableEditing()
            binding.inputEditText.initWithContext()
        }
    }

    private fun setSelectedState(isSelected: Boolean) {
        binding.iconView.isSelected = isSelected
        binding.hintText.isSelected = isSelected
    }

    /** 录音开始/暂停：提词滚动、申请权限后启动波形与录音器 */
    private val onLiveRecordingChanged: (Boolean) -> Unit = changed@{
        Logger.logWtf(TAG, "liveRecording $it")
        if (it) {
            val delaySecond = recorderAutoScroller.getDelaySecond()
            // Scrolling restarts on every true value, using the scroller's own delay and scroll
            // height, even when the recorder is already running.
            recorderAutoScroller.startScroll(
                delaySecond,
                recorderAutoScroller.getScrollHeightPx()
            )

            binding.inputEditText.disableEditing()
            // When the recorder is already running, the permission request and a second
            // startRecord are skipped.
            if (mAudioRecorderModel.isRecording()) {
                return@changed
            }

            // The waveform and the recorder start only inside the permission grant callback.
            // Without the permission, the scroll runs but nothing is recorded.
            permissionModel.requestPermissions(this, {
                trackHdEventButtonClick(R.string.evRecorderPrompt, R.string.evRecorderPrompt_click_target_record)
                binding.waveView.startRecording()
                mAudioRecorderModel.startRecord()
            }, PermissionCheckModel.audioPermissions)


        } else {
            binding.waveView.stopRecording()
            // Pausing keeps the recording, so the next start continues the same file rather than
            // creating a new one.
            mAudioRecorderModel.pauseRecord()

            recorderAutoScroller.stopScroll()
            Logger.logWtf(TAG, "initRecorder binding.inputEditText.requestFocusAndShowCursor()")
            if (titleInitialized) {
                binding.inputEditText.enableEditing()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initRecorder() {
        binding.waveView.setVoiceType(VoiceLineWaveView.VoiceType.RECORDER)
        // Binds the recording-state LiveData to the start/pause handler for the activity's
        // lifecycle.
        viewModel.isPreparedLiveData.observe(this, onLiveRecordingChanged)
        viewModel.reviewArgLiveData.observe(this) {
            sendCreateNewItem()
            HdToastManager.showTextRes(R.string.toastSaveFileToFiles)
            // After a save result arrives, a new-item broadcast is sent, a toast is shown, and the
            // main page opens with the result. The activity then finishes, which also deletes the
            // cached PCM files.
            ActivityNavigator.openMainWithArgs(this, it)
            finish()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClicks() {
        Logger.logWtf(TAG, "initClicks")
        binding.titleText.setOnClickListener {// 添加标记
            trackHdEventButtonClick(R.string.evRecorderPrompt, R.string.evRecorderPrompt_click_action_mark)
            binding.waveView.run {
                // Marks are capped at 99. With 98 marks a new one is added, and at 99 the too-many
                // toast is shown instead.
                if (tags.size < 99) {
                    addTag { showShortToastRes(R.string.promptMarked) }
                } else {
                    showShortToastRes(R.string.promptTagTooMuch)
                }
            }
        }
        binding.topLayout.setOnClickListener {
            // Clearing the script is allowed only before any time has been recorded, matching the
            // editing rule for the content field.
            if ((viewModel.getElapsedMs() > 0)) {
                return@setOnClickListener
            }
            showSafely(confirmDialog)
        }
        binding.bottomLayout.setOnClickListener {///提词器设置
            trackHdEventButtonClick(R.string.evRecorderPrompt, R.string.evRecorderPrompt_click_action_teleprompters)
            ActivityNavigator.openPrompterSet(this)
        }
        // The status text doubles as the save button. onBackPressed reaches the same handler
        // through callOnClick.
        binding.statusText.setOnClickListener(onStartRecordingClick)

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        Logger.logWtf(TAG, "initTitleBar")
        viewModel.liveNameWithoutExtension.observe(this) {
            // View-model name changes are ignored before the first recording, so the default title
            // shown at start is not overwritten.
            if (titleInitialized) {// 第一次开始录音才更新
                binding.includedBinding.inputText.setText(it)
            }
        }

        binding.includedBinding.backButton.setOnClickListener { onBackPressed() }
        // 降噪按钮：切换降噪开关
        binding.includedBinding.micButton.setDebouncedClick {
            trackHdEventButtonClick(R.string.evRecorderPrompt, R.string.evRecorderPrompt_click_action_denoising)
            // The stored noise-suppression flag is flipped on each debounced tap. The new value is
            // posted to viewModel.isRecording, whose observer below selects the matching mic icon.
            val currentNs = !cacheStore.isNsEnabled()
            cacheStore.setNsEnable(currentNs)
            if (currentNs) {
                showShortToastRes(R.string.promptNsOn)
            } else {
                showShortToastRes(R.string.promptNsOff)
            }
            viewModel.isRecording.postValue(currentNs)
        }
        viewModel.isRecording.observe(this) {
            if (it) {
                binding.includedBinding.micButton.setImageResource(R.drawable.ic_ns_enable_primary)
            } else {
                binding.includedBinding.micButton.setImageResource(R.drawable.ic_ns_disable_primary)
            }
        }
        viewModel.isSaving.observe(this) {
            Logger.logWtf(TAG, "liveTextSizeChanged ")
            // 记住当前光标位置
            val selection= TextSpacingHelper.getSelection(binding.inputEditText)
            TextSpacingHelper.setFontSize(binding.inputEditText, fontSizeSpSetter.getFontSize())
            // 设置行间距
            binding.inputEditText.setLineSpacing(fontSizeSpSetter.getFontSpacing().toFloat(), 1f)
            // 恢复光标位置
            binding.inputEditText.setSelection(selection)
        }
    }

}
