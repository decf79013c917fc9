/*
 * Backs the multiple-audio import list. It builds item view models from a one-shot
 * AllAudioImportUseCase, tracks how many items are checked, previews files through one shared
 * AudioPlayer and hands the checked files to ImportAudioModel. Item clicks are checked against
 * size and duration limits: rejected files are offered to AutoSplitModel, and expanding a new item
 * is refused once five are checked. Toasts, dialogs and closing the screen are posted on the event
 * bus for the activity to show. Both models are lateinit and must be assigned before any click or
 * import, and the lifecycle hooks load data on create, pause on pause and release the player on
 * destroy.
 */
package com.pelmezo.recording2text.module.file.activity.importMultiple

import android.widget.SeekBar
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.audio.adapter.ImportMultipleAdapter
import com.pelmezo.recording2text.audio.player.AudioPlayer
import com.pelmezo.recording2text.audio.player.PlaybackListener
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.usecase.AllAudioImportUseCase
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.module.main.util.AutoSplitModel
import com.pelmezo.recording2text.module.main.util.ImportAudioModel
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import com.pelmezo.recording2text.provider.eventbus.events.DialogEvent
import com.pelmezo.recording2text.provider.eventbus.events.FinishActivityEvent
import com.pelmezo.recording2text.provider.eventbus.events.ToastEvent
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.support.file.model.scan.FileInfo
import com.pelmezo.recording2text.util.file.isSizeAndDurationAllowed
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ImportMultipleViewModel @Inject constructor(
    private val eventBusProvider: EventBusProvider,
    private val resourceProvider: ResourceProvider,
    private val transientDataProvider: UseCaseDispatcher
) : BaseViewModel() {

    private val messagePrefus =
        MutableLiveData<String>()

    val messageLiveData =
        MutableLiveData<String>()
    val hasImportedItems = ObservableBoolean(false)
    val countText = ObservableField<String>()
    /**
     * Adapter holding the item view models; checked items are read from it and the current playing
     * item is set on it.
     */
    val itemList = ImportMultipleAdapter()


    /**
     * Destination path taken from the use case; it stays null if no non-empty use case was loaded,
     * and it is passed to both import and auto-split.
     */
    private var savePath: String? = null
    /**
     * Item whose preview was tapped last; the completion callback uses it to clear its selection.
     */
    var currentItemViewModel: ImportItemViewModel? = null
        private set
    /**
     * One player serves all items, so starting a preview stops the previous one; it is set to null
     * on destroy, which is why every access uses ?.
     */
    var audioPlayer: AudioPlayer? = AudioPlayer()
        private set
    /**
     * One-second position ticker for the current preview; it is disposed and replaced each time
     * playback starts.
     */
    var disposable: Disposable? = null

    lateinit var mImportAudioModel: ImportAudioModel
    lateinit var mAutoSplitModel: AutoSplitModel

    private fun loadAllAudios(aaiuc: AllAudioImportUseCase?) {
        // A null use case or an empty list leaves the adapter and savePath unchanged.
        aaiuc?.let {
            val list = mutableListOf<ImportItemViewModel>()
            if (it.mutableList.isNotEmpty()) {
                it.mutableList.forEach {
                    ImportItemViewModel(
                        it.clone() as FileInfo,
                        resourceProvider
                    ).run {
                        loadFileInfo() // 加载FileInfo
                        list.add(this)
                    }

                }
                itemList.setItems(list)
                savePath = aaiuc.mSavePath
            }
        }
    }

    /**
     * 监听 media player 回调
     *
     */
    private fun observePlayer() {
        // Only completion is handled: the last previewed item is deselected and passed back to the
        // adapter's selectItem.
        audioPlayer?.setListener(object : PlaybackListener {
            override fun onPrepared() {}

            override fun onPosition(seconds: Float) {}

            override fun onCompletion() {
                currentItemViewModel?.apply {
                    this.updateSelection(false)
                    itemList.selectItem(this)
                }
            }
        })
    }

    /**
     * 导入所有选择文件
     *
     */
    fun importAll() {
        // The checked items are read once, so the statistic count and the imported files come from
        // the same list.
        val checkedList = itemList.getCheckedItems()
        trackHdEventButtonClick(
            AppContext.getContext().getString(R.string.statistic_import_external),
            checkedList.size.toString(),
            AppContext.getContext()
                .getString(R.string.statistic_import_all)
        )
        // Paths become Files inside viewModelScope, so the work is cancelled with the view model;
        // startImport receives savePath, which may be null.
        viewModelScope.launch {
            val ms = ArrayList<File>()
            checkedList.forEach {
                ms.add(File(it.path))
            }
            mImportAudioModel.startImport(savePath, ms)
        }
    }

    /**
     * 关闭导入界面
     *
     */
    fun sendCloseEvent() {
        eventBusProvider.postFinishActivity(
            FinishActivityEvent(
                this
            )
        )
    }

    /**
     * 点击item
     *
     * @param itemViewModel
     */
    fun onItemClick(itemViewModel: ImportItemViewModel) {

        // The count before the click decides whether another item may be expanded.
        val checkedList = itemList.getCheckedItems()

        val file = File(itemViewModel.item.path)

        // 校验文件是否支持
        var hasChecked = !file.isSizeAndDurationAllowed(itemViewModel.item.checksum)

        // There are three cases. An allowed file toggles its expanded state if fewer than five
        // items are checked or it is already expanded, so collapsing is always possible. A
        // rejected file opens a dialog. An allowed file with five or more checked shows a toast.
        // For example, with five checked, tapping a collapsed allowed item shows the toast, while
        // tapping an expanded one collapses it.
        if (!hasChecked && (checkedList.size < 5 || itemViewModel.expanded.get())) {
            itemViewModel.expanded.set(!itemViewModel.expanded.get())

        } else if (hasChecked) {
            eventBusProvider.postDialog(DialogEvent(this).apply {
                setContent(resourceProvider.getString(R.string.media_operate_not_support))
                setRightButtonText(resourceProvider.getString(R.string.dialog_delete_text_1_button_ok))
                setLeftButtonText(resourceProvider.getString(R.string.media_check_full_length))
                setCallback(object : OkCancelDialog.Callback {
                    override fun onRightButtonClick() {
                        // The right button hands the rejected file and savePath to auto-split; its
                        // output reaches the activity through fileLiveData.
                        mAutoSplitModel.autoSplitAudio(
                            file,
                            savePath
                        )
                    }

                    override fun onLeftButtonClick() {
                    }
                })
            })
        } else {
            eventBusProvider.postToast(
                ToastEvent(this).setMessage(resourceProvider.getString(R.string.toast_multiple_audio_max_5))
            )
        }

        // Checked items are re-read after the click, so the count text and hasImportedItems follow
        // the new state; for example, 0 checked sets hasImportedItems to false.
        val newCheckedList = itemList.getCheckedItems()

        countText.set(
            resourceProvider.getFormattedString(
                R.string.multiple_import_select_count,
                newCheckedList.size
            )
        )

        if (newCheckedList.size > 0) {
            hasImportedItems.set(true)
        } else {
            hasImportedItems.set(false)
        }
    }



    /**
     * 点击播放按钮
     *
     * @param itemViewModel
     */
    fun onItemPlayClick(itemViewModel: ImportItemViewModel) {
        // The player is stopped and reloaded with this item's path on every tap, in both branches
        // below.
        audioPlayer?.stop()
        audioPlayer?.loadMusic(itemViewModel.item.path)

        // Here isChecked marks the playing item: a playing item is paused, deselected and its
        // ticker disposed; otherwise playback starts and a new ticker begins.
        if (itemViewModel.item.isChecked) {
            audioPlayer?.pause()
            itemViewModel.updateSelection(false)
            disposable?.dispose()
        } else {
            itemViewModel.updateSelection(true)
            audioPlayer?.let { player ->
                player.play()
                disposable?.dispose()
                // Every second the player position, in seconds, is stored as milliseconds (2.5 s
                // becomes 2500) and the progress is refreshed; the ticker disposes itself once
                // position reaches duration.
                disposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                    .subscribe {
                        itemViewModel.item.position =
                            (player.getPosition() * 1000.0).toLong()
                        itemViewModel.updateProgress()
                        if (player.getPosition() >= player.getDuration()) {
                            disposable?.dispose()
                        }
                    }
            }
        }
        // The tapped item becomes current in both branches, so completion later deselects it.
        currentItemViewModel = itemViewModel
        itemList.selectItem(itemViewModel)
    }

    /**
     * seekbar进度监听
     *
     * @param itemViewModel
     */
    fun createSeekBarListener(itemViewModel: ImportItemViewModel): SeekBar.OnSeekBarChangeListener {
        return object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only user drags during playback seek; programmatic progress changes are ignored.
                if (fromUser && audioPlayer?.isPlaying() == true) {
                    // Progress is taken as a percentage of checksum and converted to seconds:
                    // checksum 60000 at progress 50 gives 60000*50/100/1000.0 = 30.0.
                    audioPlayer?.seekTo((itemViewModel.item.checksum * progress / 100 / 1000.0).toFloat())
                    itemViewModel.updateProgress()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // The adapter gets its reference to this view model before any items are loaded.
        itemList.setViewModel(this)

        // 更新所有选择文件
        if (transientDataProvider.hasUseCase(
                AllAudioImportUseCase::class.java
            )
        ) {
            loadAllAudios(
                transientDataProvider.takeUseCase(
                    AllAudioImportUseCase::class.java
                )
            )
        }
        countText.set(
            resourceProvider.getFormattedString(
                R.string.multiple_import_select_count,
                0
            )
        )
        // The completion listener is attached once, to the player created with this view model.
        observePlayer()

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // After the player is nulled, every later ?. call on audioPlayer does nothing.
        disposable?.dispose()
        audioPlayer?.stop()
        audioPlayer = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Pausing does not dispose the ticker.
        audioPlayer?.pause()
    }
}
