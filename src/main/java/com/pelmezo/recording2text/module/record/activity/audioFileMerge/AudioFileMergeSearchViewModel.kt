/*
 * Searches stored audio files by keyword for a merge screen, lets the user play and seek them in a
 * list, and hands control back when leaving. At creation, a merge-list use case found in the
 * dispatcher seeds the adapter's selected items. A query goes to the database, is narrowed to
 * items whose file name contains the keyword, and then either fills the adapter or sets an
 * empty-list hint. Audio controller events update each item's playing flag and position and
 * refresh the adapter, and leaving stores an update use case and posts a finish-activity event.
 */
package com.pelmezo.recording2text.module.record.activity.audioFileMerge

import io.reactivex.Observable
import io.reactivex.ObservableSource
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.audio.adapter.FilesMergeAdapter
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.TransientMergeListUseCase
import com.pelmezo.recording2text.data.usecase.UpdateFileMergeUseCase
import com.pelmezo.recording2text.feature.audio.AudioController
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import com.pelmezo.recording2text.provider.eventbus.events.FinishActivityEvent
import com.pelmezo.recording2text.view.search.SearchView
import java.io.File

class AudioFileMergeSearchViewModel(
    private val eventBus: EventBusProvider,
    val adapter: FilesMergeAdapter,
    private val transientDataProvider: UseCaseDispatcher
) : BaseViewModel() {
    val status = MutableLiveData<Int>()
    private var transientMergeList: TransientMergeListUseCase? = null

    val progress = MutableLiveData<Int>()

    /**
     * Holds a string resource id, starting with the search prompt; onSearchResult sets 0 when
     * there are matches.
     */
    val emptyHint = MutableLiveData(R.string.audio_files_empty_hint_start_search)

    val searchListener = object : SearchView.SearchCallback {
        override fun onFocused() {}
        override fun onSearch(data: String) {
            // Empty queries are ignored, so the list and hint keep whatever the last search
            // produced.
            if (data.isNotEmpty()) {
                searchFiles(data)
            }
        }

        override fun onClear() {}
        override fun onAutoSearch(s: String) {}
    }

    val clickListener = View.OnClickListener { v: View ->
        onClickMerge(
            v
        )
    }
    private val audioPlayer = AudioController()

    private fun searchFiles(keyword: String) {
        val allFiles = FileExtItemDbUtil.searchAllFilesByKeyword(keyword)
        // The database result is narrowed by file name before it reaches onSearchResult; the
        // subscription is registered through addDisposable.
        val disposable = allFiles.flatMap { all ->
            filterByName(
                keyword,
                all
            )
        }
            .subscribe { items: List<FileExtItem> -> onSearchResult(keyword, items) }
        addDisposable(disposable)
    }

    private fun onSearchResult(keyword: String, items: List<FileExtItem>) {
        if (!items.isEmpty()) {
            emptyHint.setValue(0)
            // The cast holds for this path because filterByName always emits an ArrayList.
            adapter.setItemsWithKeyword(keyword, items as ArrayList<FileExtItem>)
        } else {
            emptyHint.setValue(R.string.audio_page_file_no_match)
        }
    }

    private fun filterByName(
        keyword: String,
        allFiles: List<FileExtItem>
    ): ObservableSource<List<FileExtItem>> {
        val matchFiles: MutableList<FileExtItem> = ArrayList<FileExtItem>()
        for (file in allFiles) {
            val filePath = file.filePath
            val file2 = File(filePath)
            val fileName = file2.name
            // Only the last path segment is matched, case-sensitively: keyword "rec" matches
            // /a/rec1.mp3 but not /rec/a.mp3 or /a/Rec1.mp3.
            if (fileName.contains(keyword)) {
                matchFiles.add(file)
            }
        }
        return Observable.just<List<FileExtItem>>(matchFiles)
    }

    private fun seekPlayback(item: FileExtItem?, progress: Int) {
        val duration: Long = item!!.audioLength
        // progress is a percentage of audioLength, read as milliseconds: a length of 120000 and
        // progress 25 give 30000, so the seek is to 30.0 seconds.
        val progressLong = duration * progress / 100
        val progressSeconds = progressLong / 1000.0
        audioPlayer!!.seek(progressSeconds.toFloat())
    }

    private fun onClickMerge(v: View) {
        // A merge click leaves the screen the same way as back; the Boolean result is not used.
        onBackPress()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerEvent() {
        audioPlayer.setListener(object : AudioController.PlaybackListener {
            override fun onItemPrepared(fileItem: FileExtItem, pos: Int) {
                fileItem.setPlaying(true)
                adapter.notifyDataSetChanged()
            }

            override fun onItemProgress(fileItem: FileExtItem, curPos: Long, pos: Int) {
                // Only refresh the row once playback has moved by more than 500 ms
                if (Math.abs(curPos - fileItem.getCurPos()) > 500) {
                    // curPos is stored only when the row is refreshed, so the 500 ms check
                    // compares against the last refreshed position, not the last reported one.
                    fileItem.curPos = curPos
                    adapter.notifyItemChanged(pos, fileItem)
                }
            }

            override fun onItemFinished(fileItem: FileExtItem, pos: Int) {
                fileItem.setPlaying(false)
                adapter.notifyDataSetChanged()
            }
        })

        adapter.setOnSeekListener { fileItem: FileExtItem, progress: Int -> seekPlayback(fileItem, progress) }
        // Clicking the playing item stops it. If another item is playing, it is stopped before
        // this one starts; otherwise this one just starts.
        adapter.setOnItemClickListener { fileItem: FileExtItem, pos: Int ->
            if (fileItem.isPlaying()) {
                audioPlayer!!.onPlaybackCompleted()
            } else if (audioPlayer!!.isPlaying()) {
                audioPlayer.onPlaybackCompleted()
                audioPlayer.play(fileItem, pos)
            } else {
                audioPlayer.play(fileItem, pos)
            }
        }
    }

    override fun onBackPress(): Boolean {
        // The update use case is put in the dispatcher before the finish event is posted.
        transientDataProvider.putUseCase(UpdateFileMergeUseCase())
        val event = FinishActivityEvent(this)
        event.self()
        eventBus.postFinishActivity(event)

        return false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // The use case is taken only if the dispatcher reports one, so transientMergeList stays
        // null otherwise.
        if (transientDataProvider.hasUseCase(TransientMergeListUseCase::class.java)) {
            transientMergeList = transientDataProvider.takeUseCase(
                TransientMergeListUseCase::class.java
            )
        }

        if (transientMergeList != null) {
            val selectList = transientMergeList!!.selectList
            // A null selection leaves the adapter's current selection as it is.
            if (selectList != null) {
                adapter.selectedItems = selectList
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Pausing stops playback and clears the current item's playing flag, so no row still shows
        // as playing when the screen returns.
        audioPlayer!!.onPlaybackCompleted()
        val fileItem = audioPlayer.currentItem
        if (fileItem != null) {
            fileItem.isPlaying = false
        }
        adapter.notifyDataSetChanged()
    }
}
