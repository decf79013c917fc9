/*
 * Lists audio files from the device media store so the user can pick inputs for merging, mixing or
 * stereo synthesis, with a search box that filters by display name. newInstance packs the select
 * type into the arguments, onCreateInit reads it back, onCreateView inflates the binding,
 * onViewCreatedInit wires the list to the view model's adapter, and onActivityCreated runs the
 * first load. Each load queries the media store, drops unusable rows, refills audioItems in place,
 * re-sorts it by the saved sort preference and hands it to the adapter. The selection list is
 * handed to the adapter by reference, so both work on the same list object.
 */
package com.pelmezo.recording2text.module.file.fragment

import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.SearchFragmentBinding
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog.SortStyle
import com.pelmezo.recording2text.module.main.util.FileIdComparator
import com.pelmezo.recording2text.module.main.util.FileIdDescComparator
import com.pelmezo.recording2text.module.main.util.FileNameComparator
import com.pelmezo.recording2text.module.main.util.FileNameDescComparator
import com.pelmezo.recording2text.module.main.util.FileSizeComparator
import com.pelmezo.recording2text.module.main.util.FileSizeDescComparator
import com.pelmezo.recording2text.module.main.util.sort.ListSorter
import com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFileMergeViewModel
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.tracking.trackExternalMergeButtons
import com.pelmezo.recording2text.util.CollectionUtils.ListUtils
import com.pelmezo.recording2text.view.search.SearchView
import java.io.File
import java.util.LinkedList
import javax.inject.Inject

class ExternalAudioMergeFragment : Hilt_ExternalAudioMergeFragment(), SearchView.SearchCallback {
    private lateinit var mBinding: SearchFragmentBinding
    /**
     * Stays AUDIO_MERGE until onCreateInit overwrites it from the arguments, so code that runs
     * earlier sees the merge behaviour.
     */
    var selectType = AudioFileSelectType.AUDIO_MERGE
        private set
    /**
     * Refilled in place by every load and reordered in place by sortAudioItems.
     */
    val audioItems = ArrayList<FileExtItem>()
    private var selectedItems = LinkedList<FileExtItem>()

    lateinit var viewModel: AudioFileMergeViewModel
        @Inject set

    lateinit var fragmentRouter : UseCaseDispatcher
        @Inject set

    // 具体地展示音频文件列表，并马上就支持搜索功能
    private fun loadAudioFiles(keyWord: String?) {
        // Each column requested here is read back by name with getColumnIndexOrThrow, so a column
        // removed from this array makes the loop throw.
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_MODIFIED
        )

        //只获取音频文件
        val selection: String
        val selectionArgs: Array<String>
        if (TextUtils.isEmpty(keyWord)) {
            // The six patterns bind in order to the six "_data like ?" placeholders, so only paths
            // ending in one of these extensions are returned.
            selectionArgs = arrayOf("%.mp3", "%.wav", "%.m4a", "%.aac", "%.amr", "%.wma")
            selection =
                "_data like ? or _data like ? or _data like ? or _data like ? or _data like ? or _data like ? "
        } else {
            // The keyword comes first because the display name clause comes first in the
            // selection. For example, "rec" becomes "%rec%" and matches any name containing it.
            selectionArgs = arrayOf("%$keyWord%", "%.mp3", "%.wav", "%.m4a", "%.aac", "%.amr", "%.wma")
            selection = "(_display_name like ? ) and (_data like ? or _data like ? or _data like ? or _data like ? or _data like ? or _data like ? ) "
        }

        //按照最近修改的时间排序
        val sortOrder = MediaStore.Audio.Media.DATE_MODIFIED + " desc"

