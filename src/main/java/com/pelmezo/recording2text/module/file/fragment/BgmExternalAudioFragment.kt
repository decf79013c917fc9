/*
 * Lists local audio files from the MediaStore, lets the user preview them, and uploads a tapped
 * file as background music through LocalBgmViewModel. loadAudioFiles queries the store, keeps
 * playable files up to the size cap in fileList, orders them with sortAndRefresh and hands them to
 * AudioFileAdapter. Adapter clicks and AudioController callbacks then index back into that same
 * fileList by position. When the view model reports a successful upload, the observer saves the
 * file as the active background music, stores a history record and closes the activity stack.
 * setViewModel must be called before onCreateInit, and arguments must come from newInstance.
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
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.TtsConfigStore
import com.pelmezo.recording2text.databinding.SearchFragmentBinding
import com.pelmezo.recording2text.audio.adapter.AudioFileAdapter
import com.pelmezo.recording2text.callback2.FileSourceListener
import com.pelmezo.recording2text.file.batch.ActivityStack
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.ClickThrottle
import com.pelmezo.recording2text.util.collection.ListUtils
import com.pelmezo.recording2text.util.file.isMissingOrEmpty
import com.pelmezo.recording2text.feature.audio.AudioController
import com.pelmezo.recording2text.data.items.BackgroundSetItem
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.BackgroundListBeanDbUtil
import com.pelmezo.recording2text.function.db.voiceToTextSetDb.BackgroundListBean
import com.pelmezo.recording2text.module.base.fragment.BaseFragment
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivity
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.pelmezo.recording2text.module.file.activity.SelectLocalBgAudioActivity
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog
import com.pelmezo.recording2text.module.main.util.sort.ListSorter
import com.pelmezo.recording2text.module.main.util.FileSizeComparator
import com.pelmezo.recording2text.module.main.util.FileSizeDescComparator
import com.pelmezo.recording2text.module.main.util.FileIdComparator
import com.pelmezo.recording2text.module.main.util.FileIdDescComparator
import com.pelmezo.recording2text.module.main.util.FileNameComparator
import com.pelmezo.recording2text.module.main.util.FileNameDescComparator
import com.pelmezo.recording2text.module.record.presenter.LocalBgmViewModel
import com.pelmezo.recording2text.network.repository.BackGroundVoice
import com.pelmezo.recording2text.network.repository.PlayState
import com.pelmezo.recording2text.view.search.SearchView
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import java.io.File
import kotlin.math.abs

/**
 * Acts as the search callback, the adapter's click listener and the player's playback listener, so
 * search input, row taps and playback progress all come back to this one instance.
 */
