/*
 * Shows the locally imported audio files that are at most 2 MiB, lets the user search, sort,
 * preview and pick one, and makes the picked file the local background music. Data flows from
 * FileExtItemDbUtil on an IO coroutine into fileList, then through sortFileList into
 * AudioFileAdapter2, whose row callbacks come back to this fragment. Picking a row uploads the
 * file through LocalBgmViewModel, and the result arriving on its resultLiveData updates
 * TtsConfigStore, stores a BackgroundListBean and closes the activities. attachViewModel must be
 * called before onCreateInit runs, because the lateinit viewModel is read there.
 */
package com.pelmezo.recording2text.module.file.fragment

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
import com.pelmezo.recording2text.audio.adapter.AudioFileAdapter2
import com.pelmezo.recording2text.audio.adapter.AudioFileAdapter2.OnAudioItemActionListener
import com.pelmezo.recording2text.file.batch.ActivityStack
import com.pelmezo.recording2text.callback2.FileSourceListener
import com.pelmezo.recording2text.data.items.BackgroundSetItem
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.SearchViewBinding
import com.pelmezo.recording2text.feature.audio.AudioController
import com.pelmezo.recording2text.feature.audio.AudioController.PlaybackListener
import com.pelmezo.recording2text.function.db.utils.BackgroundListBeanDbUtil
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.db.voiceToTextSetDb.BackgroundListBean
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
import com.pelmezo.recording2text.module.record.presenter.LocalBgmViewModel
import com.pelmezo.recording2text.network.repository.BackGroundVoice
import com.pelmezo.recording2text.network.repository.PlayState
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.TtsConfigStore
import com.pelmezo.recording2text.util.ClickThrottle
import com.pelmezo.recording2text.util.collection.ListUtils
import com.pelmezo.recording2text.util.file.isMissingOrEmpty
import com.pelmezo.recording2text.view.search.SearchView.SearchCallback
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import kotlin.math.abs

/**
 * Acts as the search box callback, the adapter's row listener and the AudioController's playback
 * listener, so all three route their events into this one class.
 */
