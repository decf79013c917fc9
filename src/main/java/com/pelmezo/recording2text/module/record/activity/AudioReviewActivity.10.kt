package com.pelmezo.recording2text.module.record.activity

import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.databinding.RecordActivityBinding
import com.pelmezo.recording2text.ui.common.listener.OnLanguageSelectedListener
import com.pelmezo.recording2text.module.record.dialog.AudioSpeedSetDialog
import com.pelmezo.recording2text.module.record.dialog.CopyResultSelectDialog
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.util.touch.setClickWithTrigger
import com.pelmezo.recording2text.util.touch.setDebouncedClick
import com.pelmezo.recording2text.view.dialog.GoogleShareSelectDialog
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AudioReviewActivity : BaseVipActivity(),
    CompoundButton.OnCheckedChangeListener,
    OnLanguageSelectedListener,
    CopyResultSelectDialog.CopyResultCallback,
    VoiceLineWaveView.FlingListener,
    GoogleShareSelectDialog.ShareMenuCallback {

    /**
     * Lazy so that inflation waits until layoutInflater is usable, not at construction.
     */
    private val bindingLazy: Lazy<RecordActivityBinding> = lazy { RecordActivityBinding.inflate(layoutInflater) }
    private val firstViewModel: Lazy<TranscriptionViewModel> = viewModels()
    private val secondViewModel: Lazy<VipViewModel> = viewModels()
    private val thirdViewModel: RecordingPlaybackViewModel by viewModels()
    private val fourthViewModel: UserViewModel by viewModels()
    private val fifthViewModel: AudioFileVipViewModel by viewModels()
    private val soundEffectViewModel: SoundEffectViewModel by viewModels()
    private var speedSetDialog: AudioSpeedSetDialog? = null
    private var audioFileItem: FileExtItem? = null
    private var filePath: String? = null
    private var outputPath: String? = null

/**
 * Registers every click handler once, on the ON_CREATE event.
 */
@OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListeners() {
        // Runs on the lifecycle scope, so this block is cancelled with the activity.
        lifecycleScope.launch {
            showMessageFor("initClickListeners ")
            mBinding.titleBar.btnTitleBarBack.setDebouncedClick {
                finish()
            }

            mBinding.menuView.setOnClickListener { view ->
                handleViewClick(view)
            }

            mBinding.btnConvertClose.setDebouncedClick {
                finish()
            }

            mBinding.btnRecordAndTranslating.setDebouncedClick {
                mBinding.waveformView.reset()
            }

            mBinding.effectMenu.setOnClickListener { view ->
                handleEffectMenuClick(view)
            }

            mBinding.menuCut.setDebouncedClick {
                showVipDialog(VipBuyType.TRIM)
            }
            mBinding.footerLayout.setClickWithTrigger(200L) {
                showVipDialog(VipBuyType.LANGUAGE)
            }

            mBinding.headerLayout.setClickWithTrigger(200L) {
                SettingsDialog.show(supportFragmentManager, this@AudioReviewActivity, lifecycle)
            }

            mBinding.shareMenu.setOnClickListener { view ->
                handleShareMenuClick(view)
            }
            mBinding.ivCancelTranslate.setDebouncedClick {
                mBinding.loadingContainer.visibility = View.VISIBLE
                mBinding.normalContainer.visibility = View.GONE
            }
            mBinding.layoutFlagManager.setDebouncedClick {
                showVipDialog(VipBuyType.LANGUAGE)
            }
            mBinding.layoutNonVip.setDebouncedClick {
                showVipDialog(VipBuyType.TIME)
            }
            mBinding.layoutVipEmpty.setDebouncedClick {
                showVipDialog(VipBuyType.TIME)
            }
            // Swaps the name display for the editable field.
            mBinding.titleBar.btnEdit.setDebouncedClick {
                mBinding.editRecognizeResult.visibility = View.VISIBLE
                mBinding.audioNameDisplay.visibility = View.GONE
                mBinding.checkPlayFullScreen.visibility = View.VISIBLE
            }
            mBinding.btnToEdit.setDebouncedClick {
                // Read the cursor before setText, because replacing the text resets the selection.
                val cursorPosition = mBinding.editRecognizeResult.selectionStart
                mBinding.editRecognizeResult.setText(fifthViewModel.currentFileItem.fileName)
                // selectionStart can be -1 with no selection, and the new name may be shorter than
                // the old cursor. setSelection throws outside 0..length, so clamp into that range.
                val resultSize = cursorPosition.coerceAtLeast(0).coerceAtMost(mBinding.editRecognizeResult.text?.length?:0)
                mBinding.editRecognizeResult.setSelection(resultSize)
                mBinding.editRecognizeResult.visibility = View.GONE
                mBinding.audioNameDisplay.visibility = View.VISIBLE
            }
            // Switches the screen into trim-range mode. It hides the edit and action areas and
            // shows the trim, confirm and cancel controls.
            mBinding.checkPlayFullScreen.setDebouncedClick {
                mBinding.waveformView.setEditMode(true)
                it.visibility = View.INVISIBLE
                mBinding.titleBar.btnEdit.visibility = View.INVISIBLE
                mBinding.editRecognizeResult.visibility = View.GONE
                mBinding.smartActionsScrollView.visibility = View.GONE
                mBinding.actionila.visibility = View.GONE
                mBinding.footerLayout.visibility = View.INVISIBLE
                mBinding.audioNameDisplay.visibility = View.VISIBLE
                mBinding.menuCut.visibility = View.VISIBLE
                mBinding.btnToEdit.visibility = View.VISIBLE
                mBinding.btnCancel.visibility = View.VISIBLE
                mBinding.titleBar.txtTitle.text = "设置剪辑范围"
            }
            mBinding.editRecognizeResult.setDebouncedClick {
               mBinding.smartActionsScrollView.visibility = View.GONE
            }

            mBinding.btnFullScreen.setDebouncedClick {
                // A missing speed or pitch falls back to 1.0, which is normal playback and 0
                // semitones.
                val speedMode = thirdViewModel.speedLiveData.value ?: 1.0f
                val pitch: Float = thirdViewModel.pitchLiveData.value ?: 1.0f
                // Converts the pitch ratio to semitones at 12 per octave step of 1.0. For example,
                // 1.5 gives 6 and 1.25 gives 3. toInt() truncates toward zero, so 0.9 gives -1.2
                // and becomes -1.
                val semiTones: Float = (pitch - 1) * 12
                SaveEffectDialog(speedMode, thirdViewModel.currentEffect, semiTones.toInt()).show(supportFragmentManager, "SaveEffectDialog")
            }
        }
    }

}
