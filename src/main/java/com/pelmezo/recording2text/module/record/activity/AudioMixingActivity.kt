/*
 * Lets the user combine several audio files into one output file. It loads a list of items from a
 * transient use case, shows them in a FileExtAdapter, and builds a combined track on the virtual
 * audio engine of audioPlayer. A second AudioPlayer, playbackController, previews one list item at
 * a time, and most actions pause the mix or stop the preview before starting the other. Item
 * edits, deletions and mode switches all go through buildMixTrack and updateButtons, which rebuild
 * the mix and refresh the controls. The output name is generated at start-up, can be edited in the
 * title field, and is checked against the file database before it is accepted.
 */
package com.pelmezo.recording2text.module.record.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref

import java.util.Date
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.audio.adapter.FileExtAdapter
import com.pelmezo.recording2text.file.batch.FileNameBuilder
import com.pelmezo.recording2text.audio.player.AudioPlayer
import com.pelmezo.recording2text.audio.player.PlaybackListener
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.audio.ActivityHelper
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds
import com.pelmezo.recording2text.feature.audio.millisToSecondsFloat
import com.pelmezo.recording2text.feature.audio.secondsToMillisLong
import com.pelmezo.recording2text.common.keyboard.KeyboardHeightWatcher
import com.pelmezo.recording2text.common.keyboard.SoftKeyboardUtil
import com.pelmezo.recording2text.common.window.WindowUtil
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.AudioMergeFileSelectUseCase
import com.pelmezo.recording2text.data.usecase.ListFileExtItemCase
import com.pelmezo.recording2text.databinding.PlayerControlBinding
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonTabNameClick
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivity
import com.pelmezo.recording2text.module.main.util.AudioMixingModel
import com.pelmezo.recording2text.util.file.getFileExtension
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.setDebouncedClick
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.IntPair
import com.pelmezo.recording2text.view.dialog.ThreeButtonDialog
import com.pelmezo.recording2text.view.edittext.EditTextUtils
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.alvaza.Music
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.Collections
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AudioMixingActivity : Hilt_AudioMixingActivity(), AudioMixingModel.MixingFailListener,
    FileExtAdapter.ItemActionListener {

    /** ViewBinding */
    internal lateinit var mBinding: PlayerControlBinding

    /** 是否正在拖动进度条 */
    private var isSeeking = false

    /** 混音业务逻辑 ViewModel */
    lateinit var viewModel: AudioMixingModel

    /** 当前等待生成波形的文件 */
    private var pendingWaveItem: FileExtItem? = null

    /** 为 true 时忽略单条播放进度回调 */
    private var isItemLoopEnabled = false

    /** 当前正在播放的音频项 */
    private var currentItem: FileExtItem? = null

    /** 单条音频播放控制器 */
    private val playbackController = AudioPlayer()

    /** 混音整体播放器 */
    private val audioPlayer = AudioPlayer()

    /** 混音输出文件 */
    private var destFile = File("")

    /** 输出文件名称 */
    internal var outputName = ""

    /** 已加入混音的音频轨道列表 */
    private val musicList = ArrayList<Music>()

    /** 混音输出标题 */
    private var title = ""

    /**
     * Resource id for the output format. It starts as R.string.undefined, is replaced by the use
     * case's hdn in loadItemsFromCase, and is passed unchanged to viewModel.startMixing.
     */
    private var outputFormat = R.string.undefined

    /** 混音列表适配器 */
    val adapter = FileExtAdapter()

    /** 波形数据 ViewModel */
    internal val waveViewModel: WaveViewModel by viewModels()

    /** 混音文件命名 */
    private val fileNameBuilder: FileNameBuilder by lazy { FileNameBuilder() }

    /** 是否为长音模式 */
    private var isLongMode = true

    /** 混音操作弹窗 */
    private val threeButtonDialog: ThreeButtonDialog by lazy {
        // Created lazily on the first showExitDialog call; its buttons are handled by a
        // DialogButtonHandler bound to this activity.
        ThreeButtonDialog(
            this,
            IntPair(R.string.common_dialog_audio_text_two_ed, R.array.exit_dialog_choices),
            DialogButtonHandler(this)
        )
    }

    /** 切换单条播放时是否暂停混音播放 */
    private var isPlayerReady = true

    /** 删除单条音频 */
    override fun onDeleteRequested(item: FileExtItem) {
        // If the deleted row is the one being previewed, the preview is stopped first so a removed
        // file does not keep playing.
        if (item.isMixingPlaying) {
            playbackController.stop()
        }

        // The mix is paused because buildMixTrack below tears it down and rebuilds it without the
        // removed track.
        if (audioPlayer.isPlaying()) {
            pausePlayback()
        }

        adapter.removeItem(item)
        // Hands the removed item back through transientDataProvider as an
        // AudioMergeFileSelectUseCase created with true.
        transientDataProvider.putUseCase(AudioMergeFileSelectUseCase(item, true))
        // The rebuild recomputes durations and musicList from the remaining rows. updateButtons
        // then disables playback when the list is empty and disables start mixing with fewer than
        // two items.
        buildMixTrack()
        updateButtons()
    }

    override fun onMixingFailed() {
    }

    /** 点击返回按钮：处理退出混音逻辑 */
    override fun onBackPressed() {
        pausePlayback()

        // Setting isMixingPlaying to true forces onPlayToggled into its stop branch, so this call
        // only ever stops the preview and never starts one. The same pattern is used before
        // mixing, before adding files, and in start.
        currentItem?.let {
            it.isMixingPlaying = true
            onPlayToggled(it)
        }

        // bool marks whether any item was edited. It becomes true when an item's range is not the
        // full 0 to 1, or when its volume is not 100; the volume check runs only while bool is
        // still false. For example, two items at volume 100 with ranges 0 to 1 leave bool false.
        var bool = false
        adapter.getData().forEach {
            if ((!bool && it.volume != 100) || it.leftProgress != 0f || it.rightProgress != 1f) {
                bool = true
            }
        }

        // 判断是否显示退出弹窗询问
        if (!bool || adapter.getData().size < 2) {
            // The activity leaves without asking when nothing was edited or fewer than two items
            // are present. Otherwise the exit dialog decides.
            handleBackPressed()
            return
        }
        showExitDialog()
    }

    /** 初始化播放器回调 */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initHdPlayerCallBack() {
        // Listener for the whole-mix player: position updates drive the time text and seek bar,
        // and completion rewinds to the start.
        audioPlayer.setListener(object : PlaybackListener {
            override fun onPrepared() {
            }

            override fun onPosition(position: Float) {
                // While the user drags the seek bar, player updates are ignored so they do not
                // overwrite the dragged position.
                if (isSeeking) return
                updateTimeAndSeek(position)
            }

            override fun onCompletion() {
                resetPlayback()
            }
        })
    }

    /** 批量点击事件绑定 */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListener() {
        // 返回按钮
        mBinding.trimmerControl.backButton.setOnClickListener {
            onBackPressed()
        }

        // 开始混音
        mBinding.startTimeText.setOnClickListener {
            // Before mixing, the mix is paused and any preview is stopped. startMixing runs only
            // when a virtual audio engine exists, and receives the current rows, destFile and
            // outputFormat.
            audioPlayer.getVirtualAudio()?.pause()
            currentItem?.let {
                it.isMixingPlaying = true
                onPlayToggled(it)
            }
            pausePlayback()
            audioPlayer.getVirtualAudio()?.let {
                viewModel.startMixing(this, adapter.getData(), destFile, it, outputFormat)
            }
            // Reports a statistics event built from the file extensions; the name does not change
            // the output file.
            updateMixName(adapter.getData() as MutableList<FileExtItem>)
        }

        // 切换长音模式
        mBinding.nextButton.setOnClickListener {
            // nextButton and endTimeText both select long mode; prevButton and stopButton both
            // select short mode.
            switchToLongMode()
        }

        mBinding.endTimeText.setOnClickListener {
            switchToLongMode()
        }

        // 切换短音模式
        mBinding.prevButton.setOnClickListener {
            switchToShortMode()
        }

        mBinding.stopButton.setOnClickListener {
            switchToShortMode()
        }

        // 重复播放开关
        mBinding.favoriteCheckBox.setOnCheckedChangeListener { _, _ ->
            buildMixTrack()
            // The repeat box decides the timeline length of each track in long mode, so any change
            // rebuilds the mix.
            updateButtons()
        }

        // 进度条拖动监听
        mBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // progress runs from 0 to 100. With progress 25 and a 40 s duration the text
                    // shows 10 s. Only the label follows the drag; the real seek happens on
                    // release.
                    val percent = progress / 100f
                    mBinding.pitchText.text = TimeFormatter.formatDurationSeconds(
                        secondsToMillisLong(percent * audioPlayer.getVirtualAudio()?.getDuration()!!)
                    )
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Blocks onPosition updates until tracking stops.
                isSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeeking = false
                audioPlayer.getVirtualAudio()?.let {
                    // Seeks to the same percentage of the mix duration; for example, progress 50
                    // of a 60 s mix seeks to 30.
                    val progress = seekBar?.progress!!.toFloat()
                    it.seekTo(progress * audioPlayer.getVirtualAudio()?.getDuration()!! / 100f)
                }
                // Calls start again after the seek when the player reports it is playing.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.getVirtualAudio()?.start()
                }
            }
        })

        // 播放 / 暂停混音
        mBinding.actionBar.setOnClickListener {
            start()
        }

        // 跳转添加新音频文件
        mBinding.subtitleText.setOnClickListener {
            // Pauses the mix and stops the preview before leaving. It passes the current title,
            // the mode and the repeat state to the file picker.
            audioPlayer.getVirtualAudio()?.pause()
            currentItem?.let {
                it.isMixingPlaying = true
                onPlayToggled(it)
            }
            ActivityNavigator.openAudioFilesMerge(
                this,
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_MIXING,
                title,
                isLongMode,
                mBinding.favoriteCheckBox.isChecked
            )

            trackHdEventButtonClick(
                this,
                R.string.statistic_audio_mixing,
                R.string.track_event_button_value_audio_mixing_add
            )
        }
    }

    /** 显示退出混音确认弹窗 */
    private fun showExitDialog() {
        showSafely(threeButtonDialog)
    }

    /** 重置播放器状态 */
    private fun resetPlayback() {
        // Rewinds to 0 and shows the play label. pausePlayback shows the continue label instead,
        // so the two states look different.
        audioPlayer.seekTo(0f)
        updateTimeAndSeek(0f)
        audioPlayer.getVirtualAudio()?.pause()
        mBinding.titleText.setText(R.string.audio_mixer_play)
        mBinding.coverImage.setBackgroundResource(R.drawable.hf)
    }

    /** 初始化单条音频播放器监听 */
    private fun initMixPlayerCallback() {
        // Listener for the single-item preview. It keeps the row's playProgress as a fraction of
        // the file and stops at the right edge of the trimmed range.
        playbackController.setListener(object : PlaybackListener {
            override fun onPrepared() {
            }

            override fun onPosition(position: Float) {
                // isItemLoopEnabled is set by onRangeChanged while a locked range is being played,
                // and it suppresses progress tracking here.
                if (isItemLoopEnabled) return
                currentItem?.isMixingPlaying = true
                // Position in seconds is turned into a fraction of the item length in
                // milliseconds. For example, 3 s of a 12000 ms file gives 0.25.
                currentItem?.playProgress = position * 1000f / currentItem?.audioLength!!

                // When playProgress reaches rightProgress, the preview stops and the listener's
                // own onCompletion resets the row to its left edge.
                if (currentItem?.playProgress!! >= currentItem?.rightProgress!!) {
                    playbackController.stop()
                    onCompletion()
                }
                // Redraws only this row; change animations are off, so the frequent updates do not
                // flicker.
                adapter.notifyItemChanged(adapter.getData().indexOf(currentItem))
            }

            override fun onCompletion() {
                currentItem?.isMixingPlaying = false
                currentItem?.let { it.playProgress = it.leftProgress }
                adapter.notifyItemChanged(adapter.getData().indexOf(currentItem))
            }

        })
    }

    /** 切换到长音模式 */
    private fun switchToLongMode() {
        // The guard makes a repeated press of the long-mode buttons a no-op and avoids a needless
        // rebuild.
        if (isLongMode) return
        isLongMode = true
        mBinding.labelText.setTextColor(Color.parseColor("#333333"))
        mBinding.nextButton.setImageResource(R.drawable.ic_dub_next_selected)
        mBinding.stopButton.setImageResource(R.drawable.ic_stop_button_white)
        // Repeat is only meaningful in long mode, so the checkbox is enabled again here.
        mBinding.favoriteCheckBox.setEnabled(true)
        mBinding.favoriteCheckBox.setBackgroundResource(R.drawable.kv)
        buildMixTrack()
        updateButtons()
    }

    /** 触摸事件拦截：点击空白自动关闭键盘 */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the initial press is examined, and only while the title field has focus.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val oldFocus = currentFocus
            // While the title field has focus, a touch outside the title bar hides the keyboard.
            if (mBinding.trimmerControl.inputText.isFocused) {
                if (oldFocus != null
                    && EditTextUtils.isTouchOutside(
                        mBinding.trimmerControl.headerLayout,
                        ev
                    )
                ) {
                    SoftKeyboardUtil.hideKeyboard(this)
                }
            }
        }
        // The event is always passed on, so the touched view still receives it after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 开始 / 暂停混音播放
     */
    private fun start() {
        // Clearing isPlayerReady keeps onPlayToggled from pausing the mix while the preview is
        // stopped. The check that follows then sees the mix's own playing state and toggles it
        // correctly.
        isPlayerReady = false
        currentItem?.let {
            it.isMixingPlaying = true
            onPlayToggled(it)
        }
        isPlayerReady = true
        if (audioPlayer.isPlaying()) {
            pausePlayback()
        } else {
            audioPlayer.getVirtualAudio()?.start()
            mBinding.titleText.setText(R.string.audio_mixer_pause)
            mBinding.coverImage.setBackgroundResource(R.drawable.hg)
            trackHdEventButtonClick(
                this,
                R.string.statistic_audio_mixing,
                R.string.track_event_button_value_audio_mixing_play
            )
        }
    }

    /** 暂停播放 */
    private fun pausePlayback() {
        // Acts only when the engine reports it is playing, so calling this repeatedly does not
        // change the labels.
        if (audioPlayer.getVirtualAudio()?.isPlaying() == true) {
            audioPlayer.getVirtualAudio()?.pause()
            mBinding.coverImage.setBackgroundResource(R.drawable.hf)
            mBinding.titleText.setText(R.string.audio_mixer_continue)
        }
    }

    /**
     * 播放/暂停单个音轨
     */
    override fun onPlayToggled(item: FileExtItem) {
        // Starting or stopping a preview pauses the mix, unless start has cleared isPlayerReady.
        if (isPlayerReady) {
            pausePlayback()
        }
        // The branch depends on the row's flag. A playing row is stopped; any other row stops
        // whichever preview is running and starts itself.
        if (item.isMixingPlaying) {
            playbackController.stop()
            item.isMixingPlaying = false
            adapter.notifyItemChanged(adapter.getData().indexOf(item))
        } else {
            if (playbackController.isPlaying()) {
                playbackController.stop()
                currentItem?.isMixingPlaying = false
                adapter.notifyItemChanged(adapter.getData().indexOf(currentItem))
            }
            // The preview loads the item's file and applies its volume before seeking.
            playbackController.loadMusic(item.filePath)
            playbackController.setMixFactor(item.volume)

            // Resumes from playProgress when it lies inside the trimmed range, otherwise from
            // leftProgress. If the converted length is 20 with a range of 0.2 to 0.8, playProgress
            // 0.5 seeks to 10 and playProgress 0.9 seeks to 4.
            val position = item.playProgress
            val point =
                if (position >= item.leftProgress && position < item.rightProgress)
                    position * millisToSecondsFloat(item.audioLength) else millisToSecondsFloat(item.audioLength) * item.leftProgress
            playbackController.seekTo(point)

            playbackController.play()
            // currentItem stays set after the preview stops; later calls rely on it to stop or
            // update that row.
            currentItem = item
        }
    }

    /** 切换短音模式 */
    private fun switchToShortMode() {
        if (!isLongMode) return
        isLongMode = false
        mBinding.labelText.setTextColor(Color.parseColor("#30333333"))
        mBinding.stopButton.setImageResource(R.drawable.ic_dub_next_selected)
        mBinding.nextButton.setImageResource(R.drawable.ic_stop_button_white)
        // Short mode unchecks and disables repeat, so buildMixTrack ignores it until long mode is
        // selected again.
        mBinding.favoriteCheckBox.isChecked = false
        mBinding.favoriteCheckBox.setEnabled(false)
        mBinding.favoriteCheckBox.setBackgroundResource(R.drawable.ku)
        buildMixTrack()
        updateButtons()
    }

    /**
     * 更新播放进度与进度条
     */
    private fun updateTimeAndSeek(position: Float) {
        // Needs a virtual audio engine because of the !! on its duration. For example, position 15
        // of a 60 s mix gives progress 25.
        mBinding.pitchText.text = TimeFormatter.formatDurationSeconds(secondsToMillisLong(position))
        mBinding.seekBar.progress =
            (position * 100 / audioPlayer.getVirtualAudio()?.getDuration()!!).toInt()
    }

    /** 关闭退出确认弹窗 */
    internal fun showMixingDialog() {
        // Dismisses threeButtonDialog. It is internal so other code in the module can close it.
        dismissSafely(threeButtonDialog)
    }

    /**
     * 上报开始混音统计事件
     */
    private fun updateMixName(list: List<FileExtItem>) {
        // Joins the getFileExtension result of each path with a plus sign, so three rows produce
        // three parts separated by two plus signs.
        var mixTitle = ""
        list.forEach {
            mixTitle += if (mixTitle.isEmpty()) {
                File(it.filePath).getFileExtension()
            } else {
                "+" + File(it.filePath).getFileExtension()
            }
        }
        if (isLongMode) {
            trackHdEventButtonTabNameClick(
                this,
                getString(R.string.statistic_audio_mixing),
                mixTitle,
                getString(R.string.statistic_start_mixing),
                getString(R.string.statistic_mixing_modelong)
            )
        } else {
            trackHdEventButtonTabNameClick(
                this,
                getString(R.string.statistic_audio_mixing),
                mixTitle,
                getString(R.string.statistic_start_mixing),
                getString(R.string.statistic_mixing_modeshort)
            )
        }
    }

    /** 单条音量调节 */
    override fun onVolumeChanged(item: FileExtItem) {
        // Updates every track whose path matches. Two rows using the same file therefore both take
        // this item's volume.
        for (music in musicList) {
            if (music.path == item.filePath) {
                music.setMixFactor(item.volume)
            }
        }

        // Only the currently previewed row also changes the preview volume; other rows take effect
        // on their next preview.
        if (item == currentItem) {
            playbackController.setMixFactor(item.volume)
        }
        trackHdEventButtonClick(
            this,
            R.string.statistic_audio_mixing,
            R.string.track_event_button_value_audio_mixing_sound
        )
    }

    /** 文件名处理 */
    private fun resolveOutputNameFile(name: String) {
        // An empty name is rejected. A name is also rejected when its mp3 path is already recorded
        // in the database, either in the music directory or in the app's files directory.
        var bool = TextUtils.isEmpty(name)
        val mp3Path = StoragePaths.getMusicDir() + File.separator + "$name.mp3"
        if (FileExtItemDbUtil.isFileDbExist(mp3Path)) {
            // The toast is skipped when the existing path is the current destFile, so keeping the
            // current name is rejected silently.
            if (mp3Path != destFile.absolutePath) {
                HdToastManager.showErrorMessage(getString(R.string.existing_file_names))
            }
            bool = true
        }

        val internalPath = filesDir.toString() + File.separator + "$name.mp3"
        if (FileExtItemDbUtil.isFileDbExist(internalPath)) {
            if (internalPath != destFile.absolutePath) {
                HdToastManager.showErrorMessage(getString(R.string.existing_file_names))
            }
            bool = true
        }

        if (bool) {
            // A rejected name restores the last accepted title in the field.
            mBinding.trimmerControl.inputText.setText(title)
            return
        }

        // The accepted title is read from the field, not from the name argument. destFile is
        // renamed by a literal first-occurrence replacement of its base name, so mix1.mp3 with
        // title song becomes song.mp3 in the same folder.
        title = mBinding.trimmerControl.inputText.text.toString()
        mBinding.trimmerControl.inputText.hint = title
        destFile =
            File(destFile.parentFile, destFile.name.replaceFirst(destFile.nameWithoutExtension, title))
    }

    /**
     * 音频范围调节（裁剪）
     */
    override fun onRangeChanged(item: FileExtItem, isLocked: Boolean, isPlaying: Boolean) {
        // Progress tracking in the preview listener is paused only while a locked range is
        // playing.
        isItemLoopEnabled = isLocked && isPlaying

        if (!isLocked) {
            if (playbackController.isPlaying() && isPlaying) {
                // After an unlocked range change, a running preview jumps to the new left edge,
                // computed as leftProgress times the preview duration.
                playbackController.seekTo((item.leftProgress * playbackController.getDuration()))
                playbackController.play()
            }

            buildMixTrack()
            trackHdEventButtonClick(
                this,
                R.string.statistic_audio_mixing,
                R.string.track_event_button_value_audio_mixing_seek
            )
        }
    }

    /** 构建混音轨道 */
    private fun buildMixTrack() {
        // The player is stopped, musicList is cleared and the engine is reset so that tracks from
        // the previous build do not accumulate.
        pausePlayback()
        musicList.clear()
        audioPlayer.stop()

        val virtualAudio = audioPlayer.getVirtualAudio()
        virtualAudio?.reset()

        // sameDuration ends as the shortest trimmed length and longestDuration as the longest; the
        // first item seeds both. Trimmed lengths 10, 30 and 20 give 10 and 30.
        var sameDuration = 0f
        var longestDuration = 0f
        adapter.getData().forEach {
            val duration = it.rightProgress - it.leftProgress
            if (sameDuration == 0f)
                sameDuration = it.audioLength * floatMillisToSeconds(duration)

            if (longestDuration == 0f)
                longestDuration = it.audioLength * floatMillisToSeconds(duration)

            if (longestDuration < it.audioLength * floatMillisToSeconds(duration))
                longestDuration = it.audioLength * floatMillisToSeconds(duration)

            if (sameDuration > it.audioLength * floatMillisToSeconds(duration))
                sameDuration = it.audioLength * floatMillisToSeconds(duration)
        }

        adapter.getData().forEach {
            // Items with no length are left out of the mix.
            if (it.audioLength > 0) {
                val music = audioPlayer.getVirtualAudio()?.createMusic(it.filePath)
                if (music != null) {
                    music.setMixFactor(it.volume)
                    // The source range cuts each file between its left and right fractions of the
                    // converted length.
                    music.setTimeRange(
                        it.leftProgress * millisToSecondsFloat(it.audioLength),
                        it.rightProgress * millisToSecondsFloat(it.audioLength)
                    )
                    // In long mode with repeat, every track spans longestDuration. In long mode
                    // without repeat, each track spans its own trimmed length. In short mode,
                    // every track is cut to sameDuration. For lengths 10 and 30 this gives 30 and
                    // 30, 10 and 30, or 10 and 10.
                    if (isLongMode) {
                        if (mBinding.favoriteCheckBox.isChecked) {
                            // This statistics event fires once per track on every rebuild while
                            // repeat is checked.
                            trackHdEventButtonClick(
                                this,
                                R.string.statistic_audio_mixing,
                                R.string.track_event_button_value_audio_mixing_repeat
                            )
                            music.setTimelineRange(0f, longestDuration)
                        } else {
                            music.setTimelineRange(
                                0f,
                                (it.rightProgress - it.leftProgress) * millisToSecondsFloat(it.audioLength)
                            )
                        }
                    } else {
                        music.setTimelineRange(0f, sameDuration)
                    }

                    try {
                        // A track enters musicList only after addMusic returns, so volume changes
                        // only reach tracks that are in the mix.
                        audioPlayer.getVirtualAudio()?.addMusic(music)
                        musicList.add(music)
                    } catch (e: Exception) {
                    }
                }
            }
        }

        // The total time shown matches the mode: the longest track in long mode, the shortest in
        // short mode.
        if (isLongMode) {
            mBinding.speedText.text = TimeFormatter.formatDurationSeconds(secondsToMillisLong(longestDuration))
        } else {
            mBinding.speedText.text = TimeFormatter.formatDurationSeconds(secondsToMillisLong(sameDuration))
        }
        mBinding.seekBar.progress = 0

        mBinding.pitchText.text = TimeFormatter.formatDurationSeconds(0)
        mBinding.titleText.setText(R.string.audio_mixer_play)
        // The engine is built only after all tracks are added; playback controls use it
        // afterwards.
        audioPlayer.getVirtualAudio()?.build()
    }

    /** 初始化标题栏 */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        // The default name is 混音 followed by the current date in yyMMdd form, made unique by
        // createUniqueMp3File.
        lifecycleScope.launch {
            destFile =
                fileNameBuilder.createUniqueMp3File("混音" + SimpleDateFormat("yyMMdd", Locale.getDefault()).format(Date(System.currentTimeMillis())))
            val name = intent.getStringExtra("fileName")
            // A non-empty fileName extra replaces the generated base name while keeping its folder
            // and extension.
            if (name != null && name.isNotEmpty()) {
                destFile =
                    File(destFile.parentFile, destFile.name.replaceFirst(destFile.nameWithoutExtension, name))
            }
            title = destFile.nameWithoutExtension
            mBinding.trimmerControl.inputText.setText(title)
            mBinding.trimmerControl.inputText.hint = title

            // The field starts read-only with the edit icon visible; focusTitleEdit unlocks it.
            EditTextUtils.setReadOnlyMode(mBinding.trimmerControl.inputText, true)
            mBinding.trimmerControl.micButton.visibility = View.VISIBLE
            mBinding.trimmerControl.micButton.setImageResource(R.drawable.ic_edit)

            mBinding.trimmerControl.inputText.isFocusable = true
            EditTextUtils.setFocusEnabled(mBinding.trimmerControl.inputText, false)

            mBinding.trimmerControl.inputText.addTextChangedListener(FileNameTextWatcher(this@AudioMixingActivity))

            // Gaining focus moves the cursor to the end. Losing focus validates outputName through
            // resolveOutputNameFile and locks the field again.
            mBinding.trimmerControl.inputText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    mBinding.trimmerControl.inputText.setSelection(
                        mBinding.trimmerControl.inputText.text.toString().length
                    )
                } else {
                    mBinding.trimmerControl.micButton.visibility = View.VISIBLE
                    resolveOutputNameFile(outputName)
                    EditTextUtils.setReadOnlyMode(mBinding.trimmerControl.inputText, true)
                }
            }
        }

        // Tapping either the edit icon or the field enters edit mode.
        mBinding.trimmerControl.micButton.setDebouncedClick {
            focusTitleEdit()
        }
        mBinding.trimmerControl.inputText.setDebouncedClick {
            focusTitleEdit()
        }
    }

    /**
     * 编辑模式
     */
    private fun focusTitleEdit() {
        // Order matters: focus is enabled and the field made writable before requestFocus,
        // otherwise the request has nothing to focus and the keyboard opens with no target.
        EditTextUtils.setFocusEnabled(
            mBinding.trimmerControl.inputText,
            true
        )
        mBinding.trimmerControl.micButton.visibility = View.GONE
        EditTextUtils.setReadOnlyMode(
            mBinding.trimmerControl.inputText,
            false
        )
        mBinding.trimmerControl.inputText.requestFocus()
        SoftKeyboardUtil.showKeyboardAsync(this, mBinding.trimmerControl.inputText)
    }

    /** 软键盘显示/隐藏监听 */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerSoftKeyBoardChange() {
        KeyboardHeightWatcher.attach(this, object : KeyboardHeightWatcher.KeyboardListener {
            override fun onKeyboardShown(height: Int) {
            }

            // When the keyboard hides, focus is disabled on the title field.
            override fun onKeyboardHidden(oldHeight: Int) {
                EditTextUtils.setFocusEnabled(
                    mBinding.trimmerControl.inputText,
                    false
                )
            }
        })
    }

    override fun handleBackPressed() {
        // Runs the base handling and then finishes through ActivityHelper.
        super.handleBackPressed()
        ActivityHelper.finishActivity(this)
    }

    fun openAudioReview(item: AudioReviewArgItem) {
        // Closes this screen before opening the main screen with the review item.
        ActivityHelper.finishActivity(this)
        ActivityNavigator.openMainWithArgs(this, item)
    }

    /** 列表为空更新界面显示 */
    private fun updateEmptyState() {
        // With no rows, the list is hidden and the empty text and no-data image are shown.
        if (adapter.itemCount <= 0) {
            mBinding.endText.visibility = View.VISIBLE
            mBinding.recyclerView
.visibility = View.GONE
            mBinding.coverImage.setImageResource(R.drawable.img_collection)
            mBinding.tempoText.setText(R.string.mainpage_no_data)
        } else {
            mBinding.endText.visibility = View.GONE
            mBinding.recyclerView
.visibility = View.VISIBLE
        }

        // The cover frame is shown only while there are fewer than three rows.
        if (adapter.itemCount >= 3) {
            mBinding.coverFrame.visibility = View.GONE
        } else {
            mBinding.coverFrame.visibility = View.VISIBLE
        }
    }

    /**
     * 从 UseCase 加载混音列表到 adapter
     */
    private fun loadItemsFromCase() {
        // The use case is taken once, so returning to this method later finds nothing unless a new
        // one was put.
        if (transientDataProvider.hasUseCase(ListFileExtItemCase::class.java)) {
            val useCase = transientDataProvider.takeUseCase(ListFileExtItemCase::class.java)
            useCase?.let {
                outputFormat = it.hdn
                adapter.setItemClickListener(this)
                // Rows are registered for callbacks before the list is filled; waveform loading
                // then starts for rows without wave data.
                adapter.updateItems(it.list as ArrayList<FileExtItem>)
                loadPendingWaveList()
                // Long mode is the default. Because isLongMode starts true, switchToShortMode
                // passes its guard and does the rebuild itself.
                if (intent.getBooleanExtra("isLongModeChecked", true)) {
                    if (
                        intent.getBooleanExtra(
                            "isRepeatChecked",
                            false
                        )
                    ) mBinding.favoriteCheckBox.isChecked = true
                    buildMixTrack()
                    updateButtons()
                } else {
                    switchToShortMode()
                }
            }
        }
    }

    /**
     * 加载等待生成波形数据的文件
     */
    private fun loadPendingWaveList() {
        // Picks the first row without wave data; only one row waits at a time.
        var bool = false
        adapter.getData().forEach {
            if (it.waveList == null && !bool) {
                pendingWaveItem = it
                bool = true
            }
        }

        val item = pendingWaveItem ?: return

        val dataPath: String = item.filePath
        lifecycleScope.launch {
            // The path is wrapped in a Ref.ObjectRef and handed, together with this activity, to
            // WaveScheduleCoroutine inside lifecycleScope.
            WaveScheduleCoroutine(Ref.ObjectRef<String?>().apply { element = dataPath }, this@AudioMixingActivity)
        }
    }

    /**
     * 更新按钮与进度条状态
     */
    private fun updateButtons() {
        // Starting a mix needs at least two rows.
        mBinding.startTimeText.isEnabled = adapter.itemCount > 1
        mBinding.titleText.setText(R.string.audio_mixer_play)
        // An empty list disables play and seek and dims the seek bar to 30 percent.
        if (adapter.getData().isEmpty()) {
            mBinding.actionBar.isEnabled = false
            mBinding.seekBar.isEnabled = false
            mBinding.seekBar.alpha = 0.3f
            mBinding.coverImage.setBackgroundResource(R.drawable.hh)
            mBinding.titleText.setTextColor(Color.parseColor("#301675FE"))
        } else {
            mBinding.actionBar.isEnabled = true
            mBinding.seekBar.isEnabled = true
            mBinding.seekBar.alpha = 1f
            mBinding.coverImage.setBackgroundResource(R.drawable.hf)
            mBinding.titleText.setTextColor(Color.parseColor("#1675FE"))
        }
        updateEmptyState()
    }

    /**
     * Activity创建时
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on while the activity's window is shown.
        WindowUtil.keepScreenOn(window)
        mBinding = PlayerControlBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.recyclerView
.adapter = adapter

        (mBinding.recyclerView
.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        initMixPlayerCallback()

        // Each wave result applies to pendingWaveItem. It then clears that item and asks for the
        // next, so rows are filled one after another.
        waveViewModel.waveData.observe(this) {
            pendingWaveItem?.also { pending ->
                val wavePosition = adapter.getData().indexOf(pending)
                // A row deleted while its waveform was loading is skipped, but the chain still
                // continues.
                if (wavePosition != -1) {
                    // A non-positive zoom is replaced by the largest wave value; for example,
                    // values 3, 9 and 5 give 9.
                    if (it.zoom <= 0f) {
                        it.zoom = Collections.max(it.waveList).toFloat()
                    }
                    pending.waveList = it.waveList
                    pending.maxV = it.zoom
                    adapter.notifyItemChanged(wavePosition)
                }
                pendingWaveItem = null
                loadPendingWaveList()
            }
        }

        loadItemsFromCase()
    }

    /**
     * Activity销毁时释放播放器资源
     */
    override fun onDestroy() {
        // Both players are stopped before the base teardown.
        audioPlayer.stop()
        playbackController.stop()
        super.onDestroy()
    }

    /**
     * Activity暂停时暂停所有音频
     */
    override fun onPause() {
        super.onPause()
        // Leaving the screen pauses the mix and stops any preview so that no audio continues in
        // the background.
        pausePlayback()

        if (currentItem?.isMixingPlaying == true) {
            playbackController.stop()
            currentItem?.isMixingPlaying = false
            adapter.notifyItemChanged(adapter.getData().indexOf(currentItem))
        }
    }
}
