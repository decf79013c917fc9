package com.pelmezo.recording2text.module.record.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.keyboard.KeyboardHeightWatcher
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.RecordActivityBinding
import com.pelmezo.recording2text.media.audio.data.AudioRepository
import com.pelmezo.recording2text.ui.common.listener.OnLanguageSelectedListener
import com.pelmezo.recording2text.module.record.dialog.CopyResultSelectDialog
import com.pelmezo.recording2text.util.file.isNonEmptyFile
import com.pelmezo.recording2text.util.file.readName
import com.pelmezo.recording2text.view.dialog.GoogleShareSelectDialog
import com.pelmezo.recording2text.view.edittext.EditTextUtils
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AudioReviewActivity : BaseActivity(),
    CompoundButton.OnCheckedChangeListener,
    OnLanguageSelectedListener,
    CopyResultSelectDialog.CopyResultCallback,
    VoiceLineWaveView.FlingListener,
    GoogleShareSelectDialog.ShareMenuCallback {
    private val bindingLazy = lazy { RecordActivityBinding.inflate(layoutInflater) }

    /**
     * The provider is asked only on first access to viewModel, not at construction.
     */
    private val fifthViewModel = lazy { ViewModelProvider(this)[AudioReviewViewModel::class.java] }
    private val viewModel: AudioReviewViewModel
        get() = fifthViewModel.value

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var audioRepository: AudioRepository

    private var file: FileExtItem? = null

    private var isPause = false
    private var audioTextContent: String? = null
    private var audioTitle: String? = null
    private var audioHint: String? = null

    /**
     * Runs on the ON_CREATE event; lifecycleScope cancels the launched work when the activity is
     * destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        log("initTitleBar ")
        lifecycleScope.launch {
            // Text, title and hint are filled only for a non-empty file; otherwise the field is
            // left as it is.
            if (getAudioFile().isNonEmptyFile()) {
                audioTextContent = getAudioFile().readText()
                val titleEdit = mBinding.playerBar.titleEdit
                titleEdit.setText(getTitleText())
                titleEdit.hint = getTitleText()
            }
            EditTextUtils.setInputEnabled(mBinding.playerBar.titleEdit, true)
            mBinding.playerBar.clearButton.visibility = View.VISIBLE
            mBinding.playerBar.clearButton.setImageResource(R.drawable.translate_edit)
            mBinding.playerBar.titleEdit.isFocusable = true
            // This saves whatever the field holds after the file read; if the file was empty, the
            // field keeps its current text.
            saveTitle(mBinding.playerBar.titleEdit.text.toString())
            EditTextUtils.setInputActive(mBinding.playerBar.titleEdit, false)
            mBinding.playerBar.titleEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            mBinding.playerBar.titleEdit.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Places the cursor after the last character when editing starts.
                    mBinding.playerBar.titleEdit.setSelection(mBinding.playerBar.titleEdit.text.toString().length)
                } else {
                    mBinding.playerBar.clearButton.visibility = View.VISIBLE
                    if (isRecognizeAllowed()) {
                        startRecognition()
                    }
                    EditTextUtils.setInputEnabled(mBinding.playerBar.titleEdit, true)
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTranslateView() {
        log("initTranslateView ")
        lifecycleScope.launch {
            mBinding.detailScroll.isVerticalScrollBarEnabled = true
            viewModel.userName.value = readName(getAudioFilePath())
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerSoftKeyBoardChange() {
        log("listenerSoftKeyBoardChange ")
        KeyboardHeightWatcher.attach(this, object : KeyboardHeightWatcher.KeyboardListener {
            // The button row, side bar and menu are hidden while the keyboard is up, to leave room
            // for typing.
            override fun onKeyboardShown(keyboardHeight: Int) {
                mBinding.buttonRow.visibility = View.GONE
                mBinding.sideBar.visibility = View.GONE
                mBinding.menuLayout.visibility = View.GONE
            }

            override fun onKeyboardHidden(keyboardHeight: Int) {
                EditTextUtils.setInputActive(mBinding.playerBar.titleEdit, false)
                // In full-screen mode the button row and menu stay hidden, but the side bar is
                // always restored.
                if (!viewModel.isFullScreen) {
                    mBinding.buttonRow.visibility = View.VISIBLE
                    mBinding.menuLayout.visibility = View.VISIBLE
                }
                mBinding.sideBar.visibility = View.VISIBLE
            }
        })
    }
}