        // The media store returns rows newest first, but sortAudioItems reorders a non-empty list
        // afterwards by the saved style.
        val cursor = appContext.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            projection, selection, selectionArgs, sortOrder
        )

        // If the query returns null, audioItems is not cleared, so the previous results are sorted
        // and shown again.
        if (cursor != null) {
            audioItems.clear()
            while (cursor.moveToNext()) {
                val id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                val name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))
                val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                val time = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                val audioSize = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE))
                val dateModified = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED))

                // Rows whose file no longer exists on disk are skipped.
                if (File(path).exists() == false) {
                    continue
                }

                // Rows with a zero or negative duration are dropped, so only files the store
                // measured as playable audio appear.
                if (time > 0) {
                    val fileItem = FileExtItem()
                    fileItem.audioLength = time
                    fileItem.filePath = path
                    // A missing size is stored as 0. The size sort branches later fill it from the
                    // file on disk.
                    fileItem.setFileSize(audioSize?.toLong() ?: 0L)
                    // Mixing and stereo synthesis hide the drag handle, while merge shows it. Any
                    // other type leaves the item's default value.
                    if ((selectType == AudioFileSelectType.AUDIO_MIXING) or (selectType == AudioFileSelectType.AUDIO_STEREO_SYNTHESIS)) {
                        //合成时不用显示拖动按钮
                        fileItem.hideSortView = true
                    } else if (selectType == AudioFileSelectType.AUDIO_MERGE) {
                        fileItem.hideSortView = false
                    }
                    audioItems.add(fileItem)
                }
            }
            cursor.close()
        }

        // Passes false because the adapter receives the list on the next line together with the
        // keyword.
        sortAudioItems(false)

        viewModel.adapter.setItemsWithKeyword(keyWord, audioItems)

        // With no results, the empty panel replaces the list, and its icon and text tell "no audio
        // at all" apart from "nothing matches the keyword".
        if (ListUtils.isEmpty(audioItems)) {
            mBinding.contentLayout.visibility = View.VISIBLE
            mBinding.recyclerView.visibility = View.GONE
            if (TextUtils.isEmpty(keyWord)) {
                mBinding.imageView.setImageResource(R.drawable.baseline_auddresses_black_80)
                mBinding.textView.setText(R.string.no_audios) //提示没有音频文件
            } else {
                mBinding.imageView.setImageResource(R.drawable.baseline_manage_search_24)
                mBinding.textView.setText(R.string.no_audios_for_key) //提示没有音频文件
            }
        } else {
            mBinding.contentLayout.visibility = View.GONE
            mBinding.recyclerView.visibility = View.VISIBLE
        }
    }

    fun refreshAdapter() {
        // Redraws every row. This is used after an outside change to items or selection that the
        // adapter was not told about.
        viewModel.adapter.notifyDataSetChanged()
    }


    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        val dividerItemDecoration = DividerItemDecoration(activityContext, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.apply {
            ContextCompat.getDrawable(appContext, R.drawable.recycler_view_diver_line)
                ?.let { setDrawable(it) }
        }
        recyclerView.addItemDecoration(dividerItemDecoration)

        recyclerView.adapter = viewModel.adapter
        // Caps the selection at 3 files for mixing and 2 for stereo synthesis. Merge keeps the
        // adapter's own limit.
        if (selectType == AudioFileSelectType.AUDIO_MIXING) {
            viewModel.adapter.maxSelectCount = 3
        } else if (selectType == AudioFileSelectType.AUDIO_STEREO_SYNTHESIS) {
            viewModel.adapter.maxSelectCount = 2
        }
        // The adapter gets this exact list object, so selections made in the list show up in the
        // fragment's field.
        viewModel.adapter.selectedItems = selectedItems
    }


    override fun onCreateInit() {
        super.onCreateInit()
        // Reads the type stored under "key.arg" by newInstance. requireArguments and the cast
        // throw if the fragment was built without it.
        selectType = requireArguments().getSerializable("key.arg") as AudioFileSelectType
    }

    override fun onViewCreatedInit() {
        super.onViewCreatedInit()

        val recyclerView = mBinding.recyclerView
        setupRecyclerView(recyclerView)
        mBinding.searchView.setCallback(this)

        // Connects the view model's callbacks to this fragment's lifecycle emitter, after the
        // adapter is attached to the list.
        viewModel.bindViewCallbackEmitter(lifecycleEmitter)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // An empty keyword skips the name filter. This runs after the view exists, so mBinding and
        // the adapter are ready.
        loadAudioFiles("") //加载文件
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = SearchFragmentBinding.inflate(inflater)
        return mBinding.root
    }

    /**
     * Each submitted search runs a fresh media store query rather than filtering the current list.
     */
    override fun onSearch(data: String) {
        loadAudioFiles(data)
    }

    override fun onAutoSearch(keyWord: String?) {

    }

    override fun onClear() {

    }

    /**
     * Sorts audioItems in place by the sort style stored in preferences. It only pushes the result
     * to the adapter when isRefresh is true, and does nothing for an empty list.
     */
    fun sortAudioItems( isRefresh : Boolean) {
        if(audioItems.size == 0) return
        val listSorter = ListSorter<FileExtItem>()
        when(AppPreferences.getInstance().getAudioToolsFileSortStyle()) {
            SortStyle.FILE_NAME_ASC -> {
                listSorter.sort(audioItems, FileNameComparator())
            }

            SortStyle.FILE_NAME_DESC -> {
                listSorter.sort(audioItems, FileNameDescComparator())
            }

            SortStyle.FILE_SIZE_ASC -> {
                // Fills in missing sizes from disk before comparing, so a 0 from a null media
                // store size does not sort the file as empty.
                for (item in audioItems) {
                    if (item.fileSize == 0L) {
                        item.fileSize = File(item.filePath).length()
                    }
                }
                listSorter.sort(audioItems, FileSizeComparator())
            }

            SortStyle.FILE_SIZE_DESC -> {
                for (item in audioItems) {
                    if (item.fileSize <= 0) {
                        item.fileSize = File(item.filePath).length()
                    }
                }
                listSorter.sort(audioItems, FileSizeDescComparator())
            }

            SortStyle.CREATE_TIME_ASC -> {
                // Fills in a missing createTime from the file's last-modified time before the
                // comparator runs.
                for (item in audioItems) {
                    if (item.createTime == 0L) {
                        item.createTime = File(item.filePath).lastModified()
                    }
                }
                listSorter.sort(audioItems, FileIdComparator())
            }

            SortStyle.CREATE_TIME_DESC -> {
                for (item in audioItems) {
                    if (item.createTime <= 0) {
                        item.createTime = File(item.filePath).lastModified()
                    }
                }
                listSorter.sort(audioItems, FileIdDescComparator())
            }

            else -> {
                // Any other stored style is handled exactly like CREATE_TIME_DESC.
                for (item in audioItems) {
                    if (item.createTime <= 0) {
                        item.createTime = File(item.filePath).lastModified()
                    }
                }
                listSorter.sort(audioItems, FileIdDescComparator())
            }
        }
        if (isRefresh) {
            // Uses setItems with no keyword, unlike the load path, which uses setItemsWithKeyword.
            viewModel.adapter.setItems(audioItems)
        }
    }

    fun updateSelectedItems(list: LinkedList<FileExtItem>) {
        // Only the fragment's own reference changes. The adapter keeps the list it was given in
        // setupRecyclerView until it is set again.
        selectedItems = list
    }

    /**
     * Builds a new fragment rather than configuring this one, so it can be called on any instance.
     */
    fun newInstance(audioFileSelectType : AudioFileSelectType)  : ExternalAudioMergeFragment {
        val args = Bundle()
        val fragment = ExternalAudioMergeFragment()
        fragment.arguments = args
        // The Bundle is filled after it is attached. The fragment holds this same Bundle object,
        // so the value is still there when onCreateInit reads it.
        args.putSerializable("key.arg", audioFileSelectType)
        return fragment
    }

    override fun onFocused() {
        // Records a tracking event each time this page gains focus.
        trackExternalMergeButtons()
    }
}