class BgmFileLibraryFragment : BaseFragment(), SearchCallback,
OnAudioItemActionListener, PlaybackListener {

    /**
     * Stores the select type under "key.arg", the key that onCreateInit reads back with
     * requireArguments, so a fragment built without these arguments fails there.
     */
    fun newInstance(audioFileSelectType: AudioFileSelectType) = BgmFileLibraryFragment().apply {
        arguments = Bundle().apply {
            putSerializable("key.arg", audioFileSelectType)
        }
    }

    /**
     * Holds the rows the adapter shows, and adapter positions index straight into it, so it must
     * only be replaced together with a new adapter list, as loadFileList does.
     */
    private val fileList: ArrayList<FileExtItem> = ArrayList()
    private var selectType = AudioFileSelectType.AUDIO_CONVERSION
    private lateinit var binding: SearchViewBinding
    private var adapter: AudioFileAdapter2? = null
    /**
     * Passes this fragment as the listener, which is how onItemPrepared, onItemProgress and
     * onItemFinished get called during previews.
     */
    private val audioPlayer = AudioController(this)
    private var callback: FileSourceListener? = null
    private lateinit var viewModel: LocalBgmViewModel

    override fun onAutoSearch(key: String?) {
    }

    override fun onSearch(data: String) {
        loadFileList(data)
    }

    override fun onCreateInit() {
        super.onCreateInit()
        selectType = requireArguments().getSerializable("key.arg") as AudioFileSelectType
        // Reads ss as three strings: index 0 is used as the path, URL and id, index 1 as the name,
        // and only an index 2 equal to "1" triggers the update below; any other value is ignored.
        getViewModel().resultLiveData.observe(this){ ss ->
            if(ss[2].equals("1")){
                // 修改背景音乐
                val bgmSet = BackgroundSetItem(TtsConfigStore.getInstance().backgroundSet)
                bgmSet.backgroundMusicExtPath = ss[0]
                bgmSet.backgroundMusicName = ss[1]
                bgmSet.enableBackgroundMusic = true
                bgmSet.enableAddExtBackgroundMusic = true
                bgmSet.isLocalBackgroundMusic = true
                TtsConfigStore.getInstance().backgroundSet = bgmSet

                val backgroundListBean = BackgroundListBean()
                // Is stored with the paused state so that the saved entry does not appear as
                // already playing.
                val backGroundVoice = BackGroundVoice(ss[0],ss[1],"",ss[0])
                backGroundVoice.setState(PlayState.STATE_PAUSE)
                backgroundListBean.setBackground(Gson().toJson(backGroundVoice))
                backgroundListBean.setBackgroundUrl(ss[0])
                backgroundListBean.setSaveTime(System.currentTimeMillis())
                backgroundListBean.setBackgroundId(ss[0])
                backgroundListBean.setLocalSaveTime(System.currentTimeMillis())
                BackgroundListBeanDbUtil.insertOrReplace(backgroundListBean)

                activity?.setResult(11002)
                activity?.finish()
                // Runs after the local finish so that every activity tracked by ActivityStack is
                // closed too, not just the host.
                ActivityStack.finishAll()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops any preview when the fragment leaves the foreground, so audio does not keep
        // playing behind another screen.
        if(audioPlayer.isPlaying){
            audioPlayer.onPlaybackCompleted()
        }
    }

    override fun onClear() {
    }

    override fun onFocused() {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SearchViewBinding.inflate(inflater)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Loads with an empty keyword, so an empty result shows the import hint rather than the
        // no-result image.
        loadFileList("")
    }

    private fun loadFileList(keyword: String){
        // Stops playback first, because the list and the positions the player holds are about to
        // be replaced.
        clearAudioPlayback()
       lifecycleScope.launch {
            val newList = withContext(Dispatchers.IO){
                val files: List<FileExtItem> = FileExtItemDbUtil.listAllFiles(keyword)
                val mList = FileExtItemDbUtil.filterFilePath(files, keyword)
                val result = ArrayList<FileExtItem>()
                if(mList != null && mList.isNotEmpty()) {
                    for (item in mList) {
                        val file = File(item.filePath)
                        // Keeps only files of at most 1024 * 1024 * 2 = 2097152 bytes;
                        // File.length() returns 0 for a missing file, so such entries still pass
                        // this check.
                        if (file.length() <= (1024 * 1024 * 2)) {
                            result.add(item)
                        }
                    }
                }
                result
            }
            withContext(Dispatchers.Main){
                fileList.clear()
                fileList.addAll(newList)
                // Passes false because the next line hands the list to the adapter itself,
                // together with the keyword.
                sortFileList(false)
                adapter?.setItemsWithKeyword(fileList,keyword)

                if(ListUtils.isEmpty(fileList)){
                    binding.contentLayout.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                    // Chooses the empty-state art by keyword: a blank keyword means nothing has
                    // been imported, while a non-blank one means the search matched nothing.
                    if(TextUtils.isEmpty(keyword)) {
                        binding.imageView.setImageResource(R.drawable.icon_empty_file_list)
                        binding.textView.setText(R.string.no_file_import_tips)
                    }else{
                        binding.imageView.setImageResource(R.drawable.icon_file_no_result)
                        binding.textView.setText(R.string.no_search_result)
                    }
                }else{
                    binding.contentLayout.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onViewCreatedInit() {
        super.onViewCreatedInit()
        setupRecyclerView(binding.recyclerView)
        binding.searchView.setCallback(this)
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.setLayoutManager(LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false))
        val pl = DividerItemDecoration(activityContext, LinearLayoutManager.VERTICAL)
        // Uses the non-null assertion, so this needs the fragment to be attached to an activity
        // when the view is set up.
        ContextCompat.getDrawable(activityContext!!, R.drawable.shape_divider_main_setting_line)?.let {
            pl.setDrawable(it)
        }
        recyclerView.addItemDecoration(pl)
        // Turns off the change animation so that the frequent notifyItemChanged calls from
        // onItemProgress redraw rows in place.
        recyclerView.itemAnimator?.changeDuration = 0
        adapter = AudioFileAdapter2(appContext,selectType)
        recyclerView.adapter = adapter
        adapter?.registerOnItemClickListener(this)
    }

    override fun onPlaybackSeek(fileItem: FileExtItem, position: Int) {
        // Treats position as a percentage of audioLength; for example, with audioLength 180000 and
        // position 50, 180000 * 50 / 100 = 90000, and dividing by 1000.0 gives 90.0 for seek.
        val progress = ((fileItem.audioLength * position / 100) / 1000.0).toFloat()
        audioPlayer.seek(progress)
    }

    override fun onItemClick(position: Int) {
        if(ClickThrottle.isClickAllowed()){
            return
        }
        // 文件预览、选择 选中
        if(audioPlayer.isPlaying){
            audioPlayer.onPlaybackCompleted()
        }
        // Indexes fileList with the adapter position, which relies on the adapter and fileList
        // holding the same items in the same order.
        val path = fileList[position].filePath
        val file = File(path)

        // Stops here with a toast when the file is missing or empty, before it is read into
        // memory.
        if (file.isMissingOrEmpty()) {
            // 文件为空或不存在
            HdToastManager.showToastRes(R.string.file_no_exists)
            return
        }
        val MEDIA_TYPE_MARKDOWN = "application/octet-stream".toMediaType()

        // Reads the whole file into memory; the 2 MiB filter in loadFileList bounds how large this
        // array can be.
        val bytes: ByteArray = file.readBytes()
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file",file.name, RequestBody.create(MEDIA_TYPE_MARKDOWN, bytes))
            .build()

        // Sends the duration as whole units of audioLength / 1000, plus "2097152", the same byte
        // value as the size cap in loadFileList; the reply comes back through the resultLiveData
        // observer set in onCreateInit.
        getViewModel().doRequestUpload("1",file,file.name,(fileList[position].audioLength / 1000).toInt(), "2097152",
            "bgm","0",
            requestBody
        )
    }

    override fun onRunClick(fileExtItem: FileExtItem, position: Int) {
        // Acts as a toggle: tapping the row that is already playing stops it, and tapping any
        // other row stops the current preview and starts the new one.
        if(fileExtItem.isPlaying){
            audioPlayer.onPlaybackCompleted()
        }else{
            if (audioPlayer.isPlaying) {// 被动切换，取消其他播放
                audioPlayer.onPlaybackCompleted()
            }
            // Casts the host based on selectType, so this fragment must sit in
            // SelectLocalBgAudioActivity for AUDIO_BACKGROUND and in AudioFileSelectActivity for
            // every other type.
            if(selectType != AudioFileSelectType.AUDIO_BACKGROUND){
                (activity as AudioFileSelectActivity).refreshFileLibrary()
            }else{
                (activity as SelectLocalBgAudioActivity).refreshFileLibrary()
            }
                audioPlayer.play(fileExtItem, position)
        }
    }

    override fun onItemPrepared(fileItem: FileExtItem, position: Int) {
        adapter?.setItemPlaying(position,true)
    }

    override fun onItemProgress(fileItem: FileExtItem, curPos: Long, position: Int) {
        // 判断 差值进行更新
        if (abs(curPos - fileItem.curPos) > 500) {
            fileItem.curPos = curPos
            adapter?.notifyItemChanged(position, fileItem)
        }
    }

    override fun onItemFinished(fileItem: FileExtItem, position: Int) {
        adapter?.setItemPlaying(position, false)
    }

    fun clearAudioPlayback() {
        if (audioPlayer.isPlaying) { // 被动切换，取消其他播放
            audioPlayer.onPlaybackCompleted()
        }
    }

    /**
     * Sorts fileList in place using the style saved in AppPreferences, and pushes the result to
     * the adapter only when reload is true.
     */
    fun sortFileList(reload:Boolean){
        if(fileList.size == 0){
            return
        }
        val mSort = ListSorter<FileExtItem>()
        when(AppPreferences.getInstance().audioToolsFileSortStyle){
            SortStyle.FILE_SIZE_ASC -> {
                for(item in fileList){
                    // Fills a zero size from disk the first time, and the value is written back to
                    // the item, so later sorts reuse it.
                    if(item.fileSize == 0L){
                        val file = File(item.filePath)
                        item.fileSize = file.length()
                    }
                }
                mSort.sort(fileList, FileSizeComparator())
            }
            SortStyle.FILE_SIZE_DESC -> {
                for(item in fileList){
                    if(item.fileSize <= 0L){
                        val file = File(item.filePath)
                        item.fileSize = file.length()
                    }
                }
                mSort.sort(fileList, FileSizeDescComparator())
            }
            SortStyle.CREATE_TIME_ASC -> {
                for(item in fileList){
                    // Fills a zero createTime from the file's last-modified time before sorting
                    // with FileIdComparator.
                    if(item.createTime == 0L){
                        val file = File(item.filePath)
                        item.createTime = file.lastModified()
                    }
                }
                mSort.sort(fileList, FileIdComparator())
            }
            SortStyle.CREATE_TIME_DESC -> {
                for(item in fileList){
                    if(item.createTime <= 0L){
                        val file = File(item.filePath)
                        item.createTime = file.lastModified()
                    }
                }
                mSort.sort(fileList, FileIdDescComparator())
            }
            SortStyle.FILE_NAME_ASC -> {
                mSort.sort(fileList, FileNameComparator())
            }
            SortStyle.FILE_NAME_DESC -> {
                mSort.sort(fileList, FileNameDescComparator())
            }
            else ->{
                // Handles any other style the same way as CREATE_TIME_DESC: it fills missing
                // createTime values and then sorts with FileIdDescComparator.
                for(item in fileList){
                    if(item.createTime <= 0L){
                        val file = File(item.filePath)
                        item.createTime = file.lastModified()
                    }
                }
                mSort.sort(fileList, FileIdDescComparator())
            }
        }
        if(reload){
            this.adapter?.setItems(fileList)
        }
    }

    fun setViewModel(viewModel: LocalBgmViewModel) {
        this.viewModel = viewModel
    }

    fun getViewModel(): LocalBgmViewModel {
        return this.viewModel
    }

    /**
     * Must be called before onCreateInit, because the lateinit viewModel is read there and in
     * onItemClick.
     */
    fun attachViewModel(viewModel: LocalBgmViewModel) {
        setViewModel(viewModel)
    }

    fun setFileSourceListener(inter: FileSourceListener) {
        callback = inter
    }

    fun getSelectType(): AudioFileSelectType {
        return selectType
    }

}
