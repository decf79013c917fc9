/*
 * Lists device audio files found in MediaStore, lets the user search them by name, play them
 * inline and pick one as the source to hand to a listener. loadAudioFiles queries the content
 * resolver, keeps only entries whose file exists and whose duration is positive, sorts them
 * through sortItems by the stored sort preference and pushes the list into AudioFileAdapter. Row
 * clicks and play or seek requests come back through the adapter callbacks, while AudioController
 * reports start, stop and progress through the PlaybackListener callbacks. The adapter positions
 * index directly into fileItems, so every reload first stops playback before the list is replaced.
 */
package com.pelmezo.recording2text.module.file.fragment

import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.audio.adapter.AudioFileAdapter
import com.pelmezo.recording2text.callback2.FileSourceListener
import com.pelmezo.recording2text.tracking.trackExternalAudioButtons
import com.pelmezo.recording2text.tracking.trackExternalAudioTask
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.data.enums.EnFileSource
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.SearchFragmentBinding
import com.pelmezo.recording2text.feature.audio.AudioController
import com.pelmezo.recording2text.module.base.fragment.BaseFragment
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivity
import com.pelmezo.recording2text.module.file.activity.SelectLocalBgAudioActivity
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog
import com.pelmezo.recording2text.module.main.util.FileIdComparator
import com.pelmezo.recording2text.module.main.util.FileIdDescComparator
import com.pelmezo.recording2text.module.main.util.FileNameComparator
import com.pelmezo.recording2text.module.main.util.FileNameDescComparator
import com.pelmezo.recording2text.module.main.util.FileSizeComparator
import com.pelmezo.recording2text.module.main.util.FileSizeDescComparator
import com.pelmezo.recording2text.module.main.util.sort.ListSorter
import com.pelmezo.recording2text.util.ClickThrottle
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.CollectionUtils
import com.pelmezo.recording2text.util.file.isMissingOrEmpty
import com.pelmezo.recording2text.view.search.SearchView
import com.pelmezo.recording2text.view.toast.HdToastManager
import java.io.File
import kotlin.math.abs

