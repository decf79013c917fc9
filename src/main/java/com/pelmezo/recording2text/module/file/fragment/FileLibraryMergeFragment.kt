/*
 * Shows audio files from the local file database in a searchable list where the user picks files
 * to merge, mix or combine into stereo. The select type from the arguments sets the adapter's
 * selection cap and whether rows show their sort view. loadFileList queries files off the main
 * thread, refills fileItems, sorts them by the stored sort preference and hands them to the view
 * model's adapter, switching to an empty-state layout when nothing is found. Selected items live
 * in pendingItems, which reaches the adapter only during view setup.
 */
package com.pelmezo.recording2text.module.file.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.SearchViewBinding
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog.SortStyle
import com.pelmezo.recording2text.module.main.util.FileNameComparator
import com.pelmezo.recording2text.module.main.util.FileNameDescComparator
import com.pelmezo.recording2text.module.main.util.FileSizeComparator
import com.pelmezo.recording2text.module.main.util.FileSizeDescComparator
import com.pelmezo.recording2text.module.main.util.FileIdComparator
import com.pelmezo.recording2text.module.main.util.FileIdDescComparator
import com.pelmezo.recording2text.module.main.util.sort.ListSorter
import com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFileMergeViewModel
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.tracking.trackFileLibraryMergeButtons
import com.pelmezo.recording2text.util.collection.ListUtils
import com.pelmezo.recording2text.view.search.SearchView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.LinkedList
import javax.inject.Inject

@AndroidEntryPoint
class FileLibraryMergeFragment : Hilt_FileLibraryMergeFragment(), SearchView.SearchCallback {
    @Inject
    lateinit var viewModel: AudioFileMergeViewModel
    private lateinit var mBinding: SearchViewBinding

    @Inject
    lateinit var extraHelper: UseCaseDispatcher
    /**
     * Working copy of the listed files; it is cleared and refilled on every load and reordered in
     * place by sortFileItems.
     */
    private var fileItems: ArrayList<FileExtItem> = ArrayList<FileExtItem>()

    /**
     * Stays AUDIO_MERGE until onCreateInit reads the argument.
     */
    var selectType: AudioFileSelectType = AudioFileSelectType.AUDIO_MERGE
        private set
    /**
     * Given to the adapter as its selectedItems when the view is set up.
     */
    private var pendingItems: LinkedList<FileExtItem> = LinkedList<FileExtItem>()

    override fun onCreateInit() {
        super.onCreateInit()
        // requireArguments throws when no bundle was set, and the non-null cast throws if
        // "key.arg" is missing; newInstance writes that key.
        selectType = requireArguments().getSerializable("key.arg") as AudioFileSelectType
    }

