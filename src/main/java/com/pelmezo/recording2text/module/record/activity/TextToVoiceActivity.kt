/*
 * Runs a text-to-speech editing screen. The user types, imports or pastes text and adds pause,
 * sound-effect and number-reading markers, which the edit text tracks as file extras.
 * TextToVoicePresenter converts the text and reports back through the TaskListener callbacks:
 * onUrlReady for a preview, and onSuccess, onError or onCancel for a save. A preview plays through
 * HdExoPlayer, while a repeating runnable moves the seek bar and stops non-members after 30
 * seconds. Setup is split over methods marked with OnLifecycleEvent for create and resume, and
 * they share mutable state: sourcePage, fileName, pendingPlay, isCursorAudition, currentCharCount
 * and the staged settings in recordSettingsTracker.
 */
package com.pelmezo.recording2text.module.record.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.core.event.file.FileChangeNotifier
import com.pelmezo.recording2text.feature.audio.millisToSeconds
import com.pelmezo.recording2text.media.player.exo.HdExoPlayer
import com.pelmezo.recording2text.media.player.exo.listener.HdPlayerListener
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.common.rx.ClipboardUtil
import com.pelmezo.recording2text.common.keyboard.KeyboardHeightWatcher
import com.pelmezo.recording2text.common.keyboard.SoftKeyboardUtil
import com.pelmezo.recording2text.view.immersive.ImmersiveHelper
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.data.enums.EnBuySourcePage
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.items.FileExtra
import com.pelmezo.recording2text.data.items.VoiceSetItem
import com.pelmezo.recording2text.data.usecase.BackgroundDialogUseCase
import com.pelmezo.recording2text.data.usecase.FileToTextUseCase
import com.pelmezo.recording2text.data.usecase.ImageCropUseCase
import com.pelmezo.recording2text.data.usecase.RecognizeEditUseCase
import com.pelmezo.recording2text.data.usecase.UserInfoBeanUseCase
import com.pelmezo.recording2text.data.usecase.VoiceDialogUseCase
import com.pelmezo.recording2text.databinding.ActivityTextToVoiceBinding
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.media.PayActivityLauncher
import com.pelmezo.recording2text.feature.audition.AuditionPlayer
import com.pelmezo.recording2text.file.batch.FileNameBuilder
import com.pelmezo.recording2text.tracking2.enTextToVoiceSourcePageStatisticStringId
import com.pelmezo.recording2text.tracking2.trackTextToVoiceClick
import com.pelmezo.recording2text.feature.tts.util.EnglishTextChecker
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.function.db.utils.BackgroundListBeanDbUtil
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.db.utils.ext.insertOrReplace
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.function.statistics.shence.HdTaskReporter
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.settings.TtsConfigStore
import com.pelmezo.recording2text.module.main.util.ToolsAnimUtil
import com.pelmezo.recording2text.module.record.dialog.IntervalBatchSetDialog
import com.pelmezo.recording2text.module.record.dialog.IntervalSetDialog
import com.pelmezo.recording2text.module.record.dialog.NumReadSelectDialog
import com.pelmezo.recording2text.module.record.dialog.OnIntervalSetClickListener
import com.pelmezo.recording2text.module.record.dialog.OnNumReadClickListener
import com.pelmezo.recording2text.module.record.dialog.VoiceSetDialog2
import com.pelmezo.recording2text.module.record.presenter.RecordSettingsTracker
import com.pelmezo.recording2text.module.record.presenter.TextToVoicePresenter
import com.pelmezo.recording2text.network.beans.text.TextMaterialResult
import com.pelmezo.recording2text.network.repository.BackGroundVoice
import com.pelmezo.recording2text.network.repository.SoundEffect
import com.pelmezo.recording2text.util.DensityUtils
import com.pelmezo.recording2text.util.FileNameUtils
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.ext.ensureText
import com.pelmezo.recording2text.util.ext.insertAtCursor
import com.pelmezo.recording2text.util.ext.setupEditText
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.util.ext.toPlainText
import com.pelmezo.recording2text.util.file.FileDataWriter
import com.pelmezo.recording2text.view.dialog.HintDialog
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.dialog.ThreeButtonChoice
import com.pelmezo.recording2text.view.dialog.ThreeButtonConfig
import com.pelmezo.recording2text.view.dialog.ThreeButtonDialog
import com.pelmezo.recording2text.view.dialog.VipTipsDialog
import com.pelmezo.recording2text.view.edittext.EditTextUtils
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.regex.Pattern
import kotlin.math.roundToLong

/**
 * Acts as the presenter's TaskListener and as the TextWatcher of the main edit text. The
 * lifecycle-annotated methods below depend on binding, the player and sourcePage already being set
 * before they run.
 */
@AndroidEntryPoint
class TextToVoiceActivity : Hilt_TextToVoiceActivity(), TextToVoicePresenter.TaskListener, TextWatcher {

    /**
     * Inflated in onCreate. Lifecycle ON_CREATE events are dispatched after onCreate returns, so
     * any ON_CREATE-annotated handler that reads this finds it set.
     */
    private lateinit var binding: ActivityTextToVoiceBinding

    /**
     * Created by initPlayer, which initData calls. Every path that pauses, seeks or reads a
     * position through the player relies on that call having happened first.
     */
    private lateinit var mMediaPlayer: HdExoPlayer

    /**
     * Set when a preview conversion is requested and cleared when it is consumed in onUrlReady.
     * startTextToVoice clears it so that the save flow does not start playback when a URL arrives.
     */
    private var pendingPlay = false

    // true when the audition starts at the cursor instead of the first words
    private var isCursorAudition = false

    /**
     * Holds the pixel value from dp2px(36f), not a dp count. The keyboard-shown callback applies
     * it as the edit container's bottom margin.
     */
    var marginDp = 0
        private set

    /**
     * The caret position stored when the polyphone editor opens. onTextEditResult restores it when
     * the result carries no "cursor" extra.
     */
    var savedSelectionStart = 0
        private set

    /**
     * The character count of the text minus the characters that belong to inserted extras, as
     * worked out in onTextChanged. setUpPlayer compares it with trialWordLimit.
     */
    private var currentCharCount = 0

    /**
     * Read from the "key.source.page" intent extra in initData and defaults to 0. It selects the
     * pay page, tracking labels, copy/paste visibility and the saved file type. ttsPresenter is
     * lazy and receives this value at first use, so that first use has to come after initData.
     */
    private var sourcePage = 0

    private val voiceSetDialog2 by lazy { VoiceSetDialog2(this) }

    private val optionDialog by lazy { VipTipsDialog(this) }

    private val threeButtonDialog by lazy {
        // The second button closes the activity. Any other button only dismisses the dialog.
        ThreeButtonDialog(this, ThreeButtonConfig(R.string.exit_text_to_speech, R.array.exit_dialog_choices)) { which ->
            dismissExitDialog()
            if (which == ThreeButtonChoice.Button2) {
                finish()
            }
        }
    }

    /**
     * The activity is passed twice: as the context and as the TaskListener that receives
     * onUrlReady, onSuccess, onError and onCancel.
     */
    private val ttsPresenter by lazy { TextToVoicePresenter(this, this, sourcePage) }

    private val numReadDialog by lazy { NumReadSelectDialog(this) }

    private val intervalDialog by lazy { IntervalSetDialog(this) }

    private val intervalBatchDialog by lazy { IntervalBatchSetDialog(this) }

    private val toolsAnimUtil = ToolsAnimUtil()

    /**
     * Holds the text and settings last sent for preview. setUpPlayer stages a new snapshot, and
     * onUrlReady applies it once a URL comes back.
     */
    private var recordSettingsTracker = RecordSettingsTracker()

    /**
     * This copy is read once, when the activity is constructed. The code elsewhere that checks the
     * current speaker reads TtsConfigStore directly.
     */
    private var voiceSetItem: VoiceSetItem = TtsConfigStore.getInstance().voiceSet

