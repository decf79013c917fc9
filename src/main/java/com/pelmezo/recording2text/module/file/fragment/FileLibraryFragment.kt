/*
 * Lists audio files stored by the app, filters them by a search keyword, sorts them by a saved
 * preference, and lets the user preview or pick one. loadFileList runs the database query on the
 * IO dispatcher and replaces the contents of fileItems. sortFileItems then reorders that same list
 * in place, and the adapter and empty-state views are updated. The adapter reports item and play
 * clicks back to this fragment, and AudioController's playback callbacks set each row's playing
 * state and progress. selectType must be read from arguments before setupRecyclerView builds the
 * adapter, because the adapter receives it at construction.
 */
package com.pelmezo.recording2text.module.file.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.audio.adapter.AudioFileAdapter2
import com.pelmezo.recording2text.callback2.FileSourceListener
import com.pelmezo.recording2text.data.enums.EnFileSource
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.SearchViewBinding
import com.pelmezo.recording2text.feature.audio.AudioController
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.base.fragment.BaseFragment
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivity
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.pelmezo.recording2text.module.file.activity.SelectLocalBgAudioActivity
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog.SortStyle
import com.pelmezo.recording2text.module.main.util.FileIdComparator
import com.pelmezo.recording2text.module.main.util.FileIdDescComparator
import com.pelmezo.recording2text.module.main.util.FileNameComparator
import com.pelmezo.recording2text.module.main.util.FileNameDescComparator
import com.pelmezo.recording2text.module.main.util.FileSizeComparator
import com.pelmezo.recording2text.module.main.util.FileSizeDescComparator
import com.pelmezo.recording2text.module.main.util.sort.ListSorter
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.util.ClickThrottle
import com.pelmezo.recording2text.util.collection.ListUtils
import com.pelmezo.recording2text.tracking.trackFileLibraryButtons
import com.pelmezo.recording2text.tracking.trackFileLibraryTask
import com.pelmezo.recording2text.util.file.isMissingOrEmpty
import com.pelmezo.recording2text.view.search.SearchView
import com.pelmezo.recording2text.view.toast.HdToastManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileLibraryFragment: BaseFragment(), SearchView.SearchCallback, AudioFileAdapter2.OnAudioItemActionListener, AudioController.PlaybackListener {

    /**
     * Stays AUDIO_CONVERSION until onCreateInit reads the arguments. It is handed to the adapter
     * and decides which host activity type onRunClick casts to.
     */
    var selectType = AudioFileSelectType.AUDIO_CONVERSION
        private set

    private lateinit var mBinding: SearchViewBinding
    /**
     * Shared list that the adapter is given. loadFileList clears and refills it, sortFileItems
     * reorders it in place, and onItemClick indexes it by adapter position, so positions match
     * only while the adapter shows this same order.
     */
    private val fileItems: MutableList<FileExtItem> = ArrayList<FileExtItem>()
    private var adapter: AudioFileAdapter2? = null
    private var fileSelectListener: FileSourceListener? = null

    /**
     * Constructed with this fragment, which implements PlaybackListener, so prepared, progress and
     * finished events come back to the onItem callbacks below.
     */
    private val audioPlayer = AudioController(this)

    private fun loadFileList(keyword: String?) {
        // Ends any preview before the list whose positions it refers to is replaced.
        stopPlaying()
        lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                // The same keyword feeds both the query and the path filter, and both run off the
                // main thread.
                FileExtItemDbUtil.filterFilePath(FileExtItemDbUtil.listAllFiles(keyword), keyword)
            }
                // Execution is back on lifecycleScope's main dispatcher here, so fileItems is
                // changed on the UI thread. A null or empty result leaves the list empty.
                fileItems.clear()
                if (list?.isEmpty() == false) {
                    fileItems.addAll(list)
                }
            // A sorting failure is only logged, so the unsorted list is still shown instead of the
            // update being abandoned.
            try {
                // Passes false because the adapter receives the list just below, together with the
                // keyword.
                sortFileItems(false)
            } catch (e: java.lang.Exception) {
                Log.e("MGC", e.toString())
            }
            withContext(Dispatchers.Main) {
                adapter?.setItemsWithKeyword(fileItems, keyword)
                // An empty list with no keyword shows the "no recordings" state. An empty list
                // with a keyword shows the "no search match" state.
                if (ListUtils.isEmpty(fileItems)) {
                    mBinding.contentLayout.visibility = View.VISIBLE
                    mBinding.recyclerView.visibility = View.GONE
                    if (TextUtils.isEmpty(keyword)) {
                        mBinding.imageView.setImageResource(R.drawable.empty_icon_2)
                        mBinding.textView.setText(R.string.app_empty_recording_tip2)
                    } else {
                        mBinding.imageView.setImageResource(R.drawable.empty_icon_6)
                        mBinding.textView.setText(R.string.app_empty_recording_tip3)
                    }
                } else {
                    mBinding.contentLayout.visibility = View.GONE
                    mBinding.recyclerView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Public so the list can be re-sorted from outside. With refresh true the adapter is given the
     * reordered list. An empty list returns before the refresh.
     */
    fun sortFileItems(refresh: Boolean) {
        // 文件排序
        if (fileItems.isEmpty()) return
        val sorter = ListSorter<FileExtItem>()
        // The preference is read on every call, so a changed style applies on the next sort.
        val sortStyle = AppPreferences.getInstance().getAudioToolsFileSortStyle()

        when (sortStyle) {
            SortStyle.FILE_SIZE_ASC -> {
                // 文件大小，升序
                for (item in fileItems) {
                    // Missing sizes are filled in from disk before comparing. A missing file gives
                    // length 0, so it stays 0 and is read again next time. This branch refills
                    // only exactly 0, while the descending branch also refills negative sizes.
                    if (item.fileSize == 0L) {
                        item.fileSize = File(item.filePath).length()
                    }
                }
                sorter.sort(fileItems, FileSizeComparator())
            }
            SortStyle.FILE_SIZE_DESC -> {
                // 文件大小，降序
                for (item in fileItems) {
                    if (item.fileSize <= 0) {
                        item.fileSize = File(item.filePath).length()
                    }
                }
                sorter.sort(fileItems, FileSizeDescComparator())
            }
            SortStyle.CREATE_TIME_ASC -> {
                // 创建时间，升序
                for (item in fileItems) {
                    // Missing createTime values are taken from the file's lastModified before
                    // sorting with FileIdComparator.
                    if (item.createTime == 0L) {
                        item.createTime = File(item.filePath).lastModified()
                    }
                }
                sorter.sort(fileItems, FileIdComparator())
            }
            SortStyle.CREATE_TIME_DESC -> {
                // 创建时间，降序
                for (item in fileItems) {
                    if (item.createTime <= 0) {
                        item.createTime = File(item.filePath).lastModified()
                    }
                }
                sorter.sort(fileItems, FileIdDescComparator())
            }
            SortStyle.FILE_NAME_ASC -> {
                // 文件名称，升序
                sorter.sort(fileItems, FileNameComparator())
            }
            SortStyle.FILE_NAME_DESC -> {
                // 文件名称，降序
                sorter.sort(fileItems, FileNameDescComparator())
            }
            else -> {
                // 默认创建时间，降序
                for (item in fileItems) {
                    // Any other style falls back to the same handling as CREATE_TIME_DESC.
                    if (item.createTime <= 0) {
                        item.createTime = File(item.filePath).lastModified()
                    }
                }
                sorter.sort(fileItems, FileIdDescComparator())
            }
        }
        if (refresh) {
            adapter?.setItems(fileItems)
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.setLayoutManager(LinearLayoutManager(this.context, RecyclerView.VERTICAL, false))
        // 添加分割线
        val itemDecoration = DividerItemDecoration(this.activityContext, DividerItemDecoration.VERTICAL)
        // activityContext!! throws if the fragment has no activity context. If the drawable does
        // not resolve, the decoration keeps its default divider.
        val drawable: Drawable? = ContextCompat.getDrawable(activityContext!!, R.drawable.divider_recyclerview_line_1)
        if (null != drawable) {
            itemDecoration.setDrawable(drawable)
        }
        recyclerView.addItemDecoration(itemDecoration)
        // 关闭item变化动画
        val itemAnimator = recyclerView.getItemAnimator()
        if (itemAnimator != null) {
            // Zero change duration keeps the frequent progress updates from onItemProgress from
            // animating rows.
            itemAnimator.setChangeDuration(0)
        }
        // Built after selectType is known, since the adapter is created with it.
        adapter = AudioFileAdapter2(appContext, selectType)
        recyclerView.setAdapter(adapter)
        // 注册item点击监听事件
        adapter?.registerOnItemClickListener(this)
    }

    override fun onPlaybackSeek(fileItem: FileExtItem, startTimeRate: Int) {
        // seek
        val seekTime = (fileItem.audioLength * startTimeRate / 100 / 1000.toDouble()).toFloat()
        audioPlayer.seek(seekTime)
    }

    override fun onItemPrepared(fileItem: FileExtItem, pos: Int) {
        adapter?.setItemPlaying(pos, true)
    }

    override fun onItemProgress(fileItem: FileExtItem, curPos: Long, pos: Int) {
        // Redraws only when the position has moved more than 500 from the stored value. With a
        // stored value of 1000, a new value of 1400 is ignored and 1600 is applied. The item is
        // passed as the change payload.
        if (Math.abs(curPos - fileItem.curPos) > 500) {
            fileItem.curPos = curPos
            adapter?.notifyItemChanged(pos, fileItem)
        }
    }

    override fun onItemFinished(fileItem: FileExtItem, pos: Int) {
        adapter?.setItemPlaying(pos, false)
    }

    fun stopPlaying() {
        // Playback ends through the controller's completion path. Nothing happens when it is idle.
        if (audioPlayer.isPlaying) {
            audioPlayer.onPlaybackCompleted()
        }
    }

    override fun onItemClick(pos: Int) {
        // 文件选中事件
        if (ClickThrottle.isClickAllowed()) return
        trackFileLibraryTask()
        val fileItem: FileExtItem = fileItems.get(pos)
        val filePath = fileItem.filePath
        // Missing or empty files get a toast and never reach the listener.
        if (File(filePath).isMissingOrEmpty()) {
            HdToastManager.show(R.string.file_missing_or_empty)
            return
        }
        // 回调文件
        if (null != fileSelectListener) {
            // Reports the file as an app file, with its path and list position.
            fileSelectListener!!.onSourceSelected(EnFileSource.APP_FILE, filePath, pos)
        }
    }

    override fun onRunClick(fileExtItem: FileExtItem, pos: Int) {
        // 播放事件
        if (fileExtItem.isPlaying) {
            audioPlayer.onPlaybackCompleted()
        } else {
            // 播放之前，停止当前播放
            if (audioPlayer.isPlaying) {
                audioPlayer.onPlaybackCompleted()
            }
            // The host must match selectType, otherwise the cast throws ClassCastException. The
            // library is refreshed before play starts.
            if (selectType !== AudioFileSelectType.AUDIO_BACKGROUND) {
                (activity as AudioFileSelectActivity).refreshFileLibrary()
            } else {
                (activity as SelectLocalBgAudioActivity).refreshFileLibrary()
            }
            // 播放
            audioPlayer.play(fileExtItem, pos)
        }
    }

    override fun onSearch(data: String) {
        // 搜索事件
        loadFileList(data)
    }

    /**
     * Auto search and clear do nothing. Only onSearch reloads the list.
     */
    override fun onAutoSearch(query: String) {
    }

    override fun onClear() {
    }

    public override fun onFocused() {
        // 统计
        trackFileLibraryButtons()
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = SearchViewBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onCreateInit() {
        super.onCreateInit()
        // Reads the key written by createWithType. requireArguments throws if the fragment was
        // created without arguments.
        selectType = requireArguments().getSerializable("key.arg") as AudioFileSelectType
    }

    override fun onViewCreatedInit() {
        super.onViewCreatedInit()
        setupRecyclerView(mBinding.recyclerView)
        mBinding.searchView.setCallback(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first load uses an empty keyword, so it shows every file or the "no recordings"
        // state.
        loadFileList("")
    }

    public fun callSearch(query: String?) {
        // Sets the search box text and reloads from a lifecycle coroutine, so both happen on the
        // main thread.
        lifecycleScope.launch {
            mBinding.searchView.setText(query)
            loadFileList(query)
        }
    }

    fun setFileSelectListener(inter: FileSourceListener) {
        fileSelectListener = inter
    }

    /**
     * Reads from mBinding, so it is valid only after onCreateView has run.
     */
    val searchCondition: String
        get() = mBinding.searchView.searchCondition

    companion object {
        fun createWithType(audioFileSelectType: AudioFileSelectType): FileLibraryFragment {
            val args = Bundle()
            val fragment = FileLibraryFragment()
            // The same Bundle object is attached first, so the putSerializable after the
            // assignment still reaches the fragment's arguments.
            fragment.arguments= args
            args.putSerializable("key.arg", audioFileSelectType)
            return fragment
        }
    }
}