class ExternalAudioFragment : BaseFragment(),
    SearchView.SearchCallback,
    AudioFileAdapter.AudioItemClickListener, AudioController.PlaybackListener {

    private lateinit var binding: SearchFragmentBinding
    private var adapter: AudioFileAdapter? = null
    private var listener: FileSourceListener? = null
    /**
     * Shared list that adapter positions index into; onPlayClick, onItemClick and sortItems all
     * read it by position, so it must stay in the same order the adapter was last given.
     */
    private var fileItems = arrayListOf<FileExtItem>()
    /**
     * Created with this fragment as its PlaybackListener, so onItemPrepared, onItemFinished and
     * onItemProgress are driven by this controller.
     */
    private val player = AudioController(this)

    /**
     * Defaults to AUDIO_CONVERSION until onCreateInit replaces it with the value passed through
     * newInstance.
     */
    private var fileSelectType: AudioFileSelectActivity.AudioFileSelectType =
        AudioFileSelectActivity.AudioFileSelectType.AUDIO_CONVERSION

    fun setListener(listener: FileSourceListener) {
        this.listener = listener
    }

    override fun onClear() {}

    override fun onSearch(keywords: String) {
        loadAudioFiles(keywords)
    }

    override fun onAutoSearch(keywords: String) {}

    override fun onPlayClick(
        fileItem: FileExtItem,
        position: Int
    ) {
        // A row whose file has been deleted or emptied since the list was loaded is rejected with
        // a toast instead of being handed to the player.
        if (File(fileItem.getFilePath()).isMissingOrEmpty()) {
            HdToastManager.showToastRes(R.string.toast_file_not_exist)
            return
        }

        // Tapping the row that is already playing acts as stop; tapping any other row first stops
        // whatever is playing so only one item plays at a time.
        if (fileItem.isPlaying){
            player.onPlaybackCompleted()
        }else{
            if (player.isPlaying()){
                player.onPlaybackCompleted()
            }

            // The cast depends on the select type: any type other than AUDIO_BACKGROUND needs an
            // AudioFileSelectActivity host, AUDIO_BACKGROUND needs a SelectLocalBgAudioActivity,
            // and any other host throws ClassCastException here.
            if (selectType != AudioFileSelectActivity.AudioFileSelectType.AUDIO_BACKGROUND)
                (activity as AudioFileSelectActivity).pauseExternalFragment()
            else
                (activity as SelectLocalBgAudioActivity).refreshExternalFragment()
            // Plays the list entry at position rather than the passed item, so position must match
            // the index in fileItems.
            player.play(fileItems[position],position)
        }
    }

    override fun onSeekProgress(
        fileItem: FileExtItem,
        progress: Int
    ) {
        val position = (fileItem.audioLength * progress / 100).toDouble()
        val seconds = position / 1000.0
        player.seek(seconds.toFloat())
    }

    fun stopPlayerIfPlaying() {
        if (player.isPlaying()){
            player.onPlaybackCompleted()
        }
    }

    override fun onItemClick(position: Int) {
        if(ClickThrottle.isClickAllowed()){return}
        trackExternalAudioTask()
        val filePath = fileItems[position].filePath
        if (File(filePath).isMissingOrEmpty()){
            HdToastManager.showToastRes(R.string.toast_file_not_exist)
            return
        }
        listener?.onSourceSelected(EnFileSource.SYSTEM_FILE, filePath,position)
    }

    override fun onFocused() {
        trackExternalAudioButtons()
    }

    override fun onCreateInit() {
        super.onCreateInit()
        // Requires the "key.arg" argument set by newInstance; requireArguments throws
        // IllegalStateException if no arguments were attached, and the cast fails if the value is
        // not an AudioFileSelectType.
        fileSelectType = requireArguments().getSerializable("key.arg") as AudioFileSelectActivity.AudioFileSelectType
        Log.d("","")
    }

    override fun onViewCreatedInit() {
        super.onViewCreatedInit()
        setupRecyclerView(binding.recyclerView)
        binding.searchView.setCallback(this)
    }

    /**
     * The adapter is built from fileSelectType, so this must run after onCreateInit has read the
     * argument or the adapter keeps the AUDIO_CONVERSION default.
     */
    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(activityContext, DividerItemDecoration.VERTICAL)
        // The custom divider drawable is applied only when it resolves; otherwise
        // DividerItemDecoration keeps its default.
        val drawable = ContextCompat.getDrawable(appContext, R.drawable.divider_vertical)
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }
        recyclerView.addItemDecoration(dividerItemDecoration)

        // 初始化 adapter，设置点击监听
        val adapter = AudioFileAdapter(fileSelectType)
        recyclerView.adapter = adapter
        adapter.setItemClickListener(this)
        this.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Initial load with an empty filter, which takes the unfiltered branch of the query.
        loadAudioFiles("")
    }

    private fun loadAudioFiles(filter: String?) {
        // Stops playback before the list is rebuilt, because the playing item's position would no
        // longer point at the same entry afterwards.
        stopPlayerIfPlaying()

        val projection = arrayOf( // @formatter:off
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_MODIFIED,
        ) // @formatter:on
        val selection: String?
        val selectionArgs: Array<String>
        // A null filter also counts as empty here, as TextUtils.isEmpty treats null as empty, so
        // setSearchKeyword(null) lists all files.
        if (TextUtils.isEmpty(filter)) {
            // One LIKE pattern per extension, each matched against the file path by the six OR
            // clauses below, so only paths ending in these suffixes are returned.
            selectionArgs = arrayOf(
                "%.mp3",
                "%.wav",
                "%.m4a",
                "%.aac",
                "%.amr",
                "%.wma"
            )

            selection = MediaStore.Audio.Media.DATA + " like ? or " +
                    MediaStore.Audio.Media.DATA + " like ? or " +
                    MediaStore.Audio.Media.DATA + " like ? or " +
                    MediaStore.Audio.Media.DATA + " like ? or " +
                    MediaStore.Audio.Media.DATA + " like ? or " +
                    MediaStore.Audio.Media.DATA + " like ? "
        } else {
            // The first argument binds to the DISPLAY_NAME clause, so a filter of "memo" becomes
            // "%memo%" and matches any name containing it; a % or _ typed by the user acts as a
            // LIKE wildcard. The remaining six arguments bind to the extension clauses in order.
            selectionArgs = arrayOf(
                "%" + filter + "%",
                "%.mp3",
                "%.wav",
                "%.m4a",
                "%.aac",
                "%.amr",
                "%.wma"
            )
            selection =
                "(" + MediaStore.Audio.Media.DISPLAY_NAME + " like ? ) and " +
                        "(" + MediaStore.Audio.Media.DATA + " like ? or " +
                        MediaStore.Audio.Media.DATA + " like ? or " +
                        MediaStore.Audio.Media.DATA + " like ? or " +
                        MediaStore.Audio.Media.DATA + " like ? or " +
                        MediaStore.Audio.Media.DATA + " like ? or " +
                        MediaStore.Audio.Media.DATA + " like ? ) "
        }

        // Rows arrive newest first by modification date; this order survives only if sortItems
        // fails or returns early.
        val sortOrder = MediaStore.Audio.Media.DATE_MODIFIED + " desc"
        val cursor = appContext.getContentResolver().query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            sortOrder
        )

        // If the query returns null the previous fileItems are left in place and shown again.
        if (cursor != null) {
            fileItems.clear()
            while (cursor.moveToNext()) {
                val id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                val displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))
                val filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                val duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                val size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE))
                val modifyTime = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED))
                // MediaStore can still list files that have been removed from disk, so rows
                // without an existing file are skipped.
                if (!File(filePath).exists()){
                    continue
                }
                // Rows with zero or unknown duration are skipped, so every listed item has a
                // positive audioLength for the seek math in onSeekProgress.
                if (duration <= 0)
                    continue

                val audio: FileExtItem = FileExtItem()
                audio.setAudioLength(duration)
                audio.setFilePath(filePath)
                // A null SIZE column is stored as 0, which sortItems later replaces with the
                // on-disk length when sorting by size.
                audio.setFileSize(if (size!=null) size.toLong() else 0)
                fileItems.add(audio)
            }

            cursor.close()
        }

        try {
            // Passing false skips sortItems' own adapter update, because setItemsWithHighlight
            // below pushes the list once together with the filter; a sorting exception is only
            // logged and leaves the query order.
            sortItems(false)
        } catch (e: Exception) {
            Log.e("MGC", "$e")
        }
        adapter?.setItemsWithHighlight(fileItems, filter)

        // The empty view uses one icon and message when there is no filter (no files on the
        // device) and another when a search returned nothing.
        if (CollectionUtils.isEmpty(fileItems)) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            if (TextUtils.isEmpty(filter)) {
                binding.imageView.setImageResource(R.drawable.ic_empty_com)
                binding.textView.setText(R.string.empty_no_file_tab_device)
            } else {
                binding.imageView.setImageResource(R.drawable.ic_empty_search)
                binding.textView.setText(R.string.empty_file_not_result_file)
            }
        } else {
            binding.contentLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Puts the text into the search box and reloads immediately instead of waiting for the
     * SearchView callback.
     */
    fun setSearchKeyword(searchText: String?) {
        binding.searchView.setText(searchText)
        loadAudioFiles(searchText)
    }


    /**
     * Builds a separate fragment instance; the type travels in its arguments under "key.arg",
     * where onCreateInit reads it.
     */
    fun newInstance(type: AudioFileSelectActivity.AudioFileSelectType): ExternalAudioFragment {
        val fragment = ExternalAudioFragment()
        val args = Bundle()
        args.putSerializable("key.arg", type)
        fragment.arguments = args
        return fragment
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SearchFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onItemPrepared(fileItem: FileExtItem, position: Int) {
        Logger.logWtf("ExternalAudioFragment","onFilePlayStart ${fileItem.filePath}")
        adapter?.setPlaying(fileItem.filePath,position,true)
    }

    override fun onItemFinished(fileItem: FileExtItem, position: Int) {
        Logger.logWtf("ExternalAudioFragment","onFilePlayStop ${fileItem.filePath}")
        adapter?.setPlaying(fileItem.filePath,position,false)
    }

    override fun onItemProgress(fileItem: FileExtItem, progress: Long, position: Int) {
        // Redraws a row only once progress has moved more than 500 from the stored curPos. For
        // example, with curPos 1000, progress 1400 is ignored and 1600 updates curPos and the row.
        if (abs(progress-fileItem.getCurPos())>500){
            fileItem.curPos = progress
            adapter?.notifyItemChanged(position,fileItem)
        }
    }

    /**
     * Sorts fileItems in place by the stored sort style, filling in any missing sort key from the
     * file on disk first. An empty list returns at once, so updateUI then has no effect.
     */
    fun sortItems(updateUI: Boolean){
        if (fileItems.size == 0) return
        val listSorter = ListSorter<FileExtItem>()
        val sortStyle = AppPreferences.getInstance().audioToolsFileSortStyle
        when (sortStyle) {
            SortStyleSelectDialog.SortStyle.FILE_SIZE_ASC -> {
                for (item in fileItems) {
                    // Sizes are filled lazily from File.length(); the ascending branch refills
                    // only on exactly 0, the descending branch on any value of 0 or below.
                    if (item.fileSize == 0L) {
                        item.fileSize = File(item.getFilePath()).length()
                    }
                }
                listSorter.sort(fileItems, FileSizeComparator())
            }

            SortStyleSelectDialog.SortStyle.FILE_SIZE_DESC -> {
                for (item in fileItems) {
                    if (item.fileSize <= 0L) {
                        item.fileSize = File(item.getFilePath()).length()
                    }
                }
                listSorter.sort(fileItems, FileSizeDescComparator())
            }

            SortStyleSelectDialog.SortStyle.CREATE_TIME_ASC -> {
                for (item in fileItems) {
                    // loadAudioFiles never sets createTime, so after a fresh load each time-based
                    // sort reads File.lastModified() for every item before comparing.
                    if (item.createTime == 0L) {
                        item.createTime = File(item.getFilePath()).lastModified()
                    }
                }
                listSorter.sort(fileItems, FileIdComparator())
            }

            SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC -> {
                for (item in fileItems) {
                    if (item.createTime <= 0L) {
                        item.createTime = File(item.getFilePath()).lastModified()
                    }
                }
                listSorter.sort(fileItems, FileIdDescComparator())
            }

            SortStyleSelectDialog.SortStyle.FILE_NAME_ASC -> {
                listSorter.sort(fileItems, FileNameComparator())
            }

            SortStyleSelectDialog.SortStyle.FILE_NAME_DESC -> {
                listSorter.sort(fileItems, FileNameDescComparator())
            }

            else -> {
                // Any unrecognised style falls back to the same newest-first handling as
                // CREATE_TIME_DESC.
                for (item in fileItems) {
                    if (item.createTime <= 0L) {
                        item.createTime = File(item.getFilePath()).lastModified()
                    }
                }
                listSorter.sort(fileItems, FileIdDescComparator())
            }
        }
        // Callers that change the sort style after loading pass true, which refreshes the adapter
        // without the search highlight.
        if (updateUI) adapter?.setItems(fileItems)
    }

    fun getSearchCondition() : String{
        return binding.searchView.searchCondition
    }

    /**
     * Read-only view of the type taken from the arguments, used by onPlayClick to decide which
     * host activity to cast to.
     */
    val selectType: AudioFileSelectActivity.AudioFileSelectType
        get() = fileSelectType
}