    /**
     * For a preview, text whose count is above this is shortened by the presenter's
     * getPreviewText, unless a member is running a cursor audition.
     */
    private var trialWordLimit = 100

    /**
     * The ceiling on currentCharCount. onTextChanged rolls back an insertion that would pass it,
     * and the count label shows it as the denominator.
     */
    private var textLimit = 10000

    /**
     * The base name of the saved audio and of the title field. setTitleBarListener generates it,
     * and checkFileName replaces it only with a name that is not empty and not already in the file
     * table.
     */
    private var fileName = ""

    /**
     * The last title the title watcher accepted. It is put back when the user types a name that
     * FileNameUtils rejects.
     */
    private var previousText = ""

    /**
     * Reposts itself every 300 ms while it runs. See ProgressRunnable for where the loop ends.
     */
    private val progressRunnable: Runnable = ProgressRunnable()

    /**
     * Built with the no-argument constructor while the activity is being constructed, so it posts
     * to that thread's looper.
     */
    private var handler: Handler = Handler()

    private val clearTextDialog by lazy { OkCancelDialog(this) }

    /**
     * Used only when isCursorAudition is set. startPlayer hands it the main player's current URL
     * instead of starting the main player.
     */
    private val auditionPlayer by lazy { AuditionPlayer(this) }

    /**
     * Assigned in initData. showTipsDialog dereferences it with !! and throws if it runs before
     * that.
     */
    private var tipsDialog: HintDialog? = null

    /**
     * Read once at construction. Its string form becomes the file extension in the save path and
     * in the duplicate-name check.
     */
    private val outputFormat: AudioFormat = TtsConfigStore.getInstance().outputFormat

    private val fileNameBuilder by lazy { FileNameBuilder() }

    /**
     * Filled from a RecognizeEditUseCase. onBackPressed compares the current text with it to
     * decide whether leaving needs the exit dialog.
     */
    var initialEditContent: String = ""

    /**
     * Builds the player and its listener. Completion and error are the only callbacks that change
     * the UI; the others are empty.
     */
    private fun initPlayer() {
        mMediaPlayer = HdExoPlayer(object : HdPlayerListener {
            override fun onHdMediaPlayerLoadChanged(loading: Boolean) {
            }

            // At the end of playback, the UI goes back to "listen", the player stops, the progress
            // loop is cancelled and the bar is redrawn one last time with the final position.
            override fun onHdMediaPlayerACompletion() {
                onPausePlayer()
                mMediaPlayer.stop()
                handler.removeCallbacks(progressRunnable)
                updateProgressUi()
            }

            override fun onHdMediaPlayerAStart() {
            }

            override fun onHdMediaPlayerAError(error: String) {
                Logger.logError("TextToVoiceActivity", "onHdMediaPlayerAError:" + mMediaPlayer.getCurrentUrl())

                // The pause icon being visible is what marks "playing" here, so an error while
                // idle is only logged. setAutoPlay(true) is set before stop() so that a later URL
                // load starts by itself.
                if (binding.imgPause.isVisible) {
                    HdToastManager.showMessage(getString(R.string.tts_play_failed))
                    setPlayingState(false)

                    mMediaPlayer.setAutoPlay(true)
                    mMediaPlayer.stop()
                }
            }

            override fun onHdMediaPlayerAPause() {
            }
        })
    }

