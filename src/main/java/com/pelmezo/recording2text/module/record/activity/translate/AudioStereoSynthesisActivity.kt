package com.pelmezo.recording2text.module.record.activity.translate

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvaza.BaseVirtual
import com.alvaza.VirtualAudio
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.audio.adapter.FileExtAdapter
import com.pelmezo.recording2text.common.keyboard.KeyboardHeightWatcher
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.ListFileExtItemCase
import com.pelmezo.recording2text.databinding.PlayerControlBinding
import com.pelmezo.recording2text.file.batch.FileNameBuilder
import com.pelmezo.recording2text.media.openMainWithArgs
import com.pelmezo.recording2text.module.main.util.AudioStereoSyntheisiModel
import com.pelmezo.recording2text.module.record.activity.WaveViewModel
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.IntPair
import com.pelmezo.recording2text.view.dialog.ThreeButtonDialog
import com.pelmezo.recording2text.view.edittext.EditTextUtils
import com.pelmezo.recording2text.view.toast.HdToastManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.io.File
import javax.inject.Inject
import kotlin.jvm.internal.Ref

/**
 * 立体声合成: two audio files become the left and the right channel of one stereo file. The two
 * files come from the merge screen's selection; the order can be swapped, the output named, and
 * the result opens in the library.
 */
@AndroidEntryPoint
class AudioStereoSynthesisActivity : Hilt_AudioStereoSynthesisActivity(), AudioStereoSyntheisiModel.MixingFailCallback {

    @Inject
    lateinit var viewModel: AudioStereoSyntheisiModel

    lateinit var mBinding: PlayerControlBinding

    val waveViewModel: WaveViewModel by viewModels()

    /** The output name typed in the title box; applied when synthesis starts. */
    var pendingTitle: String = ""

    private val adapter = FileExtAdapter()

    private var files: List<FileExtItem> = emptyList()

    private val fileNameBuilder by lazy { WaveViewModelCreator() }

    private val exitDialog: ThreeButtonDialog by lazy {
        ThreeButtonDialog(this, IntPair(R.string.common_dialog_audio_text_two_ed, R.array.exit_dialog_choices), DialogButtonHandler(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mBinding = PlayerControlBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter
        // The two files chosen on the merge screen: the first is the left channel, the second the right.
        transientDataProvider.takeUseCase(ListFileExtItemCase::class.java)?.let { files = it.list.take(2) }
        adapter.updateItems(ArrayList(files))
        super.onCreate(savedInstanceState)
    }

    /** Loads the waveform of each file as it is shown. */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initHdPlayerCallBack() {
        for (file in files) {
            lifecycleScope.launch { WaveScheduleCoroutine(Ref.ObjectRef<String?>().apply { element = file.filePath }, this@AudioStereoSynthesisActivity).invoke(this) }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        val name = intent.getStringExtra("fileName")
        pendingTitle = if (name.isNullOrEmpty()) fileNameBuilder.createUniqueMp3File("立体声合成").nameWithoutExtension else File(name).nameWithoutExtension
        mBinding.trimmerControl.inputText.setText(pendingTitle)
        mBinding.trimmerControl.inputText.addTextChangedListener(FileNameTextWatcher(this))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerSoftKeyBoardChange() {
        KeyboardHeightWatcher.attach(this, object : KeyboardHeightWatcher.KeyboardListener {
            override fun onKeyboardShown(height: Int) {}

            // Hiding the keyboard ends title editing.
            override fun onKeyboardHidden(oldHeight: Int) {
                EditTextUtils.setFocusEnabled(mBinding.trimmerControl.inputText, false)
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListener() {
        mBinding.trimmerControl.backButton.setOnClickListener { onBackPressed() }
        // the mixer's layout shows its mode mark there; on this screen the button swaps the channels
        mBinding.nextButton.setImageResource(R.drawable.record_art_swap)
        mBinding.nextButton.setOnClickListener { onChannelSwapRequested() }
        mBinding.subtitleText.setOnClickListener { synthesize() }
    }

    /** Starts the export: left file on channel 1, right file on channel 2. */
    fun synthesize() {
        if (files.size < 2) {
            HdToastManager.showErrorMessage(getString(R.string.audio_stereo_synthesis_two_files))
            return
        }
        val destFile = File(File(files[0].filePath).parentFile, "$pendingTitle.mp3")
        val virtualAudio = VirtualAudio(this)
        files.forEachIndexed { index, item ->
            val music = BaseVirtual.createMusic(item.filePath)
            // Both files start together, each on its own channel.
            music.setTimelineRange(0f, music.duration)
            music.selectChannel(index + 1)
            virtualAudio.addMusic(music)
        }
        virtualAudio.build()
        viewModel.doStereoSYnthesis(this, files, destFile, virtualAudio, R.string.audio_stereo_synthesis)
    }

    /** Swaps the left and right channel. */
    fun onChannelSwapRequested() {
        files = files.reversed()
        adapter.updateItems(ArrayList(files))
    }

    fun openReview(item: AudioReviewArgItem) {
        openMainWithArgs(this, item)
        finish()
    }

    override fun onFail() {
        HdToastManager.showErrorMessage(getString(R.string.audio_stereo_synthesis_fail))
    }

    /** Closes the exit dialog (its third button). */
    fun showDialog() {
        dismissSafely(exitDialog)
    }

    override fun onBackPressed() {
        if (files.size >= 2) showSafely(exitDialog) else handleBackPressed()
    }
}
