/*
 * Keeps the time tags (flags) of one audio recording for a dialog: it loads them from a JSON text
 * file, then lets the user add, rename, delete and seek to them. onCreate consumes a
 * FrameFlagUseCase that supplies the current position, the file item and the tag path, then builds
 * item view models from the file through applyTagList. tagList is the working list: every change
 * is copied into tagAdapterData, written back with FileDataWriter.saveToText and published as a
 * RefreshTagUseCase. Until onCreate has run, curPos stays 0 and audioInfoItem is null, so onAddTag
 * cannot derive a tag path.
 */
package com.pelmezo.recording2text.view.progressbar.frameFlagDialog

import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.recorder.AudioConfig2
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.FlagTimeSeekUseCase
import com.pelmezo.recording2text.data.usecase.FrameFlagUseCase
import com.pelmezo.recording2text.data.usecase.RefreshTagUseCase
import com.pelmezo.recording2text.data.usecase.ShowFlagEditUseCase
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import com.pelmezo.recording2text.provider.eventbus.events.DialogEvent
import com.pelmezo.recording2text.ui.bean.TimeTag
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.ResourceUtils
import com.pelmezo.recording2text.util.file.FileDataWriter
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.dialog.RenameFolderDialog
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.util.ArrayList
import java.util.LinkedList
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FrameFlagViewModel(
    private val transientDataProvider: UseCaseDispatcher,
    private val eventBusProvider: EventBusProvider,
    private val resourceProvider: ResourceProvider
) : BaseViewModel() {

    /**
     * Stays null until onCreate reads it from the use case, or until onAddTag derives it when the
     * first tag is added.
     */
    private var tagPath: String? = null
    /**
     * Set by editTag; the rename listener from getTagEditCallback applies the new title to this
     * item.
     */
    private var selectedItem: FrameFlagItemViewModel? = null
    private var tagJob: Job? = null
    private var audioInfoItem: FileExtItem? = null

    /**
     * Playback position in the units onAddTag turns into milliseconds by multiplying by 100.
     */
    var curPos: Long = 0
    val isEmptyState = ObservableBoolean()
    val refreshSubject: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()
    /**
     * onAddTag inserts at the index from findTagInsertIndex, which assumes the list is in
     * ascending time order.
     */
    val tagList: LinkedList<FrameFlagItemViewModel> = LinkedList()
    val tagAdapterData: FlagItemAdapter = FlagItemAdapter()

    /**
     * Formats milliseconds as HH:MM:SS, with hours wrapping modulo 24; 3,725,000 ms gives h=1,
     * m=2, s=5, so "01:02:05", and 25 hours prints as "01:00:00".
     */
    private fun formatTime(timeMs: Long): String {
        val result = StringBuffer("")
        val by: Long = 1000
        val bm = by * 60
        val bh = bm * 60

        val h = (timeMs % (bh * 24) / bh)
        if (h < 10) {
            result.append("0$h:")
        } else {
            result.append("$h:")
        }

        val m = (timeMs % bh / bm)
        if (m < 10) {
            result.append("0$m:")
        } else {
            result.append("$m:")
        }

        val s = (timeMs % bm / by)
        if (s < 10) {
            result.append("0$s")
        } else {
            result.append("$s")
        }

        return result.toString()
    }

    private fun getTagText(item: FrameFlagItemViewModel): String {
        return item.title.get() ?: ""
    }

    /**
     * Converts tagList to TimeTag records for saving and broadcasting, skipping items whose
     * position is -1; index holds the item's position value, not its place in the list.
     */
    private fun buildTagItems(): List<TimeTag> {
        val result = mutableListOf<TimeTag>()
        tagList.filter { it.position != -1 }.forEach {
            result.add(
                TimeTag(
                    index = it.position,
                    info = getTagText(it)
                )
            )
        }
        return result
    }

    /**
     * Called after each list change so the bound empty view follows the list.
     */
    private fun updateEmptyState(tagList: LinkedList<FrameFlagItemViewModel>) {
        if (tagList.isNotEmpty()) {
            isEmptyState.set(false)
        } else {
            isEmptyState.set(true)
        }
    }

    /**
     * Tags must be at least one second apart: 5000 and 5999 count as near, while 5000 and 6000 do
     * not.
     */
    private fun isTagNearTime(other: FrameFlagItemViewModel, time: Long): Boolean {
        return abs(other.time - time) < 1000L
    }

    /**
     * Rebuilds tagList and the adapter from saved records, in the order the file holds them.
     */
    private fun applyTagList(list: List<TimeTag>) {
        tagList.clear()
        list.forEach {
            val tagItem = FrameFlagItemViewModel()
            tagItem.position = it.index
            tagItem.title.set(it.info)
            // The time is derived from the index; if the rate were 10, index 50 would give 50 *
            // (1000 / 10) = 5000 ms.
            tagItem.time = it.index * (1000 / AudioConfig2.getNotificationsPerSecond()).toLong()
            val timeStr =
                formatTime(it.index * (1000 / AudioConfig2.getNotificationsPerSecond()).toLong())
            // A record with saved time text keeps that text and its timestamp; otherwise the
            // subtitle and time both come from the index.
            if (TextUtils.isEmpty(it.time)) {
                tagItem.subtitle.set(timeStr)
            } else {
                tagItem.subtitle.set(it.time)
                tagItem.time = it.timestamp
            }
            tagList.add(tagItem)
        }

        tagAdapterData.replaceItems(tagList)
        updateEmptyState(tagList)
    }

    private fun saveTagsToFile() {
        // Fire-and-forget: callers don't wait, and tagList is read when the coroutine runs rather
        // than when this is called.
        GlobalScope.launch {
            FileDataWriter.saveToText(buildTagItems(), tagPath)
        }
    }

    // Returns the insertion index for a tag at the given time, or -1 if it is too close to an existing tag.
    suspend fun findTagInsertIndex(
        tagItems: ArrayList<FrameFlagItemViewModel>,
        time: Long
    ): Int =
        withContext(Dispatchers.IO) {
            // An empty list accepts the tag at 0; a single item puts the tag before it (0) or
            // after it (1) only when they are at least 1000 ms apart.
            var result = -1
            if (tagItems.size == 0) result = 0
            if (tagItems.size == 1) {
                when {
                    tagItems[0].time >= (time + 1000) -> result = 0
                    tagItems[0].time <= (time - 1000) -> result = 1
                }
            }

            // Walks adjacent pairs; any tag within a second forces -1. Example with items at 2000
            // and 5000: time 3500 fits between them and gives 1, and time 8000 gives 2.
            var index = 0
            while (index < tagItems.size) {
                if (isTagNearTime(tagItems[index], time)) {
                    result = -1
                    break
                }
                if (index > 0) {
                    when {
                        // The new time falls before the previous item, so it is inserted ahead of
                        // it.
                        time + 1000 <= tagItems[index - 1].time -> {
                            result = index - 1
                            break
                        }
                        // The new time fits in the gap between the previous item and this one,
                        // with a second of room on each side.
                        tagItems[index - 1].time + 1000 <= time && time + 1000 <= tagItems[index].time -> {
                            result = index
                            break
                        }
                        // No break here, so later pairs can still refine the index; after the last
                        // item this leaves the append position.
                        tagItems[index].time + 1000 <= time -> {
                            result = index + 1
                        }
                        else -> {
                            result = -1
                        }
                    }
                }
                index++
            }
            result
        }

    fun deleteTag(item: FrameFlagItemViewModel) {
        val dialogEvent = DialogEvent(this)
        dialogEvent.setContent(resourceProvider.getString(R.string.delete_this_tag))
        dialogEvent.setCallback(object : OkCancelDialog.Callback {
            override fun onLeftButtonClick() {
            }

            // The left button cancels and does nothing; the right button removes the tag from the
            // list and the adapter, saves the file and publishes the new list.
            override fun onRightButtonClick() {
                tagList.remove(item)
                tagAdapterData.removeItem(item)
                saveTagsToFile()
                updateEmptyState(tagList)
                transientDataProvider.putUseCase(RefreshTagUseCase(buildTagItems()))
            }
        })
        eventBusProvider.postDialog(dialogEvent)

        // Tracked when the dialog is shown, whatever the user then chooses.
        trackHdEventButtonClick(
            R.string.page_show_audio_tag,
            R.string.tracking_tab_button_click_long,
            R.string.tracking_action_button_click_long_delete
        )
    }

    fun editTag(itemViewModel: FrameFlagItemViewModel) {
        selectedItem = itemViewModel
        // A null title still opens the editor, with an empty string.
        if (itemViewModel.title.get() == null) {
            transientDataProvider.putUseCase(ShowFlagEditUseCase(""))
        }
        itemViewModel.title.get()?.run {
            transientDataProvider.putUseCase(ShowFlagEditUseCase(this))
        }
        trackHdEventButtonClick(
            R.string.page_show_audio_tag,
            R.string.tracking_tab_button_click_long,
            R.string.tracking_action_button_click_long_rename
        )
    }

    fun getTagEditCallback(): RenameFolderDialog.OnRenameListener {
        // Sets the new title on the shared item object, so tagList sees the change too; the
        // adapter row is refreshed and the file is saved.
        return RenameFolderDialog.OnRenameListener {
            selectedItem?.run {
                val index = tagList.indexOf(this)
                tagList[index] = this
                this.title.set(it)
                tagAdapterData.updateItem(this)
                saveTagsToFile()
            }
        }
    }

    fun emitRefresh() {
        // BehaviorSubject replays this latest value to observers that subscribe later.
        refreshSubject.onNext(true)
    }

    fun onAddTag() {
        Logger.logVerbose("FrameFlagViewModel", "onAddTag:" + curPos)

        // Caps tags at 99, counting only items whose position is not -1.
        if (buildTagItems().size >= 99) {
            HdToastManager.showResMessage(R.string.tag_limit_num_hint)
            return
        }

        // Runs on Main, while the overlap search moves to IO inside findTagInsertIndex.
        tagJob = GlobalScope.launch(Dispatchers.Main) {
            // The search works on a snapshot copy, so it never iterates the live list.
            val filteredTagList = ArrayList<FrameFlagItemViewModel>(tagList)
            // curPos 37 gives 37 * 1000 / 10 = 3700 ms; position stores the raw curPos.
            val timePos = curPos * 1000 / 10
            val index = findTagInsertIndex(filteredTagList, timePos)

            Logger.logVerbose("FrameFlagViewModel", "index：$index")

            // -1 means the new tag is within a second of an existing one.
            if (index < 0) {
                HdToastManager.showResMessage(R.string.menu_add_flag_current_pos_tips)
            } else {
                val tagItem = FrameFlagItemViewModel()
                tagItem.time = timePos
                tagItem.position = curPos.toInt()
                tagItem.subtitle.set(formatTime(timePos))
                tagList.add(index, tagItem)
                tagAdapterData.replaceItems(tagList)

                // The path is derived when the first tag is added: tag dir + separator +
                // tag_name_format text + base name + ".txt", where "/x/meeting.mp3" contributes
                // "meeting". It is then stored on the file item and updated.
                if (TextUtils.isEmpty(tagPath)) {
                    audioInfoItem?.filePath?.let {
                        val etFileName = File(it).nameWithoutExtension
                        tagPath =
                            (StoragePaths.getAudioTrackTagDir() + File.separator
                                    + ResourceUtils.getStringById(R.string.tag_name_format)
                                    + etFileName + ".txt")
                        audioInfoItem?.tagPath = tagPath!!
                        audioInfoItem?.let { update(it) }
                    }
                }
                // Written here, after the path has been set, rather than through saveTagsToFile.
                FileDataWriter.saveToText(buildTagItems(), tagPath)

                updateEmptyState(tagList)
                transientDataProvider.putUseCase(RefreshTagUseCase(buildTagItems()))
            }
        }
    }

    fun seekToTag(item: FrameFlagItemViewModel) {
        // A time of -1 means the tag has no time, so no seek is issued.
        if (item.time != -1L) {
            refreshSubject.onNext(true)
            // Converts milliseconds to seconds, so 3700 becomes 3.7f.
            transientDataProvider.putUseCase(FlagTimeSeekUseCase(item.time / 1000f))
        }

        trackHdEventButtonClick(
            R.string.page_show_audio_tag,
            R.string.tracking_tab_button_click_long,
            R.string.tracking_action_button_click_long_jump
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        tagAdapterData.setViewModel(this)

        // takeUseCase consumes the handed-over data; without it nothing loads and the empty state
        // is left unset.
        if (transientDataProvider.hasUseCase(FrameFlagUseCase::class.java)) {
            transientDataProvider.takeUseCase(FrameFlagUseCase::class.java)?.let {
                curPos = it.curPos
                audioInfoItem = it.audioInfoItem
                tagPath = it.audioInfoItem.audioInfoItem.tagPath
                viewModelScope.launch(Dispatchers.Main) {
                    val list = withContext(Dispatchers.IO) {
                        // A missing or unparsable file gives null, as does JSON text of "null".
                        try {
                            Gson().fromJson<List<TimeTag>>(
                                FileDataWriter.readText(tagPath),
                                object : TypeToken<List<TimeTag>>() {}.type
                            )
                        } catch (ignore: Exception) {
                            null
                        }
                    }
                    list?.let {
                        applyTagList(it)
                    }

                    // When nothing loads, the list stays empty and the empty view is shown.
                    list ?: run {
                        isEmptyState.set(true)
                    }
                }
            }
        }
    }
}