    override fun onViewCreatedInit() {
        super.onViewCreatedInit()
        // Runs after onCreateInit, so the selection cap below is based on the real select type.
        setupRecyclerView(mBinding.recyclerView)
        mBinding.searchView.setCallback(this)
        viewModel.bindViewCallbackEmitter(lifecycleEmitter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = SearchViewBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first load uses a blank keyword, so an empty result shows the no-file state rather
        // than the search-miss state.
        loadFileList("")
    }

    override fun onFocused() {
        trackFileLibraryMergeButtons()
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        recyclerView.setLayoutManager(LinearLayoutManager(getContext(), 1, false))
        val decoration: DividerItemDecoration =
            DividerItemDecoration(activityContext, DividerItemDecoration.VERTICAL)
        val drawable: Drawable? = ContextCompat.getDrawable(activityContext!!, R.drawable.bg_item_recycler_decoration)
        if (drawable != null) {
            decoration.setDrawable(drawable)
        }
        recyclerView.addItemDecoration(decoration)

        val animator: RecyclerView.ItemAnimator? = recyclerView.getItemAnimator()
        if (animator != null) {
            // A zero change duration lets rows redraw at once on change notifications, without a
            // crossfade.
            animator.changeDuration = 0
        }
        recyclerView.setAdapter(viewModel.adapter)
        // Mixing allows 3 picks and stereo synthesis 2; merge keeps whatever cap the adapter
        // already has.
        when (selectType) {
            AudioFileSelectType.AUDIO_MIXING -> {
                viewModel.adapter.maxSelectCount = 3
            }

            AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> {
                viewModel.adapter.maxSelectCount = 2
            }

            else -> {}
        }
        // The adapter gets the list held at this moment; a later setPendingItems call does not
        // reach it unless the view is set up again.
        viewModel.adapter.selectedItems = pendingItems
    }


    /**
     * Typing and clearing do nothing; only a submitted search reloads the list.
     */
    override fun onAutoSearch(keyword: String?) {}

    override fun onSearch(data: String) {
        loadFileList(data)
    }

    override fun onClear() {}

    private fun loadFileList(keyword: String) {
        // Tied to the fragment's lifecycle, so the load stops when the fragment is destroyed.
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                // The database query and path filter run on the IO dispatcher; the code after this
                // block runs on the main dispatcher again.
                FileExtItemDbUtil.filterFilePath(FileExtItemDbUtil.listAllFiles(keyword), keyword)
            }
                fileItems.clear()

                // A null or empty result leaves fileItems empty, which leads to the empty-state
                // branch below.
                if (result != null && !result.isEmpty()) {
                    fileItems.addAll(result)
                }

                // Mixing and stereo synthesis hide each row's sort view, while merge shows it.
                when (selectType) {
                    AudioFileSelectType.AUDIO_MIXING, AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> {
                        for (item in fileItems) {
                            item.hideSortView = true
                        }
                    }
                    AudioFileSelectType.AUDIO_MERGE -> {
                        for (item in fileItems) {
                            item.hideSortView = false
                        }
                    }
                    else -> {}
                }

            // refresh is false because the adapter receives the sorted list, with the keyword,
            // just below.
            sortFileItems(false)
            withContext(Dispatchers.Main) {
                viewModel.adapter.setItemsWithKeyword(keyword, fileItems)

                if (ListUtils.isEmpty(fileItems)) {
                    mBinding.contentLayout.setVisibility(View.VISIBLE)
                    mBinding.recyclerView.setVisibility(View.GONE)
                    // A blank keyword means "no files at all"; a non-blank one, e.g. "memo", means
                    // the search found nothing.
                    if (TextUtils.isEmpty(keyword)) {
                        mBinding.imageView.setImageResource(R.drawable.ic_img_no_file)
                        mBinding.textView.setText(R.string.file_empty)
                    } else {
                        mBinding.imageView.setImageResource(R.drawable.ic_img_search_filed)
                        mBinding.textView.setText(R.string.file_search_null)
                    }
                } else {
                    mBinding.contentLayout.setVisibility(View.GONE)
                    mBinding.recyclerView.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    /**
     * Redraws every row, e.g. after pendingItems changed outside the adapter.
     */
    fun notifyDataChanged() {
        viewModel.adapter.notifyDataSetChanged()
    }

    fun setPendingItems(list: LinkedList<FileExtItem>) {
        this.pendingItems = list
    }

    /**
     * Works on the receiver only to build a separate fragment; the key is written into the same
     * Bundle object after it is attached, so the fragment still sees it.
     */
    fun newInstance(audioFileSelectType: AudioFileSelectType): FileLibraryMergeFragment {
        val bundle = Bundle()
        val fragment = FileLibraryMergeFragment()
        fragment.setArguments(bundle)
        bundle.putSerializable("key.arg", audioFileSelectType)
        return fragment
    }

    // Missing sizes and times are read from the file before sorting by them
    fun sortFileItems(refresh: Boolean) {
        // An empty list skips both sorting and the adapter refresh.
        if (fileItems.size != 0) {
            val sorter = ListSorter<FileExtItem>()
            when (AppPreferences.getInstance().getAudioToolsFileSortStyle()) {
                SortStyle.FILE_SIZE_ASC -> {
                    for (item in fileItems) {
                        // Only a size of exactly 0 is refilled here, while the descending branch
                        // also refills negative sizes; File.length gives 0 for a missing file, so
                        // such an item stays at 0.
                        if (item.fileSize == 0L) {
                            item.fileSize = File(item.filePath).length()
                        }
                    }
                    sorter.sort(fileItems, FileSizeComparator())
                }

                SortStyle.FILE_SIZE_DESC -> {
                    for (item in fileItems) {
                        if (item.fileSize <= 0L) {
                            item.fileSize = File(item.filePath).length()
                        }
                    }
                    sorter.sort(fileItems, FileSizeDescComparator())
                }

                // Create times are filled in first, then the list is ordered with
                // FileIdComparator.
                SortStyle.CREATE_TIME_ASC -> {
                    for (item in fileItems) {
                        if (item.createTime == 0L) {
                            item.createTime = File(item.filePath).lastModified()
                        }
                    }
                    sorter.sort(fileItems, FileIdComparator())
                }

                SortStyle.CREATE_TIME_DESC -> {
                    for (item in fileItems) {
                        if (item.createTime <= 0L) {
                            item.createTime = File(item.filePath).lastModified()
                        }
                    }
                    sorter.sort(fileItems, FileIdDescComparator())
                }

                SortStyle.FILE_NAME_ASC -> {
                    sorter.sort(fileItems, FileNameComparator())
                }

                SortStyle.FILE_NAME_DESC -> {
                    sorter.sort(fileItems, FileNameDescComparator())
                }

                else -> {
                    // Any other stored style is handled like CREATE_TIME_DESC: non-positive times
                    // are read from the file and the list is ordered with FileIdDescComparator.
                    for (item in fileItems) {
                        if (item.createTime <= 0L) {
                            item.createTime = File(item.filePath).lastModified()
                        }
                    }
                    sorter.sort(fileItems, FileIdDescComparator())
                }
            }
            // With refresh true the re-sorted list goes to the adapter without a keyword, e.g.
            // after the user picks a new sort style.
            if (refresh) {
                viewModel.adapter.setItems(fileItems)
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers also change what the
     * fragment sorts and shows.
     */
    fun getFileItems(): ArrayList<FileExtItem> {
        return fileItems
    }
}
