package com.pelmezo.recording2text.module.record.activity

import android.graphics.Color
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.RecordActivityBinding
import com.pelmezo.recording2text.function.db.utils.ext.isCloseTs
import com.pelmezo.recording2text.function.db.utils.ext.isRecognizing
import com.pelmezo.recording2text.function.db.utils.ext.setRecognizeLanguage
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.media.common.language.trackLanguageSelected
import com.pelmezo.recording2text.ui.common.listener.OnLanguageSelectedListener
import com.pelmezo.recording2text.module.record.dialog.CopyResultSelectDialog
import com.pelmezo.recording2text.net.NetworkUtils
import com.pelmezo.recording2text.util.DensityUtils
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.FileDataWriter
import com.pelmezo.recording2text.util.file.isSizeWithinLimit
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.GoogleShareSelectDialog
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.progressbar.ProgressDialogB
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.io.File

@AndroidEntryPoint
class AudioReviewActivity : Hilt_AudioReviewActivity(), CompoundButton.OnCheckedChangeListener,
    OnLanguageSelectedListener, CopyResultSelectDialog.CopyResultCallback,
    VoiceLineWaveView.FlingListener, GoogleShareSelectDialog.ShareMenuCallback {
    private lateinit var mBinding: RecordActivityBinding
    lateinit var progressDialog: ProgressDialogB
    private lateinit var mFileExtItem: FileExtItem
    private val audioReviewViewModel: AudioReviewViewModel by viewModels()
    private var filePath: String = ""
    private var audioHint: String = ""
    private var recognizeLanguage: EnRecognizeLanguage? = null
    private val recognizeLanguageDialog by lazy {
        RecognizeLanguageSelectGoogleDialog.newInstance()
    }
    private val deleteConfirmDialog: OkCancelDialog by lazy {
        OkCancelDialog.newInstance(this)
    }

    /**
     * Checks the file size, then the network rule, before sending the item for recognition with
     * the chosen language.
     */
    private fun startRecognition() {
        // A file over the size limit has to be cut before it can be recognized
        if (!isSizeWithinLimit(File(filePath))) {
            deleteConfirmDialog.setContent(getString(2131822106))
                .setLeftBtnText(getString(R.string.cancel))
                .setRightBtnText(getString(R.string.btn_to_cut)).show(object :
                    OkCancelDialog.Callback {
                    override fun onRightButtonClick() {
                        goToCut()
                    }

                    // Cancel only closes the dialog; recognition is not started for an oversized
                    // file.
                    override fun onLeftButtonClick() {
                    }
                })
            return
        }
        // With Wi-Fi only on and no Wi-Fi connection, recognition does not start and no message is
        // shown; the toast below only covers the case with no network at all.
        if (cacheManager.isWifiOnly()) {
            if (NetworkUtils.isWifiConnected(this)) {
                // Order matters: the empty view is hidden and the progress dialog shown before the
                // request starts, so that dialog can cancel it.
                showEmptyRecognizeView(false)
                showOnRecognizeDialog(mFileExtItem)
                audioToSrtRequest.startRecognition(mFileExtItem, recognizeLanguage)
            }
        } else {
            if (NetworkUtils.isNetworkAvailable()) {
                showEmptyRecognizeView(false)
                showOnRecognizeDialog(mFileExtItem)
                audioToSrtRequest.startRecognition(mFileExtItem, recognizeLanguage)
            } else {
                HdToastManager.showFilteredMessage(getString(2131821911))
            }
        }
    }

    private fun enterFullScreen() {
        val isFullScreen = audioReviewViewModel.isFullScreen()
        // When the view model reports not full screen, the menus, wave view and buttons are shown
        // and the back icon hidden; the other branch does the reverse.
        if (!isFullScreen) {
            trackTask(this, 2131822448)
            mBinding.timeLayout.setBackgroundColor(Color.parseColor("#F6F9FD"))
            mBinding.menuLayout.visibility = View.VISIBLE
            mBinding.headerLayout.visibility = (View.VISIBLE)
            mBinding.effectLayout.visibility = View.VISIBLE
            mBinding.mainLayout.visibility = View.VISIBLE
            mBinding.waveView.visibility = (View.VISIBLE)
            mBinding.buttonRow.visibility = (View.VISIBLE)
            mBinding.backIcon.visibility = View.GONE
            mBinding.sideBar.setBackgroundColor(Color.TRANSPARENT)
            mBinding.divider.visibility = (View.GONE)
            mBinding.separator.visibility = (View.GONE)
            mBinding.bottomLayout.setBackgroundResource(2131099676)
            mBinding.sideBar.setPadding(
                DensityUtils.dp2px(12f),
                DensityUtils.dp2px(8f),
                DensityUtils.dp2px(12f),
                DensityUtils.dp2px(8f)
            )
        } else {
            trackTask(this, 2131822447)
            mBinding.timeLayout.setBackgroundColor(Color.WHITE)
            mBinding.menuLayout.visibility = View.GONE
            mBinding.headerLayout.visibility = (View.GONE)
            mBinding.effectLayout.visibility = (View.GONE)
            mBinding.waveView.visibility = (View.GONE)
            mBinding.mainLayout.visibility = (View.GONE)
            mBinding.buttonRow.visibility = (View.GONE)
            mBinding.backIcon.visibility = (View.VISIBLE)
            mBinding.sideBar.setBackgroundColor(Color.WHITE)
            mBinding.divider.visibility = (View.VISIBLE)
            mBinding.separator.visibility = (View.VISIBLE)
            mBinding.bottomLayout.setBackgroundResource(2131099983)
            // The larger bottom padding of 42dp applies only in this branch; the other uses 8dp on
            // top and bottom.
            mBinding.sideBar.setPadding(
                DensityUtils.dp2px(12f),
                DensityUtils.dp2px(8f),
                DensityUtils.dp2px(12f),
                DensityUtils.dp2px(42f)
            )
        }
    }

    private fun showEmptyRecognizeView(isRecognizeEmpty: Boolean) {
        // While the item is recognizing, both bottom bars stay hidden whatever the flag says, and
        // the export-mode choice below is skipped.
        if (mFileExtItem.isRecognizing) {
            Logger.logWtf("AudioReviewActivity", "showEmptyRecognizeView isRecognizing")
            mBinding.effectMenu.tag = true
            mBinding.bottomBar.visibility = View.GONE
            mBinding.exportLayout.visibility = View.GONE
            updateRecognizeText(isRecognizeEmpty)
            return
        }

        Logger.logWtf("AudioReviewActivity", "showEmptyRecognizeView isRecognizeEmpty:$isRecognizeEmpty")
        if (isRecognizeEmpty) {
            mBinding.effectMenu.tag = true
            if (preferenceStore.isExportMode()) {
                mBinding.bottomBar.visibility = View.GONE
                mBinding.exportLayout.visibility = View.VISIBLE
            } else {
                mBinding.bottomBar.visibility = View.VISIBLE
                mBinding.exportLayout.visibility = View.GONE
            }
        } else {
            mBinding.playerBar.playIcon.setImageResource(2131231522)
            mBinding.toolLayout.visibility = View.GONE
            mBinding.bottomBar.visibility = View.GONE
            mBinding.exportLayout.visibility = View.GONE
            mBinding.effectMenu.tag = true
        }
        updateRecognizeText(isRecognizeEmpty)
    }

    /**
     * Shows the formatted hint in userName, or hides the speed layout and empties userName.
     */
    private fun updateRecognizeText(clearHint: Boolean) {
        // The hint counts as empty when no text is held or the item reports isCloseTs, so the
        // speed layout stays hidden in either case.
        var empty = audioHint.isEmpty() || mFileExtItem.isCloseTs
        // Clearing also resets the stored hint, so later calls without the flag stay empty until
        // audioHint is set again.
        if (clearHint) {
            empty = true
            audioHint = ""
        }
        if (empty) {
            mBinding.speedLayout.visibility = View.GONE
            audioReviewViewModel.userName.setText("")
        } else {
            mBinding.speedLayout.visibility = (View.VISIBLE)
            audioReviewViewModel.userName.setText(FileDataWriter.format(audioHint))
            mBinding.loadingAnimation.visibility = View.GONE
        }
    }

    private fun showOnRecognizeDialog(fileExtItem: FileExtItem) {
        lifecycleScope.launch {
            // The dialog is shown only once, but the title is refreshed on every call so a
            // repeated start updates it in place.
            if (!audioRecognizeDialog.isShowing()) {
                audioRecognizeDialog.show(2131822492, object : OnDialogAdapter() {
                    // Pausing the dialog cancels the request for the same item that was passed in.
                    override fun onPause() {
                        audioToSrtRequest.cancel(fileExtItem)
                    }
                })
            }
            audioRecognizeDialog.setTitle(recognizeDialogTitle + "")
        }
    }

    private fun showRecognizeLanguageSelectGoogleDialog(fileExtItem: FileExtItem) {
        Logger.logWtf("AudioReviewActivity", "showRecognizeLanguageSelectGoogleDialog ")
        if (isActivityAlive(this)) {
            recognizeLanguageDialog.also {
                // Dismissing first keeps the shared lazy dialog from being shown twice when this
                // is called again.
                dismissSafely(it)
                (it.mLiveRecognizeLanguage).observe(this) { language ->
                    Logger.logWtf("AudioReviewActivity", "showRecognizeLanguageSelectGoogleDialog $language")
                    setSourceLanguage(language)
                    // The language is saved on the item before onRecognizeLanguageChanged runs, so
                    // that handler sees the new value.
                    fileExtItem.setRecognizeLanguage(language).update()
                    trackLanguageSelected(this, language)
                    onRecognizeLanguageChanged()
                }
                showSafely(it)
            }
        }
    }

}
