package com.pelmezo.recording2text.module.record.activity

import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.items.FileExtra
import com.pelmezo.recording2text.data.usecase.EditDetailUseCase
import com.pelmezo.recording2text.databinding.RecordActivityBinding
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.PageNavigator
import com.pelmezo.recording2text.ui.common.listener.OnLanguageSelectedListener
import com.pelmezo.recording2text.module.record.dialog.CopyResultSelectDialog
import com.pelmezo.recording2text.module.record.presenter.AudioDetailHighLighter
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.asString
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.GoogleShareSelectDialog
import com.pelmezo.recording2text.view.scrollview.scrollToTop
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView
import com.hd.subtitle.srt.util.Subtitle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AudioReviewActivity : Hilt_AudioReviewActivity(), CompoundButton.OnCheckedChangeListener, OnLanguageSelectedListener,
    CopyResultSelectDialog.CopyResultCallback, VoiceLineWaveView.FlingListener,
    GoogleShareSelectDialog.ShareMenuCallback {
    private lateinit var mBinding: RecordActivityBinding
    private var isTranslating = false
    private var subtitles: ArrayList<Subtitle>? = null
    private val viewModel by viewModels<AudioReviewViewModel>()
    private val mSoundEffectViewModel by viewModels<SoundEffectViewModel>()
    private val progressHelper by viewModels<PlayerModel>()
    private var filePath: String? = null
    private val playerPresenter = AudioDetailHighLighter(lifecycleScope)
    private var outputPath: String? = null

    private fun onStartPlayer() {
        Logger.logWtf("AudioReviewActivity", "onStartPlayer ")
        // Playback resumes first. The UI updates then run in the lifecycle scope, so they are
        // dropped if the activity is destroyed.
        progressHelper.resume()
        lifecycleScope.launch {
            mBinding.selectCheckBox.isChecked = true
            mBinding.waveView.resetScroll()
            mBinding.timeText.text = getString(R.string.pause)
        }
    }

    private var isPlaying = false

    private fun showTranslateFailure(msg: String?) {
        Logger.logWtf("AudioReviewActivity", "onTranslateFail")
        isTranslating = false
        // On failure the volume layout comes back and the loading animation is hidden. The message
        // is then shown as the title.
        mBinding.volumeLayout.visibility = View.VISIBLE
        mBinding.loadingAnimation.stop()
        mBinding.loadingAnimation.visibility = View.GONE
        viewModel.getTitle().value = msg
    }

    private fun showTranslateSuccess() {
        Logger.logWtf("AudioReviewActivity", "onTranslateSuccess")
        isTranslating = false
        // On success the volume layout is hidden and the title cleared. The animation is stopped
        // but keeps its visibility.
        mBinding.volumeLayout.visibility = View.GONE
        mBinding.loadingAnimation.stop()
        viewModel.getTitle().value = ""
    }

    private var isEditMode = false

    /**
     * 点击修改按钮
     */
    private fun proofEditClick() {
        trackHdEventButtonClick(
            this,
            R.string.ga_category_click_edit,
            R.string.ga_category_msg_text_modify,
            R.string.ga_category_msg_text_modify,
        )
        // The start time comes from the highlighted subtitle, then the first subtitle, and falls
        // back to 0 when there are none.
        val milliStart =
            if (playerPresenter.currentSubtitle != null) {
                playerPresenter.currentSubtitle!!.timeIn
            } else if (!subtitles.isNullOrEmpty()) {
                subtitles!![0].timeIn
            } else {
                0L
            }

        // Only edit mode opens the editor. Otherwise a re-edit prompt is shown instead.
        if (isEditMode) {
            mBinding.selectCheckBox.isChecked = false
            mEditDetailViewModel.execute(
                EditDetailUseCase(
                    filePath,
                    subtitles,
                    milliStart
                )
            )
            PageNavigator.toEditDetail(this, filePath, outputPath, subtitles, milliStart)
        } else {
            lifecycleScope.launch {
                reEditDialog
                    .setContent(getString(R.string.to_re_edit_hint))
                    .setLeftBtnText(getString(R.string.known))
                    .setRightBtnText(getString(R.string.re_edit))
                    .setCallback(RecognizeEditDialogListener(this@AudioReviewActivity))
                    .let {
                        it.showSafely()
                    }
            }
        }

    }

    /**
     * 计算纯文本长度
     */
    private fun countPlainTextLength(): Int {
        val plain = mBinding.nameInput.text.toString()
        plain.asString()
        var resultLength = plain.length
        var alreadyHit = false
        //[=whisper5]
        val regex = "\\[=[a-z]{1,5}[1-5]\\]".toRegex()
        regex.findAll(plain).forEach {
            resultLength -= it.value.length
            extras.add(
                FileExtra(
                    it.value,
                    plain[it.range.first - 1].toString(),
                    ""
                )
            )
        }
        //[1s]
        val regex1 = "\\[([0-4]\\.[5]|[1-5])[s]\\]".toRegex()
        regex1.findAll(plain).forEach {
            resultLength -= it.value.length
            extras.add(
                FileExtra(
                    it.value,
                )
            )
        }
        //环境音效
        val soundEffects = mSoundEffectViewModel.mLiveAllSoundEffect.value
        if (soundEffects?.isNotEmpty() == true) {
            for (soundEffect in mSoundEffectViewModel.mLiveAllSoundEffect.value!!) {
                // Each sound effect name builds its own "[name]" tag. Every occurrence reduces the
                // length and is stored with that effect's wav URL.
                val regex = "\\[${soundEffect.name}\\]".toRegex()
                regex.findAll(plain).forEach {
                    val tag = "[${soundEffect.name}]"
                    resultLength -= tag.length
                    extras.add(
                        FileExtra(
                            tag,
                            "",
                            soundEffect.urlwav
                        )
                    )
                }
            }
        }
        //tel号码等
        val regex2 = "\\[=(tel|value|number)\\]".toRegex()
        val matches = "\\d".toRegex()
        val matchesWithDot = "\\.".toRegex()
        val matchesWithNegative = "-".toRegex()
        regex2.findAll(plain).forEach {
            resultLength -= it.value.length
            var temp = ""
            // Reset for every match, so each tag may take at most one decimal point.
            alreadyHit = false
            //获取前面的数字
            for (i in it.range.first - 1 downTo 1) {
                if (matches.matches(plain[i].toString())) {
                    temp += plain[i]
                } else if (matchesWithDot.matches(plain[i].toString()) && !alreadyHit) {
                    alreadyHit = true
                    temp += "."
                } else if (matchesWithNegative.matches(plain[i].toString())) {
                    temp += "-"
                    break
                } else {
                    break
                }
            }
            extras.add(FileExtra(it.value, temp.trim()))
        }
        // The visible length is published to the view model as well as returned.
        viewModel.getPosition().value = resultLength
        return resultLength
    }

    private fun updateVipLabel() {
        // A tag of exactly false hides the VIP label even for non-VIP users. A null tag does not
        // hide it.
        if (getPreferenceStore().isVip || mBinding.menuView.tag == false) {
            mBinding.menuView.setVipLabelVisibility(View.GONE)
        } else {
            mBinding.menuView.setVipLabelVisibility(View.VISIBLE)
        }
    }

    private val extras = hashSetOf<FileExtra>()
    private fun checkProgressState() {
        val currentProgress = mBinding.progressBar.progress
        // At full progress the wave view stops recording. At zero in edit mode the text is
        // scrolled back to the top.
        if (currentProgress >= 100f) {
            mBinding.waveView.stopRecording()
        } else if (currentProgress == 0f && isEditMode) {
            //reset position
            scrollToTop(mBinding.scrollViewRecognize)
        }
    }

    private fun showCancelRecognizeDialog(msg: FileExtItem) {
        lifecycleScope.launch {
            val dialog = cancelRecognizeDialog
            dialog.setTitle(getString(R.string.stop_convert))
                .setContent(getString(R.string.stop_convert_dialog_content))
                .setLeftBtnText(getString(R.string.cancel))
                .setRightBtnText(getString(R.string.stop_convert))
                .setRightBtnColor(R.color.red)
            dialog.setCallback(RecognizeCancelListener(this@AudioReviewActivity, msg))
            dialog.showSafely()
        }

    }
}