class BgmExternalAudioFragment : BaseFragment(), SearchView.SearchCallback,
    AudioFileAdapter.AudioItemClickListener, AudioController.PlaybackListener {
    private lateinit var mBinding: SearchFragmentBinding
    private var audioAdapter: AudioFileAdapter? = null
    /**
     * Shared by loading, sorting, clicks and playback callbacks; adapter positions index into it,
     * so the adapter must always receive this list in its current order.
     */
    private val fileList: ArrayList<FileExtItem> = ArrayList()
    /**
     * The fragment passes itself in, so the player reports start, progress and stop through the
     * onItem callbacks below.
     */
    private val audioPlayer = AudioController(this)
    /**
     * Read in onCreateInit and onItemClick, so setViewModel has to be called first or the lateinit
     * read throws.
     */
    lateinit var mLocalBgmViewModel: LocalBgmViewModel
    private var callback: FileSourceListener? = null

    /**
     * 应用请求文件类型
     */
    var selectType = AudioFileSelectActivity.AudioFileSelectType.AUDIO_CONVERSION
        private set

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView has set mBinding, which loadAudioFiles uses for its empty-state
        // views; an empty key lists every matching file.
        loadAudioFiles("")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = SearchFragmentBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onCreateInit() {
        super.onCreateInit()
        // Reads the value that newInstance stored under the same key; the cast fails if the
        // fragment was built without those arguments.
        selectType = requireArguments().getSerializable("key.arg") as AudioFileSelectType
        // result: [0] file path, [1] file name, [2] result code ("0" on success)
        mLocalBgmViewModel.resultLiveData.observe(this) { result ->
            if (result[2] != "0") return@observe
            val backgroundSetItem =
                BackgroundSetItem(TtsConfigStore.getInstance().backgroundSet)
            backgroundSetItem.backgroundMusicExtPath = result[0]
            backgroundSetItem.backgroundMusicName = result[1]
            backgroundSetItem.enableBackgroundMusic = true
            backgroundSetItem.enableAddExtBackgroundMusic = true
            backgroundSetItem.isLocalBackgroundMusic = true
            TtsConfigStore.getInstance()
                .setBackgroundSet(backgroundSetItem)
            val backgroundListBean = BackgroundListBean()
            // The same path serves as URL and id here, which keys the history record by file path,
            // so choosing the same file again replaces its earlier row through insertOrReplace.
            val backGroundVoice = BackGroundVoice(
                result[0],
                result[1], "",
                result[0]
            )
            // Saved in the paused state so the stored entry does not appear as playing when it is
            // reloaded.
            backGroundVoice.setState(PlayState.STATE_PAUSE)
            backgroundListBean.background = Gson().toJson(backGroundVoice)
            backgroundListBean.backgroundUrl = result[0]
            backgroundListBean.saveTime = System.currentTimeMillis()
            backgroundListBean.backgroundId = result[0]
            backgroundListBean.localSaveTime = System.currentTimeMillis()
            BackgroundListBeanDbUtil.insertOrReplace(backgroundListBean)
            if (activity != null) {
                // Reports 11002 to the caller before finishing; ActivityStack.finishAll then
                // closes the rest of the selection flow.
                activity?.setResult(11002)
            }
            if (activity != null) {
                activity?.finish()
            }
            ActivityStack.finishAll()
        }
    }

    override fun onViewCreatedInit() {
        super.onViewCreatedInit()
        val recyclerView = mBinding.recyclerView
        setupRecyclerView(recyclerView)
        mBinding.searchView.setCallback(this)
    }

    override fun onPause() {
        super.onPause()
        // Ends preview playback when the fragment leaves the foreground so audio does not keep
        // playing behind another screen.
        if (audioPlayer.isPlaying) {
            audioPlayer.onPlaybackCompleted()
        }
    }

    /**
     * 构造
     *
     * @param selectType 选择类型
     */
    fun newInstance(selectType: AudioFileSelectType): BgmExternalAudioFragment {
        val args = Bundle()
        val fragment = BgmExternalAudioFragment()
        fragment.arguments = args
        // The key must match the one onCreateInit reads back.
        args.putSerializable("key.arg", selectType)
        return fragment
    }

    fun setCallback(callback: FileSourceListener) {
        this.callback = callback
    }

    fun setViewModel(vm: LocalBgmViewModel) {
        mLocalBgmViewModel = vm
    }

    fun stopPlayback() {
        if (audioPlayer.isPlaying) {
            audioPlayer.onPlaybackCompleted()
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // A default divider is used if the drawable cannot be loaded.
        val decoration = DividerItemDecoration(activityContext, DividerItemDecoration.VERTICAL)
        val dividerItemDecoration = ContextCompat.getDrawable(appContext, R.drawable.divider_72)
        if (dividerItemDecoration != null) {
            decoration.setDrawable(dividerItemDecoration)
        }
        recyclerView.addItemDecoration(decoration)
        // The adapter is built with selectType, so it must be created after onCreateInit has read
        // the arguments.
        audioAdapter =
            AudioFileAdapter(
                selectType
            )
        recyclerView.adapter = audioAdapter
        audioAdapter!!.setItemClickListener(this)
    }

    override fun onClear() {}

    override fun onAutoSearch(keyword: String) {}

    override fun onFocused() {}

    override fun onSearch(keyword: String) {
        // Only a submitted search reloads; onClear, onAutoSearch and onFocused do nothing, so
        // clearing the text keeps the filtered list until another search runs.
        loadAudioFiles(keyword)
    }

    override fun onItemClick(position: Int) {
        if (ClickThrottle.isClickAllowed()) {
            return
        }
        // Stops any preview first so playback does not keep running while the upload is under way.
        if (audioPlayer.isPlaying) {
            audioPlayer.onPlaybackCompleted()
        }
        val path = fileList[position].filePath
        if (File(path).isMissingOrEmpty()) {
            HdToastManager.showToastRes(R.string.file_not_found_or_empty)
        } else {
            //上传到服务器
            val mediaType = "application/octet-stream".toMediaType()
            val fileToUpload = File(path)
            // Reads the whole file into memory, which the listing cap keeps small.
            val fileBytes = fileToUpload.readBytes()
            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "file",
                    fileToUpload.name,
                    RequestBody.create(mediaType, fileBytes)
                )
                .build()
            // The duration is sent in whole seconds, truncated: an audioLength of 2500 ms becomes
            // 2. The 2097152 string matches the cap used when listing files.
            mLocalBgmViewModel.doRequestUpload(
                "0", fileToUpload, fileToUpload.name,
                (fileList[position].audioLength / 1000).toInt(),
                "2097152", "bgm",
                "0", requestBody
            )
        }
    }

    override fun onPlayClick(fileItem: FileExtItem, position: Int) {
        if (File(fileItem.filePath).isMissingOrEmpty()) {
            HdToastManager.showToastRes(R.string.file_not_found_or_empty)
        } else {
            // A tap on the row that is playing stops it; a tap on any other row stops the current
            // one, then starts the new one.
            if (fileItem.isPlaying) {
                audioPlayer.onPlaybackCompleted()
            } else {
                if (audioPlayer.isPlaying) {
                    audioPlayer.onPlaybackCompleted()
                }
                // The cast depends on selectType: AUDIO_BACKGROUND expects a
                // SelectLocalBgAudioActivity host and every other type expects an
                // AudioFileSelectActivity, and a different host throws a ClassCastException.
                if (selectType == AudioFileSelectType.AUDIO_BACKGROUND) {
                    (activity as SelectLocalBgAudioActivity).refreshExternalFragment()
                } else {
                    (activity as AudioFileSelectActivity).pauseExternalFragment()
                }
                // Plays the list entry at position rather than the fileItem argument, so both must
                // refer to the same row.
                audioPlayer.play(fileList[position], position)
            }
        }
    }

    override fun onSeekProgress(fileItem: FileExtItem, progress: Int) {
        // Converts a percentage of the length in milliseconds to seconds, for example 180000 ms at
        // 50 gives 180000*50/100 = 90000, then / 1000.0 = 90.0.
        val toInt = fileItem.audioLength * progress / 100 / 1000.toDouble()
        audioPlayer.seek(toInt.toFloat())
    }

    override fun onItemPrepared(fileItem: FileExtItem, position: Int) {
        Logger.logWtf("BgmExternalAudioFragment", "onFilePlayStart " + fileItem.filePath)
        // Marks the row as playing only once the player reports it is prepared, so the row does
        // not show as playing before the audio is ready.
        audioAdapter?.setPlaying(fileItem.filePath, position, true)
    }

    override fun onItemProgress(fileItem: FileExtItem, currentPosition: Long, position: Int) {
        // Skips updates closer than 500 ms to the last stored position; with curPos 1000, a report
        // of 1400 is ignored and 1600 is stored and redrawn.
        if (abs(currentPosition - fileItem.curPos) <= 500L) {
            return
        }
        fileItem.curPos = currentPosition
        // Passes the item as the payload so the adapter can update that row only, without
        // rebinding it in full.
        audioAdapter?.notifyItemChanged(position, fileItem)
    }

    override fun onItemFinished(fileItem: FileExtItem, position: Int) {
        Logger.logWtf("BgmExternalAudioFragment", "onFilePlayStop " + fileItem.filePath)
        audioAdapter?.setPlaying(fileItem.filePath, position, false)
    }

    private fun loadAudioFiles(key: String) {
        // Playback stops before the list is replaced, because the playing position would no longer
        // match fileList.
        stopPlayback()
        val columns = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_MODIFIED
        )
        val selection: String
        // LIKE patterns on the file path that limit results to these extensions; with a search
        // key, a name pattern is placed before them to match the order of the placeholders.
        var selectionArgs: Array<String?> =
            arrayOf("%.mp3", "%.aac", "%.flac", "%.m4r", "%.wav")
        selection =
            if (TextUtils.isEmpty(key)) {
                (MediaStore.Audio.Media.DATA + " like ? or " +
                        MediaStore.Audio.Media.DATA + " like ? or " +
                        MediaStore.Audio.Media.DATA + " like ? or " +
                        MediaStore.Audio.Media.DATA + " like ? or " +
                        MediaStore.Audio.Media.DATA + " like ? or " +
                        MediaStore.Audio.Media.DATA + " like ? ")
            } else {
                selectionArgs = arrayOf(
                    "%$key%",
                    "%.mp3",
                    "%.aac",
                    "%.flac",
                    "%.m4r",
                    "%.wav"
                )
                ("(" + MediaStore.Audio.Media.DISPLAY_NAME + " like ? ) and (" +
                        MediaStore.Audio.Media.DATA + " like ? or " +
                        MediaStore.Audio.Media.DATA + " like ? or " +
                        MediaStore.Audio.Media.DATA + " like ? or " +
                        MediaStore.Audio.Media.DATA + " like ? or " +
                        MediaStore.Audio.Media.DATA + " like ? or " +
                        MediaStore.Audio.Media.DATA + " like ? ) ")
            }
        // The store returns rows newest first by modification date; sortAndRefresh may reorder
        // them afterwards.
        val cursor = appContext.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            columns,
            selection,
            selectionArgs,
            MediaStore.Audio.Media.DATE_MODIFIED + " desc"
        )

        // If the query returns no cursor, fileList keeps its previous contents and the steps below
        // run on those.
        if (cursor != null) {
            fileList.clear()
            while (cursor.moveToNext()) {
                val path =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                val duration =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                val file = File(path)
                // Rows whose file no longer exists on disk or whose duration is zero or unknown
                // are dropped.
                if (file.exists() && duration > 0L) {
                    val item = FileExtItem()
                    item.audioLength = duration
                    item.filePath = path
                    item.fileSize = file.length()
                    // only files up to 2 MB are listed
                    if (file.length() <= 2097152L) {
                        fileList.add(item)
                    }
                }
            }
            cursor.close()
        }
        // Sorts without pushing to the adapter, because the next line sends the list along with
        // the search key for highlighting.
        sortAndRefresh(false)
        audioAdapter?.setItemsWithHighlight(fileList, key)
        // An empty list swaps the list for the empty-state view, whose picture and text depend on
        // whether a search key was given.
        if (ListUtils.isEmpty(fileList)) {
            mBinding.contentLayout.visibility = View.VISIBLE
            mBinding.recyclerView.visibility = View.GONE
            if (TextUtils.isEmpty(key)) {
                mBinding.imageView.setImageResource(R.drawable.empty_three)
                mBinding.textView.setText(R.string.no_bg_audio_tip)
            } else {
                mBinding.imageView.setImageResource(R.drawable.empty_four)
                mBinding.textView.setText(R.string.no_search_audio_tip)
            }
        } else {
            mBinding.contentLayout.visibility = View.GONE
            mBinding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * 对音频列表进行排序并更新UI。
     *
     *
     * 此方法使用[ListSorter]对音频列表进行排序，
     * 排序依据为当前设置的排序方式，默认按照日期从新到旧排列。
     * 如果列表为空，则不进行任何操作。
     *
     * 排序支持的方式包括文件大小升序/降序、文件名升序/降序、创建时间升序/降序。
     * 在排序过程中，如果某些文件的大小或创建时间无效（小于等于0），
     * 则尝试从文件系统获取最新的大小或创建时间。
     *
     * @param updateUIFlag 是否更新UI界面。如果为true，则更新；否则只排序不刷新。
     */
    fun sortAndRefresh(updateUIFlag: Boolean) {
        if (fileList.size == 0) {
            return
        }
        val listSorter = ListSorter<FileExtItem>()
        when (AppPreferences.getInstance()
            .audioToolsFileSortStyle) {
            // Here only a size of exactly 0 is refilled from disk, while the descending branch
            // also refills negative sizes.
            SortStyleSelectDialog.SortStyle.FILE_SIZE_ASC -> {
                for (item in fileList) {
                    if (item.fileSize == 0L) {
                        item.fileSize = File(item.filePath).length()
                    }
                }
                listSorter.sort(fileList, FileSizeComparator())
            }

            SortStyleSelectDialog.SortStyle.FILE_SIZE_DESC -> {
                for (item in fileList) {
                    if (item.fileSize <= 0L) {
                        item.fileSize = File(item.filePath).length()
                    }
                }
                listSorter.sort(fileList, FileSizeDescComparator())
            }

            // createTime is filled from the file's modification time before sorting, and the
            // comparator used is FileIdComparator.
            SortStyleSelectDialog.SortStyle.CREATE_TIME_ASC -> {
                for (item in fileList) {
                    if (item.createTime == 0L) {
                        item.createTime = File(item.filePath).lastModified()
                    }
                }
                listSorter.sort(fileList, FileIdComparator())
            }

            SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC -> {
                for (item in fileList) {
                    if (item.createTime <= 0L) {
                        item.createTime = File(item.filePath).lastModified()
                    }
                }
                listSorter.sort(fileList, FileIdDescComparator())
            }

            SortStyleSelectDialog.SortStyle.FILE_NAME_ASC -> {
                listSorter.sort(fileList, FileNameComparator())
            }

            SortStyleSelectDialog.SortStyle.FILE_NAME_DESC -> {
                listSorter.sort(fileList, FileNameDescComparator())
            }

            else -> {
                for (item in fileList) {
                    if (item.createTime <= 0L) {
                        item.createTime = File(item.filePath).lastModified()
                    }
                }
                listSorter.sort(fileList, FileIdDescComparator())
            }
        }
        // With false the caller must push fileList to the adapter itself, as loadAudioFiles does,
        // or the rows shown and the positions used by clicks fall out of step.
        if (updateUIFlag) {
            audioAdapter?.setItems(fileList)
        }
    }
}