    /**
     * Previews from the caret onward. The presenter's trimToSentence picks the text from the
     * caret's position. Non-members get a toast when that text is longer than 100 characters.
     * setUpPlayer then shortens it for them, because isCursorAudition does not exempt non-members.
     * A blank result does nothing.
     */
    private fun startCursorAudition() {
        isCursorAudition = true
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause()
        }
        val selectionStart = binding.editText.selectionStart
        val text = binding.editText.text.toString()
        val auditionText = ttsPresenter.trimToSentence(selectionStart, text)
        if (!TextUtils.isEmpty(auditionText)) {
            if (auditionText.length > 100 && !sharedPreferencesStore.isVip()) {
                HdToastManager.showMessage("只能试听100字")
            }
            setUpPlayer(true, auditionText)
        }
    }

    // Returns the index at which the count of non-blank characters reaches the given number
    private fun findIndexByCharCount(text: CharSequence, count: Int): Int {
        val length = text.length
        var nonBlankCount = 0
        // The loop starts at index 1, and every character that does not match the whitespace
        // pattern adds one. Example: "a b c" with count 2 counts 'b' at index 2 and 'c' at index
        // 4, and returns 4. When the count is never reached, the result is 0.
        for (index in 1 until length) {
            if (!Pattern.matches("\\s*|\t|\r|\n", "" + text[index])) {
                nonBlankCount++
            }
            if (nonBlankCount == count) {
                return index
            }
        }
        return 0
    }

    /**
     * Maps a 0–100 seek-bar value onto the duration. Example: progress 25 with a duration of 60000
     * ms gives 15000. Values that work out past the end are clamped to duration minus 1. For
     * non-members already past 30 s of play, the seek is replaced by the membership dialog.
     */
    private fun seekToProgress(progressX: Int) {
        var seekPos = progressX.toLong() * mMediaPlayer.getDuration() / 100

        if (seekPos > mMediaPlayer.getDuration()) {
            seekPos = mMediaPlayer.getDuration() - 1L
        }
        Logger.logDebug(
            "TextToVoiceActivity",
            "onProgressChanged seek:$seekPos"
        )
        if (isTrialExceeded(mMediaPlayer.getCurrentPosition())) {
            val line = getString(R.string.limit_30s_vip_enjoy_all)
            showOpenVipDialog(line, R.string.track_source_default, false)
        } else {
            mMediaPlayer.seekTo(seekPos)
            // The position in ms is rounded to whole seconds for the label. 15499 ms becomes
            // 15.499 and then 15.
            val time = (mMediaPlayer.getCurrentPosition() / 1000.0f).roundToLong()
            binding.tvCurrentTime.text = TimeFormatter.formatSecondsAsHms(time)
        }
    }

    /**
     * Does nothing on an empty editor. Confirming calls setText(""), which goes through
     * onTextChanged, so playback pauses and the menu states and counters refresh.
     */
    private fun showClearConfirmDialog() {
        val text = binding.editText.text.toString()
        if (text.isEmpty()) {
            return
        }
        val contentText = getString(R.string.whether_to_clear_the_text)
        val leftText = getString(R.string.cancel)
        val rightText = getString(R.string.clear)
        clearTextDialog.setContent(contentText)
            .setLeftBtnText(leftText)
            .setRightBtnText(rightText)
            .setCallback(object : OkCancelDialog.Callback {
                override fun onRightButtonClick() {
                    binding.editText.setText("")
                }

                override fun onLeftButtonClick() {
                }
            }).showSafely()
    }

    private fun hasText(): Boolean {
        val inputText = binding.editText.text.toString()
        inputText.ensureText()
        return inputText.isNotEmpty()
    }

    /**
     * Member-only save. Empty text gets a toast, and an English-only speaker with non-English text
     * gets the change-speaker tip. Nothing is started while the presenter is still processing. The
     * output goes to <music dir>/<fileName>.<outputFormat>, and mode 1 is sent to the presenter,
     * whose result arrives in onSuccess. Non-members go straight to the pay page.
     */
    private fun startTextToVoice() {
        if (sharedPreferencesStore.isVip()) {
            trackTask(R.string.track_task_tts_save)
            pendingPlay = false
            val text = binding.editText.text.toString()
            text.ensureText()
            if (TextUtils.isEmpty(text)) {
                HdToastManager.showToastRes(R.string.enter_some_text)
            } else {
                if (EnglishTextChecker.containsNonEnglish(text)
                    && TtsConfigStore.getInstance().voiceSet.isEnglishSpeaker
                ) {
                    showTipsDialog("该主播仅支持纯英文播报", "更换主播")
                    return
                }
                if (!ttsPresenter.isProcessing) {
                    onPausePlayer()
                    val fileAbsPath = StoragePaths.getMusicDir() + File.separator +
                            fileName + "." + outputFormat
                    ttsPresenter.downloadPath = fileAbsPath
                    ttsPresenter.requestAddTask(text, binding.editText.mFileExtraList, 1)
                }
            }
        } else {
            trackTask(R.string.track_task_tts_save_not_vip)
            val content = getString(R.string.tts_save_for_members)
            showOpenVipDialog(content, R.string.track_button_save_audio, true)
        }
    }

    /**
     * Applies the polyphone editor's result from the "text", "extraList" and "cursor" extras. The
     * extras are set before the text so that the count in onTextChanged already excludes them.
     */
    private fun onTextEditResult(data: Intent?) {
        if (data != null) {
            val text = data.getStringExtra("text")
            @Suppress("UNCHECKED_CAST")
            val extraSet = data.getSerializableExtra("extraList") as HashSet<FileExtra>
            val cursor = data.getIntExtra("cursor", savedSelectionStart)
            binding.editText.setFileExtras(extraSet)
            binding.editText.setText(text)
            binding.editText.setSelection(cursor)
        }
    }

    /**
     * Wraps the chosen effect's name in brackets and registers it as an extra linked to its wav
     * URL. It then inserts that marker at the caret. The extra is registered first so that the
     * watcher does not count the marker as text.
     */
    private fun onSoundEffectResult(data: Intent?) {
        if (data != null) {
            val effect = data.getSerializableExtra("sound_effect") as SoundEffect
            val text = "[" + effect.name + "]"
            val item = FileExtra(text, link = effect.urlwav)
            binding.editText.addFileExtra(item)
            val editable = binding.editText.editableText
            val selectionStart = binding.editText.selectionStart
            editable?.insert(selectionStart, text)
        }
    }

    private fun dismissExitDialog() {
        threeButtonDialog.dismissSafely()
    }

    private fun showExitDialog() {
        threeButtonDialog.showSafely()
    }

    /**
     * Runs on the main dispatcher of lifecycleScope. The staged settings are applied whether or
     * not playback follows, so the next hasChanges call compares against this conversion. Playback
     * starts only if a preview asked for it, and the progress loop is posted with no delay.
     */
    override fun onUrlReady(outUrl: String) {
        trackTask(R.string.track_task_tts_url_ready)

        Logger.logDebug(
            "TextToVoiceActivity",
            "onTextToVoiceModelAuditionComplete $outUrl isNeedPlay:"
        )
        lifecycleScope.launch {
            recordSettingsTracker.apply()
            if (pendingPlay) {
                pendingPlay = false

                mMediaPlayer.setAutoPlay(true)
                mMediaPlayer.setAudioUrl(outUrl)
                binding.tvTotalTime.text = TimeFormatter.formatDurationSeconds(mMediaPlayer.getDuration())
                startPlayer()
                handler.postDelayed(progressRunnable, 0L)
            }
        }
    }

    /**
     * Resets the play button to "listen" and shows the message, using an empty string when the
     * message is null.
     */
    override fun onError(error: String?) {
        Logger.logDebug("TextToVoiceActivity", "onTextToVoiceModelFail $error")
        setPlayingState(false)
        HdToastManager.showMessage(error.orEmpty())
    }

    /**
     * Called with the path of the finished save. saveResultFile ignores an empty path.
     */
    override fun onSuccess(outputFile: String) {
        saveResultFile(outputFile)
    }

    override fun onCancel() {
        Logger.logDebug("TextToVoiceActivity", "onTextToVoiceModelCancel ")
        onPausePlayer()
    }

    /**
     * Sets up the editor. The hint gets a 13 dp size over its whole length and colours over fixed
     * character ranges (0–15, 15–44, 44–55, 55–80, 80 to end). The hint string resource must
     * therefore be at least 80 characters long, or setSpan throws. The method also registers the
     * activity as the text watcher and wires the keyboard callbacks.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initEditText() {
        val ds = getString(R.string.text_to_voice_edit_hint_new)
        val spannableString = SpannableString(getString(R.string.text_to_voice_edit_hint_new))

        spannableString.setSpan(
            AbsoluteSizeSpan(DensityUtils.dp2px(13f)),
            0,
            ds.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#7B96B9")),
            0,
            15,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#999999")),
            15,
            44,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#7B96B9")),
            44,
            55,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#999999")),
            55,
            80,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#7B96B9")),
            80,
            ds.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.editText.hint = spannableString
        binding.editText.setupEditText()
        binding.editText.addTextChangedListener(this)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        // Tapping the body moves focus away from the title field and opens the edit menu and its
        // mask.
        binding.editText.setOnClickListener {
            EditTextUtils.setCursorFocus(binding.titleBar.inputText, false)
            EditTextUtils.setFocusEnabled(binding.editText, true)
            binding.editText.requestFocus()
            binding.layoutEditMenu.visibility = View.VISIBLE
            binding.editMenuMask.visibility = View.VISIBLE
            trackTextToVoiceClick(sourcePage, R.string.track_button_edit_text)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        setConfigTxt()

        // The same LayoutParams object is captured here and changed in both keyboard callbacks.
        val lp = binding.editContainer.layoutParams as RelativeLayout.LayoutParams
        marginDp = DensityUtils.dp2px(36f)
        val height = binding.layoutBottom.layoutParams.height

        // The finish-audition button stays inert until a keyboard is shown and goes inert again
        // when the keyboard is hidden.
        binding.btnFinishAudition.isClickable = false
        KeyboardHeightWatcher.attach(
            this,
            object : KeyboardHeightWatcher.KeyboardListener {
                // While the keyboard is up, the bottom bar and limit label are hidden and the
                // editor gets the marginDp bottom margin. The edit menu reappears only if the body
                // has focus.
                override fun onKeyboardShown(keyboardHeight: Int) {
                    if (binding.editText.isFocused) {
                        binding.layoutEditMenu.visibility = View.VISIBLE
                        binding.editMenuMask.visibility = View.VISIBLE
                    }
                    binding.btnFinishAudition.isClickable = true
                    binding.tvWordLimit.visibility = View.GONE
                    binding.layoutBottom.visibility = View.GONE
                    lp.bottomMargin = marginDp
                }

                // Restores the bottom bar and limit label, closes the edit menu, and sets the
                // editor's bottom margin to 1 px.
                override fun onKeyboardHidden(keyboardHeight: Int) {
                    binding.btnFinishAudition.isClickable = false
                    binding.tvWordLimit.visibility = View.VISIBLE
                    binding.layoutEditMenu.visibility = View.GONE
                    binding.layoutBottom.visibility = View.VISIBLE
                    EditTextUtils.setCursorFocus(binding.editText, true)
                    EditTextUtils.setCursorFocus(binding.titleBar.inputText, false)
                    lp.bottomMargin = 1
                }
            })
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Any actual change (characters removed or added) pauses playback, because the loaded audio no
     * longer matches the text. The count excludes extras: each distinct extra content is searched
     * in the text, with its brackets escaped, and every match subtracts its length. Example:
     * "Hi[pause]there" with the extra "[pause]" gives 14 minus 7, which is 7.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (before != 0 || count != 0) {
            onPausePlayer()
        }
        refreshButtonStates()
        var characterCount = 0
        if (s == null || s.isEmpty()) {
            binding.tvWordCount.visibility = View.GONE
        } else {
            binding.tvWordCount.visibility = View.VISIBLE
            val inputText = s.toString()
            inputText.ensureText()
            val sourceText = s.toString()
            // The set makes duplicate entries in the extra list count only once per distinct
            // content.
            val set = HashSet<String>()
            // Inserted extras (pauses, effects, readings) do not count as words
            var fileExtraCount = 0
            for (item in binding.editText.mFileExtraList) {
                if (!set.contains(item.content)) {
                    Regex(item.content.replace("[", "\\[").replace("]", "\\]"))
                        .findAll(sourceText)
                        .forEach { _ -> fileExtraCount += item.content.length }
                    set.add(item.content)
                }
            }
            characterCount = inputText.length - fileExtraCount
            // When an edit would pass textLimit, the inserted range [start, start+count) is cut
            // out, and what was there before is restored with the caret at the end. Example: 9990
            // characters plus a 50-character paste gives 10040, so the paste is dropped and 9990
            // remain. The setText call re-enters this watcher with the lower count.
            if (characterCount > textLimit) {
                val end = start + count
                if (s.length >= end) {
                    val text = s.subSequence(start, end).toString()
                    val resultText = s.subSequence(0, start).toString() +
                            s.subSequence(end, s.length).toString()
                    resultText.ensureText()
                    s.subSequence(0, findIndexByCharCount(text, textLimit - resultText.length) + start).toString() +
                            s.subSequence(end, s.length).toString()
                    binding.editText.setText(resultText)
                    characterCount = resultText.length - fileExtraCount
                    binding.editText.setSelection(binding.editText.text!!.length)
                    HdToastManager.showMessage(getString(R.string.tts_text_limit))
                }
            }
            binding.tvWordCount.text = characterCount.toString() + getString(R.string.tts_characters)
            currentCharCount = characterCount

            if (before == start + 1) {
                binding.editText.movementMethod = ScrollingMovementMethod.getInstance()
            }
        }

        // Runs for empty text too, so clearing the editor shows 0.
        updateTextCountLabel(characterCount)

        trackTextToVoiceClick(sourcePage, R.string.track_button_edit_text)
    }

    /**
     * Builds a two-colour HTML label of "<count> /<limit>" followed by a unit. For example, 120
     * characters shows 120 in darker grey and "/10000" in lighter grey.
     */
    private fun updateTextCountLabel(charCount: Int) {
        val availableText = StringBuilder("<font color='#666666'>")
            .append(charCount)
            .append(" </font>")
            .append("<font color='#999999'>/")
            .append(textLimit)
            .append(" 字</font>")
            .toString()
        binding.tvWordLimit.text = Html.fromHtml(availableText)
    }

    override fun afterTextChanged(s: Editable?) {
        refreshButtonStates()
    }

    // Non-members may only listen to the first 30 seconds
    private fun isTrialExceeded(currentPosition: Long): Boolean {
        // Strictly greater: a non-member at exactly 30000 ms is still allowed, and at 30001 ms is
        // stopped.
        return !sharedPreferencesStore.isVip() && currentPosition > 30000L
    }

    /**
     * Runs on the main scope. A playing preview is paused and rewound to 0, and the UI and
     * progress loop are stopped. When the caller is the progress runnable, the loop also ends
     * because that branch does not repost. openPayPage skips the dialog and goes straight to the
     * pay page. Otherwise button 1 of the dialog opens it.
     */
    private fun showOpenVipDialog(
        dialogMessage: String,
        statisticId: Int,
        openPayPage: Boolean
    ) {
        lifecycleScope.launch {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause()
                mMediaPlayer.seekTo(0L)
            }
            setPlayingState(false)
            handler.removeCallbacks(progressRunnable)
            updateProgressUi()

            if (openPayPage) {
                openVipPage(statisticId)
            } else {
                val dialog = optionDialog
                dialog.setContent(dialogMessage)
                dialog.setLeftText(getString(R.string.tts_not_now))
                dialog.setRightText(getString(R.string.tts_join_vip))
                dialog.setButtonClickListener(1) {
                    openVipPage(statisticId)
                }
                dialog.setContent(dialogMessage)
                dialog.show()
            }
        }
    }

    private fun openVipPage(statisticId: Int) {
        // Only pages 0, 1 and 2 have a pay entry. For any other sourcePage the call does nothing.
        when (sourcePage) {
            0 -> PayActivityLauncher.launchPayWithTitles(
                this, R.string.track_page_text_to_voice, statisticId, R.string.track_source_default,
                EnBuySourcePage.IMAGE_TO_TEXT
            )
            1 -> PayActivityLauncher.launchPayWithTitles(
                this, R.string.task_name_image_to_audio, statisticId, R.string.track_source_default,
                EnBuySourcePage.TEXT_TO_VOICE
            )
            2 -> PayActivityLauncher.launchPayWithTitles(
                this, R.string.task_name_image_to_text, statisticId, R.string.track_source_default,
                EnBuySourcePage.TEXT_TO_VOICE
            )
        }
    }

    /**
     * Posts to the main dispatcher and reuses the single HintDialog. Its button opens speaker
     * selection with the current text.
     */
    private fun showTipsDialog(title: String, tipsButton: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            val tipsDialog = tipsDialog!!
            tipsDialog.setContent(title)
            tipsDialog.setButtonText(tipsButton)
            tipsDialog.setButtonClickListener(0) {
                ActivityNavigator.openSpeakerSelect(
                    this@TextToVoiceActivity,
                    binding.editText.text.toString()
                )
            }
            tipsDialog.showSafely()
        }
    }

    /**
     * Reads the source page first, because ttsPresenter, the margins and the menus depend on it.
     * It fills a default speaker name and sample URL into the local voiceSetItem copy, shows a 0
     * count, and creates the player.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun initData() {
        tipsDialog = HintDialog(this)
        sourcePage = intent.getIntExtra("key.source.page", 0)
        if (sourcePage == 0) {
            (binding.rightPanel.layoutParams as LinearLayout.LayoutParams).rightMargin = DensityUtils.dp2px(18f)
        }
        Logger.logDebug("TextToVoiceActivity", "sourcePage $sourcePage")
        if (TextUtils.isEmpty(voiceSetItem.speakername)) {
            voiceSetItem.speakername = getString(R.string.tts_default_voice)
        }
        if (TextUtils.isEmpty(voiceSetItem.mp3_url)) {
            voiceSetItem.mp3_url =
                "https://cdn.example/opus/60000.mp3"
        }

        updateTextCountLabel(0)

        initPlayer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        // Places the bubble so its centre sits three eighths of the screen width in from the right
        // edge. For a 1080 px screen and a 200 px bubble, the end margin is 405 minus 100, which
        // is 305. The close button then takes on whatever visibility the guide animation left the
        // bubble with.
        val newLayoutParams = binding.tvBubbleTip.layoutParams as RelativeLayout.LayoutParams
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        val halfWidth = newLayoutParams.width / 2
        newLayoutParams.marginEnd = point.x * 3 / 8 - halfWidth
        val bubbleTip = binding.tvBubbleTip
        bubbleTip.layoutParams = newLayoutParams
        toolsAnimUtil.showGuideAnim(bubbleTip)
        binding.bubbleTipClose.visibility = bubbleTip.visibility
    }

    /**
     * The title starts read-only with the edit button showing. The watcher trims whitespace and
     * rejects bad names. The generated default name is set at the end.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun setTitleBarListener() {
        val titleBar = binding.titleBar
        EditTextUtils.setCursorFocus(titleBar.inputText, false)
        EditTextUtils.setReadOnlyMode(titleBar.inputText, true)
        titleBar.micButton.visibility = View.VISIBLE
        titleBar.micButton.setImageResource(R.drawable.titlebar_edit_icon)
        titleBar.inputText.setText(fileName)
        titleBar.inputText.hint = fileName

        binding.titleBar.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                var taTitle = s.toString()
                // Trims only when the text has leading or trailing characters at or below a space.
                // The setText call re-enters this watcher with the trimmed text, which then passes
                // unchanged.
                if (s.length > binding.titleBar.inputText.text.toString().trim().length) {
                    val chars: String = binding.titleBar.inputText.text.toString()
                    var index = 0
                    var buffer = false
                    var end = chars.length - 1
                    val code = ' '
                    // Two phases: index moves forward over leading control and space characters
                    // until a visible one is found, then end moves back over trailing ones.
                    // Example: "  abc " gives index 2 and end 4, so the result is "abc".
                    while (index <= end) {
                        val value = chars[if (!buffer) index else end]
                        if (!buffer) {
                            if (value <= code) {
                                index++
                            } else {
                                buffer = true
                            }
                        } else {
                            if (value > code) {
                                break
                            }
                            end--
                        }
                    }
                    taTitle = chars.subSequence(index, end + 1).toString()
                    binding.titleBar.inputText.setText(taTitle)
                }
                // A name with invalid characters is replaced by previousText. That setText also
                // runs this watcher, and the previous text passes the check.
                if (!TextUtils.isEmpty(taTitle) && FileNameUtils.hasInvalidChars(taTitle)) {
                    HdToastManager.showToastRes(R.string.name_has_special_characters)
                    binding.titleBar.inputText.setText(previousText)
                } else {
                    previousText = taTitle
                }
            }
        })
        binding.titleBar.inputText.setOnFocusChangeListener { _, hasFocus: Boolean ->
            onTitleFocusChanged(hasFocus)
        }

        // Generates the default base name with a "TEXT_TO_VOICE" prefix and the output format,
        // then drops the extension.
        fileName = fileNameBuilder.createNewFile(File(""), "TEXT_TO_VOICE", outputFormat).nameWithoutExtension
        binding.titleBar.inputText.setText(fileName)
        binding.titleBar.inputText.hint = fileName
    }

    /**
     * Gaining focus puts the caret at the end. Losing focus validates the name, shows the edit
     * button again, and locks the field.
     */
    private fun onTitleFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            val etTitle = binding.titleBar.inputText
            etTitle.setSelection(etTitle.text.toString().length)
        } else {
            binding.titleBar.micButton.visibility = View.VISIBLE
            checkFileName(binding.titleBar.inputText.text.toString())
            EditTextUtils.setReadOnlyMode(binding.titleBar.inputText, true)
        }
    }

    /**
     * An empty name, or one whose output path already exists in the file table, is rejected, and the
     * last accepted fileName is put back.
     */
    private fun checkFileName(name: String) {
        var invalid = TextUtils.isEmpty(name)
        // Example: the name "note" is looked up as <music dir>/note.<outputFormat>. A hit reverts
        // the field and shows a toast.
        if (FileExtItemDbUtil.isFileDbExist(StoragePaths.getMusicDir() + File.separator + name + "." + outputFormat)) {
            invalid = true
            HdToastManager.showMessage(getString(R.string.file_name_exists))
        }
        if (invalid) {
            binding.titleBar.inputText.setText(fileName)
        } else {
            fileName = binding.titleBar.inputText.text.toString()
            binding.titleBar.inputText.hint = fileName
        }
    }

    /**
     * Moves focus from the body to the title, unlocks it, and opens the keyboard. The edit menu is
     * hidden so it does not overlap.
     */
    private fun startEditTitle() {
        EditTextUtils.setFocusEnabled(binding.editText, false)
        binding.titleBar.micButton.visibility = View.GONE
        EditTextUtils.setReadOnlyMode(binding.titleBar.inputText, false)
        EditTextUtils.setFocusEnabled(binding.titleBar.inputText, true)
        SoftKeyboardUtil.showKeyboardAsync(this, binding.titleBar.inputText)
        binding.layoutEditMenu.visibility = View.GONE
        binding.editMenuMask.visibility = View.GONE
    }

    /**
     * On every resume, membership tags are refreshed. The copy tag is shown only for non-members
     * when the source page is not 0. The speaker label is refreshed from the store, which covers a
     * return from speaker selection.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeResume() {
        if (sourcePage != 0) {
            binding.editMenu.ivCopyVipTag.visibility =
                if (sharedPreferencesStore.isVip()) View.GONE else View.VISIBLE
        } else {
            binding.editMenu.ivCopyVipTag.visibility = View.GONE
        }
        binding.ivVipTag.visibility = if (sharedPreferencesStore.isVip()) View.GONE else View.VISIBLE
        if (TtsConfigStore.getInstance().voiceSet.isSetSpeaker) {
            binding.tvSpeakerName.text = TtsConfigStore.getInstance().voiceSet.speakername
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudioPlayerView() {
        // Before any audio is loaded, a zero position over a zero duration gives NaN in float
        // division. NaN.toInt() is 0, and NaN > 0 is false, so the bar starts at 0 and disabled.
        val atb = 100.0f * mMediaPlayer.getCurrentPosition() / mMediaPlayer.getDuration()
        binding.seekBar.progress = atb.toInt()
        updateSeekBarEnabled(atb)
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // User drags seek live. Releasing the bar seeks again, unless no duration is known
            // yet.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    seekToProgress(seekBar.progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (mMediaPlayer.getDuration() <= 0L) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
                    return
                }
                seekToProgress(seekBar.progress)

                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })
    }

    /**
     * Started by startPlayer after 100 ms and by onUrlReady with no delay. It is removed on
     * completion, in showOpenVipDialog and in stopAndReset. Each run redraws the progress, then
     * either hands off to the membership dialog or reposts itself after 300 ms.
     */
    private inner class ProgressRunnable : Runnable {
        override fun run() {
            updateProgressUi()

            if (isTrialExceeded(mMediaPlayer.getCurrentPosition())) {
                val line = getString(R.string.limit_30s_vip_enjoy_all)
                showOpenVipDialog(line, R.string.track_source_default, false)
            } else {
                handler.postDelayed(progressRunnable, 300L)
            }
        }
    }

    /**
     * Example: position 45000 ms with duration 90000 ms gives 50.0, so the bar shows 50 and is
     * enabled.
     */
    private fun updateProgressUi() {
        val position = mMediaPlayer.getCurrentPosition()
        binding.tvCurrentTime.text = TimeFormatter.formatSecondsAsHms(millisToSeconds(position))
        val atb = position * 100.0f / mMediaPlayer.getDuration()
        binding.tvTotalTime.text = TimeFormatter.formatDurationSeconds(mMediaPlayer.getDuration())
        updateSeekBarEnabled(atb)
        binding.seekBar.progress = atb.toInt()
    }

    /**
     * The bar is enabled and focusable only once the percentage is above 0. At position 0 it
     * cannot be dragged.
     */
    private fun updateSeekBarEnabled(tpb: Float) {
        if (tpb > 0) {
            binding.seekBar.isEnabled = true
            binding.seekBar.isFocusable = true
        } else {
            binding.seekBar.isEnabled = false
            binding.seekBar.isFocusable = false
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun initClipboardMenu() {
        Logger.logDebug("TextToVoiceActivity", "initClipboardMenu")
        // Paste is shown as available only when the source page is not 0.
        if (sourcePage != 0) {
            binding.editMenu.ivPaste.isSelected = true
            binding.editMenu.tvPaste.isSelected = true
        }
    }

    private fun onCopyMenuChange() {
        val hasText = hasText()
        Logger.logDebug("TextToVoiceActivity", "onCopyMenuChange $hasText")
        binding.editMenu.ivCopy.isSelected = hasText
        binding.editMenu.tvCopy.isSelected = hasText
    }

    /**
     * Wires every button. Most handlers record a click for tracking before acting, and several
     * pause playback first so that the loaded audio is not left playing against changed text.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClick() {
        binding.titleBar.backButton.setOnClickListener {
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The save starts only from the storage-permission callback, after the reporter has opened
        // a task.
        binding.btnSaveAudio.setOnClickListener {
            trackTextToVoiceClick(sourcePage, R.string.track_button_save_audio)
            val reporter = ttsPresenter.reporter
            reporter.onTaskStart(getString(R.string.statistic_save_audio))
            permissionModel.requestStoragePermissions(this) {
                startTextToVoice()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.btnFinishAudition.setOnClickListener {
            val reporter = ttsPresenter.reporter
            reporter.onTaskStart(getString(R.string.statistic_finish_and_audition))
            trackTextToVoiceClick(sourcePage, R.string.track_button_finish_audition)
            startCursorAudition()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Works as a toggle. When the pause icon is showing, it pauses; otherwise it previews from
        // the start of the text, with isCursorAudition cleared so the main player is used.
        binding.btnTryListen.setOnClickListener {
            val reporter = ttsPresenter.reporter
            reporter.onTaskStart(getString(R.string.statistic_try_first_100_words))
            trackTextToVoiceClick(sourcePage, R.string.track_button_try_listen)
            val text = binding.editText.text.toString()
            text.ensureText()
            isCursorAudition = false
            if (binding.imgPause.isVisible) {
                setUpPlayer(false, text)
            } else {
                setUpPlayer(true, text)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.btnSpeaker.setOnClickListener {
            trackTextToVoiceClick(sourcePage, R.string.track_button_speaker)
            trackTask(R.string.track_task_tts_speaker)
            onPausePlayer()
            ActivityNavigator.openSpeakerSelect(this, binding.editText.text.toString())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.btnVoiceSet.setOnClickListener {
            trackTextToVoiceClick(sourcePage, R.string.track_button_voice_settings)
            trackTask(R.string.track_task_tts_voice_settings)
            voiceSetDialog2.show()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.btnBackgroundMusic.setOnClickListener {
            trackTextToVoiceClick(sourcePage, R.string.track_button_background_music)
            trackTask(R.string.track_task_tts_background_music)
            ActivityNavigator.openBackgroundMusic(this, sourcePage)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.btnTextMaterial.setOnClickListener {
            trackTextToVoiceClick(sourcePage, R.string.track_button_text_material)
            trackTask(R.string.track_task_tts_text_material)
            onPausePlayer()
            ActivityNavigator.openTextMaterial(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The title text doubles as an import button, which opens file import for the current
        // source page.
        binding.titleBar.titleText.text = getString(R.string.tts_import)
        binding.titleBar.titleText.setTextColor(
            ContextCompat.getColor(this, com.mobile.auth.R.color.colorAccent)
        )
        binding.titleBar.titleText.visibility = View.VISIBLE
        binding.titleBar.titleText.setOnClickListener {
            trackTextToVoiceClick(sourcePage, R.string.track_button_tts_import)
            ActivityNavigator.openFileImport(this, sourcePage)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.editMenu.btnClear.setOnClickListener {
            trackTextToVoiceClick(sourcePage, R.string.track_button_clear_text)
            showClearConfirmDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Ignored when the plain text is empty. The caret is saved so that onTextEditResult can
        // restore it when the editor returns no cursor.
        binding.editMenu.btnPolyphone.setOnClickListener { view: View ->
            trackTextToVoiceClick(sourcePage, R.string.track_button_polyphone)
            onPausePlayer()
            if (binding.editText.text.toString().toPlainText().isEmpty()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            savedSelectionStart = binding.editText.selectionStart
            ActivityNavigator.openPolyphoneEdit(
                this,
                sourcePage,
                savedSelectionStart,
                binding.editText.text.toString(),
                binding.editText.mFileExtraList
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        intervalDialog.setISetClickListener(object : OnIntervalSetClickListener {
            // Registers the pause marker as an extra, then inserts it at the caret.
            override fun onIntervalSelected(text: String) {
                this@TextToVoiceActivity.trackTextToVoiceClick(sourcePage, R.string.track_button_pause_chosen)
                val item = FileExtra(text)
                binding.editText.addFileExtra(item)
                val editable = binding.editText.editableText
                val selectionStart = binding.editText.selectionStart
                editable?.insert(selectionStart, text)
            }

            override fun onBatchSetClick() {
                intervalBatchDialog.setIBatchSetClickListener(ExtraSelectedListener(this@TextToVoiceActivity))
                intervalBatchDialog.show()
            }
        })

        // A pause is added only at a caret: the text must be non-empty, the body focused, and no
        // range selected. Each failure shows its own toast and stops.
        binding.editMenu.btnInterval.setOnClickListener { view: View ->
            trackTextToVoiceClick(sourcePage, R.string.track_button_insert_pause)
            if (binding.editText.text.toString().isEmpty()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            onPausePlayer()
            if (!binding.editText.isFocused) {
                HdToastManager.showToastRes(R.string.tap_where_pause_goes)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            if (binding.editText.selectionStart != binding.editText.selectionEnd) {
                HdToastManager.showToastRes(R.string.cursor_without_selection)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            intervalDialog.show()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Same checks as the pause button. The chosen effect comes back through
        // onSoundEffectResult.
        binding.editMenu.btnSoundEffect.setOnClickListener { view: View ->
            trackTextToVoiceClick(sourcePage, R.string.track_button_sound_effect)
            if (binding.editText.text.toString().isEmpty()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            onPausePlayer()
            if (!binding.editText.isFocused) {
                HdToastManager.showToastRes(R.string.tap_where_sound_goes)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            if (binding.editText.selectionStart != binding.editText.selectionEnd) {
                HdToastManager.showToastRes(R.string.cursor_without_selection)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            ActivityNavigator.openSoundEffect(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        numReadDialog.setINumReadClickListener(object : OnNumReadClickListener {
            // The extra records the reading text together with the selected number. The marker is
            // inserted after the selection end, so the number stays and the marker follows it.
            override fun onNumReadSelected(text: String) {
                val selectionText = binding.editText.selectionText
                val item = FileExtra(text, selectionText)
                binding.editText.addFileExtra(item)
                val editable = binding.editText.editableText
                val selectionEnd = binding.editText.selectionEnd
                editable?.insert(selectionEnd, text)
            }
        })

        binding.editMenu.btnNumRead.setOnClickListener { view: View ->
            if (binding.editText.text.toString().isEmpty()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            trackTextToVoiceClick(sourcePage, R.string.track_button_number_reading)
            onPausePlayer()
            // Accepts an optional minus sign, digits and an optional decimal part. "-3.5" opens
            // the dialog, while "3.", "1,000" or an empty selection show the select-a-number
            // toast.
            val pattern = Pattern.compile("^-?\\d+(\\.\\d+)?$")
            val notNumber = !pattern.matcher(binding.editText.selectionText).matches()
            if (binding.editText.selectionText.toPlainText().isNotEmpty() && !notNumber) {
                numReadDialog.show()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            HdToastManager.showToastRes(R.string.select_a_number_first)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        binding.editMenu.btnCopy.setOnClickListener { view: View ->
            trackTextToVoiceClick(sourcePage, R.string.track_button_copy)
            val text = binding.editText.text.toString().toPlainText()
            if (text.isEmpty()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            // Copy is a member feature. Non-members are sent to the pay page and nothing reaches
            // the clipboard.
            if (!sharedPreferencesStore.isVip()) {
                openVipPage(R.string.track_button_copy)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            ClipboardUtil.copy(this, text)
            HdToastManager.showToastRes(R.string.tts_copied)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        binding.editMenu.btnPaste.setOnClickListener { view: View ->
            val text = ClipboardUtil.getText(this)
            if (text.isEmpty()) {
                HdToastManager.showMessage(getString(R.string.clipboard_empty))
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            trackTextToVoiceClick(sourcePage, R.string.track_button_paste)
            // The inserted text goes through the editor's watcher, so the character limit applies
            // to pastes.
            binding.editText.insertAtCursor(text)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        refreshButtonStates()

        binding.titleBar.micButton.setOnClickListener {
            startEditTitle()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.bubbleTipClose.setOnClickListener {
            binding.bubbleTipClose.visibility = View.GONE
            toolsAnimUtil.dismissGuideAnim(binding.tvBubbleTip)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Called from both watcher callbacks and once at the end of initClick, so the menu states
     * follow the text.
     */
    private fun refreshButtonStates() {
        updateClearMenu()
        onCopyMenuChange()
        updatePolyphoneMenu()
        updateIntervalMenu()
        updateOtherButtons()
        updateMediaButtons()
    }

    private fun updateClearMenu() {
        val hasText = binding.editText.text.toString().isNotEmpty()
        binding.editMenu.ivClear.isSelected = hasText
        binding.editMenu.tvClear.isSelected = hasText
    }

    // Reading edits are not available for English-only speakers
    private fun updatePolyphoneMenu() {
        val enabled = binding.editText.text.toString().isNotEmpty() &&
                !TtsConfigStore.getInstance().voiceSet.isEnglishSpeaker
        binding.editMenu.ivPolyphone.isSelected = enabled
        binding.editMenu.tvPolyphone.isSelected = enabled
        // Unlike the other menu items, this one also becomes unclickable, not just deselected.
        binding.editMenu.btnPolyphone.isClickable = enabled
    }

    private fun updateIntervalMenu() {
        val hasText = binding.editText.text.toString().isNotEmpty()
        binding.editMenu.ivInterval.isSelected = hasText
        binding.editMenu.tvInterval.isSelected = hasText
    }

    private fun updateMediaButtons() {
        val hasText = binding.editText.text.toString().isNotEmpty()
        binding.editMenu.ivSoundEffect.isSelected = hasText
        binding.editMenu.tvSoundEffect.isSelected = hasText
    }

    private fun updateOtherButtons() {
        val hasText = binding.editText.text.toString().isNotEmpty()
        binding.editMenu.ivNumRead.isSelected = hasText
        binding.editMenu.tvNumRead.isSelected = hasText
    }

    /**
     * When play is false, it only pauses. When play is true, it rejects empty text or non-English
     * text for an English-only speaker, then shortens long text where required. New text or
     * settings start a mode-0 conversion, and playback waits for onUrlReady. Otherwise the audio
     * already loaded is played.
     */
    private fun setUpPlayer(play: Boolean, text: String) {
        var auditionText = text
        if (play) {
            trackTask(R.string.track_task_tts_audition)
            if (TextUtils.isEmpty(auditionText)) {
                HdToastManager.showMessage(getString(R.string.enter_some_text))
                setPlayingState(false)
                return
            }
            if (EnglishTextChecker.containsNonEnglish(auditionText)
                && TtsConfigStore.getInstance().voiceSet.isEnglishSpeaker
            ) {
                showTipsDialog("该主播仅支持纯英文播报", "更换主播")
                return
            }
            // Example with 250 characters: a non-member is shortened in both modes, a member is
            // shortened for try-listen, and a member's cursor audition is sent whole. The test
            // uses the whole editor's count, not the length of the audition text.
            if ((!isCursorAudition || !sharedPreferencesStore.isVip()) && currentCharCount > trialWordLimit) {
                auditionText = ttsPresenter.getPreviewText(auditionText, binding.editText.mFileExtraList)
            }
            // Only convert again when the text or the voice settings changed
            if (recordSettingsTracker.hasChanges(auditionText) && !ttsPresenter.isProcessing) {
                // The pause here resets the button to "listen" until onUrlReady starts playback.
                pendingPlay = true
                onPausePlayer()
                // The settings and text snapshot is taken before conversion starts. The next
                // hasChanges call is therefore compared against what was sent, and apply only
                // runs in the completion callback.
                recordSettingsTracker.stage(
                    TtsConfigStore.getInstance().backgroundSet,
                    TtsConfigStore.getInstance().voiceSet,
                    TtsConfigStore.getInstance().outputFormat
                )
                recordSettingsTracker.setPendingText(auditionText)
                ttsPresenter.requestAddTask(auditionText, binding.editText.mFileExtraList, 0)
                return
            }
            setPlayingState(true)
            startPlayer()
        } else {
            setPlayingState(false)
            onPausePlayer()
        }
    }

    /**
     * An unprepared player leaves the UI paused. A cursor audition plays the main player's current
     * URL through auditionPlayer, with no progress loop. Otherwise start() is called a second time
     * if the first did not leave the player playing.
     */
    private fun startPlayer() {
        Logger.logDebug("TextToVoiceActivity", "onStartPlayer ")
        if (mMediaPlayer.isPrepared()) {
            if (isCursorAudition) {
                val url = mMediaPlayer.getCurrentUrl()
                if (url != null) {
                    auditionPlayer.play(url)
                }
                return
            }
            mMediaPlayer.start()
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start()
            }
            Logger.logDebug("TextToVoiceActivity", "mMediaPlayer.getDuration(): " + mMediaPlayer.getDuration())
            setPlayingState(true)
            handler.postDelayed(progressRunnable, 100L)
        } else {
            onPausePlayer()
        }
    }

    /**
     * For a locally chosen background track, the saved path is looked up on the IO dispatcher. If
     * a record is found, its name is parsed from the JSON in its background field on the main
     * thread, and the list is handed to BackgroundMusicResetCoroutine.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun localBgm() {
        if (TtsConfigStore.getInstance().backgroundSet.isLocalBackgroundMusic) {
            lifecycleScope.launch(Dispatchers.IO) {
                val backgroundMusicExtPath =
                    TtsConfigStore.getInstance().backgroundSet.backgroundMusicExtPath
                val list = BackgroundListBeanDbUtil.loadByUrl(backgroundMusicExtPath)
                if (list.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        binding.tvBackgroundMusic.text =
                            Gson().fromJson(list[0].background, BackGroundVoice::class.java).name
                        BackgroundMusicResetCoroutine(list, this@TextToVoiceActivity)
                    }
                }
            }
        }
    }

    /**
     * On each resume, any FileToTextUseCase result is inserted at the caret. A toast comes first
     * when the content is empty.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun subscribeFileToTextResult() {
        Logger.logDebug("TextToVoiceActivity", "subscribeRecognizeResult ")
        if (transientDataProvider.hasUseCase(FileToTextUseCase::class.java)) {
            transientDataProvider.takeUseCase(FileToTextUseCase::class.java)?.also {
                if (TextUtils.isEmpty(it.content)) {
                    HdToastManager.showMessage("导入已完成，未找到文本信息")
                }
                binding.editText.insertAtCursor(it.content)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeUserInfoBeanUseCase() {
        Logger.logDebug("TextToVoiceActivity", "subscribeUserInfoBeanUseCase")
        // Refreshes the VIP tag whenever a user-info change is published. The subscription is
        // registered through addDisposable.
        val disposable = transientDataProvider.observeUseCase(UserInfoBeanUseCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (sharedPreferencesStore.isVip()) {
                    binding.ivVipTag.visibility = View.GONE
                } else {
                    binding.ivVipTag.visibility = View.VISIBLE
                }
            }
        addDisposable(disposable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun useCaseObservable() {
        Logger.logDebug("TextToVoiceActivity", "subscribeUserInfoBeanUseCase")
        // An image-crop hand-off replaces the presenter's reporter with one labelled for the
        // source page, then loads the OCR text into the editor.
        if (transientDataProvider.hasUseCase(ImageCropUseCase::class.java)) {
            ttsPresenter.reporter =
                HdTaskReporter(getString(enTextToVoiceSourcePageStatisticStringId(sourcePage)))

            transientDataProvider.takeUseCase(ImageCropUseCase::class.java)?.also {
                it.quickOcrBean?.txtcontent?.let { content ->
                    binding.editText.setText(content)
                }
            }
        }

        Logger.logDebug("TextToVoiceActivity", "useCaseObservable sourcePage:$sourcePage")
        if (sourcePage != 0) {
            binding.editMenu.btnPaste.visibility = View.VISIBLE
            binding.editMenu.btnCopy.visibility = View.VISIBLE
        } else {
            binding.editMenu.btnPaste.visibility = View.GONE
            binding.editMenu.btnCopy.visibility = View.GONE
        }

        if (transientDataProvider.hasUseCase(RecognizeEditUseCase::class.java)) {
            // Extras are applied before the text, so the watcher's count excludes them. The same
            // text becomes initialEditContent for the exit check in onBackPressed.
            transientDataProvider.takeUseCase(RecognizeEditUseCase::class.java)?.also {
                binding.editText.setFileExtras(it.fileExtraSet)
                binding.editText.setFileExtras(it.fileExtraList)
                val editContent = it.editContent
                binding.editText.setText(editContent)
                initialEditContent = editContent
            }
        }

        // Voice-dialog changes pause playback. Background-dialog changes refresh the background
        // label, which also pauses.
        val voiceDisposable = transientDataProvider.observeUseCase(VoiceDialogUseCase::class.java)
            .subscribe { onPausePlayer() }
        addDisposable(voiceDisposable)
        val backgroundDisposable = transientDataProvider.observeUseCase(BackgroundDialogUseCase::class.java)
            .subscribe { setConfigTxt() }
        addDisposable(backgroundDisposable)
    }

    /**
     * Shows the chosen background name, or the none label. It pauses playback because the loaded
     * audio may no longer match the settings.
     */
    private fun setConfigTxt() {
        if (TtsConfigStore.getInstance().backgroundSet.enableBackgroundMusic) {
            binding.tvBackgroundMusic.text =
                TtsConfigStore.getInstance().backgroundSet.backgroundMusicName
        } else {
            binding.tvBackgroundMusic.setText(R.string.no_background_music)
        }
        onPausePlayer()
    }

    private fun onPausePlayer() {
        Logger.logDebug("TextToVoiceActivity", "onPausePlayer")
        setPlayingState(false)
        mMediaPlayer.pause()
    }

    /**
     * The pause icon's visibility serves as the "playing" flag that the error callback and the
     * try-listen toggle read.
     */
    private fun setPlayingState(playing: Boolean) {
        if (playing) {
            binding.imgPause.visibility = View.VISIBLE
            binding.tvPlayState.text = getString(R.string.tts_pause)
        } else {
            binding.imgPause.visibility = View.GONE
            binding.tvPlayState.text = getString(R.string.tts_listen)
        }
    }

    /**
     * After a speaker change, the polyphone menu is refreshed because English-only speakers
     * disable it.
     */
    private fun onSpeakerResultUpdate(result: Int, data: Intent?) {
        if (result == RESULT_OK) {
            val speakerName = data?.getStringExtra("key.result")
            binding.tvSpeakerName.text = speakerName
            updatePolyphoneMenu()
        }
    }

    /**
     * Appends the material to the end of the text, which goes through the character limit in the
     * watcher, and moves the caret to the end. Empty material is ignored.
     */
    private fun onMaterialResult(result: Int, data: Intent?) {
        if (result == RESULT_OK) {
            val textMaterial = data?.getSerializableExtra("key.result")
                    as TextMaterialResult.DataBean.TextMaterialBean
            if (!TextUtils.isEmpty(textMaterial.content)) {
                binding.tvMaterialName.text = textMaterial.name
                val editText = binding.editText
                editText.append(textMaterial.content)
                editText.setSelection(editText.length())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes 11000–11004 route to material, speaker, background, text-edit and
        // sound-effect results. Any other code is ignored.
        when (requestCode) {
            11000 -> onMaterialResult(resultCode, data)
            11001 -> onSpeakerResultUpdate(resultCode, data)
            11002 -> setConfigTxt()
            11003 -> onTextEditResult(data)
            11004 -> onSoundEffectResult(data)
        }
    }

    /**
     * Pauses and resets the play button first. It leaves at once when the editor is empty, or when
     * the page is 0 and the text still equals initialEditContent; otherwise it asks through the
     * exit dialog.
     */
    override fun onBackPressed() {
        mMediaPlayer.pause()
        binding.imgPause.visibility = View.GONE
        binding.tvPlayState.text = getString(R.string.tts_listen)
        if (!TextUtils.isEmpty(binding.editText.text)) {
            if (sourcePage == 0 && binding.editText.text.toString() == initialEditContent) {
                finish()
                return
            }
            showExitDialog()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersiveHelper.applyImmersive(window)
        binding = ActivityTextToVoiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Playback never continues while the screen is in the background.
     */
    override fun onPause() {
        super.onPause()
        onPausePlayer()
    }

    override fun onDestroy() {
        Logger.logDebug("TextToVoiceActivity", "onDestroy")
        stopAndReset()
        super.onDestroy()
    }

    /**
     * The progress loop is removed before the player is released, so a queued run cannot read a
     * released player.
     */
    private fun stopAndReset() {
        handler.removeCallbacks(progressRunnable)
        ttsPresenter.release()
        mMediaPlayer.release()
    }

    /**
     * Writes the editor text next to the audio as <text dir>/<audio file name>.txt (for example,
     * a.mp3 becomes a.mp3.txt). It records both paths in the file table with a type for the source
     * page and the highlight flag, notifies listeners, releases playback, and opens the audio
     * review.
     */
    private fun saveResultFile(outPath: String) {
        if (TextUtils.isEmpty(outPath)) {
            return
        }

        val content = binding.editText.text.toString()
        val textPath = StoragePaths.getTextDir() + File.separator + File(outPath).name + ".txt"
        FileDataWriter.saveText(content, textPath)
        val bean = FileExtItem()
        bean.setFileType(getOutputType(sourcePage))
        bean.setFilePath(outPath)
            .setRecognizeFilePath(textPath)
            .setState("33")
            .setFileHighLightState(true)
            .insertOrReplace()
        HdToastManager.showMessage(getString(R.string.saved_to_file_library))
        FileChangeNotifier.notifyChanged()
        val reviewItem = AudioReviewArgItem()
        reviewItem.setFilePath(outPath)
        reviewItem.setFirstEnter(true)
        reviewItem.setPage(EnPage.FILE_FRAGMENT_PAGE)
        stopAndReset()
        ActivityNavigator.openAudioReview(this, reviewItem)
    }

    /**
     * Pages 1 and 2 have their own types. Every other value, including 0, is saved as
     * "TEXT_TO_VOICE".
     */
    private fun getOutputType(page: Int): String {
        return when (page) {
            1 -> "IMAGE_TO_AUDIO"
            2 -> "IMAGE_TO_TEXT"
            else -> "TEXT_TO_VOICE"
        }
    }

    companion object {
        /** The screen's views, for the exit dialog's [DialogButtonHandler]. */
        fun getBinding(activity: TextToVoiceActivity): ActivityTextToVoiceBinding = activity.binding

        /** The exit dialog's third choice: stay on the screen. */
        fun handleThirdButton(activity: TextToVoiceActivity) = activity.dismissExitDialog()

        /** The page the screen was opened from, as its click tracking labels it. */
        fun getTrackingIndex(activity: TextToVoiceActivity): Int = activity.sourcePage

        /** For the trial-limit choice ([MediaPlayerCallback]): the player, listening again, and the pay page. */
        fun getMediaPlayer(activity: TextToVoiceActivity): HdExoPlayer = activity.mMediaPlayer

        /**
         * Goes through startPlayer, so the prepared check and the cursor-audition branch apply.
         */
        fun restartPlayback(activity: TextToVoiceActivity) = activity.startPlayer()

        /**
         * Opens the pay page for the current source page with the given statistic id. Pages other
         * than 0, 1 and 2 open nothing.
         */
        fun handleSecondClick(activity: TextToVoiceActivity, statisticId: Int) = activity.openVipPage(statisticId)
    }
}
