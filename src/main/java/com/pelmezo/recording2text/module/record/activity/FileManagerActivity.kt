/*
 * Browses device storage for audio files and starts importing the one the user picks. Listings are
 * read into fileItems, which backs the list adapter: folders come first, and only files with known
 * audio extensions are shown. Opening a folder pushes it onto pathStack and adds a breadcrumb
 * RadioButton. Checking a breadcrumb, the back button or the back key cuts the stack and reloads.
 * A chosen file is checked, then either imported directly through importAudioModel or, past the
 * size and duration limit, split through autoSplitModel after a confirm dialog; either model's
 * LiveData then opens the main screen with the resulting file.
 */
package com.pelmezo.recording2text.module.record.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.HorizontalScrollView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.audio.subtitle.helper.showImportLimitDialog
import com.pelmezo.recording2text.databinding.FilterListBinding
import com.pelmezo.recording2text.data.ui.AudioOperateResult
import com.pelmezo.recording2text.data.ui.EnAudioOperateResult
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.module.base.activity.showLongToast
import com.pelmezo.recording2text.module.main.util.AudioSegment
import com.pelmezo.recording2text.module.main.util.AutoSplitModel
import com.pelmezo.recording2text.module.main.util.ImportAudioModel
import com.pelmezo.recording2text.network.beans.FileItemKt
import com.pelmezo.recording2text.ui.filemanager.FileManagerAdapter
import com.pelmezo.recording2text.util.DensityUtils
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.clearImportCache
import com.pelmezo.recording2text.util.file.getDurationMillis
import com.pelmezo.recording2text.util.file.getFileExtension
import com.pelmezo.recording2text.util.file.isNonEmptyFile
import com.pelmezo.recording2text.util.file.isSizeAndDurationAllowed
import com.pelmezo.recording2text.view.dialog.DefaultTipDialog
import com.pelmezo.recording2text.view.toast.HdToastManager
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.Arrays
import java.util.Comparator
import javax.inject.Inject

/**
 * 文件浏览 导入音频
 */
@AndroidEntryPoint
class FileManagerActivity : Hilt_FileManagerActivity() {
    private lateinit var binding: FilterListBinding
    private lateinit var adapter: FileManagerAdapter
    /**
     * Rows shown by the list; it is the list handed to FileManagerAdapter, so each reload clears
     * it, refills it in loadFiles and then notifies the adapter.
     */
    private val fileItems: MutableList<FileItemKt> = mutableListOf()
    // 延迟计算，filesDir 在构造时还不可用
    private val rootPath: String by lazy {
        // Uses the shared external storage root when it is mounted, otherwise the app's private
        // files directory.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            Environment.getExternalStorageDirectory().absolutePath // 根目录
        } else {
            filesDir.toString()
        }
    }
    private var selectedPosition = 0
    /**
     * Extra "key.data" from the launching intent, passed unchanged to both the direct import and
     * the auto-split paths.
     */
    private var intentData: String? = null

    @Inject lateinit var importAudioModel: ImportAudioModel

    @Inject lateinit var autoSplitModel: AutoSplitModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FilterListBinding.inflate(layoutInflater)
        // Registering the activity as its own lifecycle observer makes the
        // @OnLifecycleEvent(ON_CREATE) methods run; binding must already be inflated here because
        // those methods use it.
        lifecycle.addObserver(this)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        // Lets the import model release its work before the activity is torn down.
        importAudioModel.onLifeDestroy()
        super.onDestroy()
    }

    @SuppressLint("NotifyDataSetChanged")
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun initView() {
        binding.titleBar.titleText.text = getString(R.string.upload_recording)
        pendingDialog = DefaultTipDialog(this)
        // The adapter gets fileItems itself, so later changes to that list reach the screen once
        // notifyDataSetChanged is called.
        adapter = FileManagerAdapter(this, R.layout.file_choose_item, fileItems)
        binding.listView.adapter = adapter
        // 显示根目录文件
        loadFiles(rootPath)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun initData() {
        intentData = intent?.extras?.getString("key.data")
        importAudioModel.importTaskId = R.string.main_import
    }

    /**
     * Full reset to a top-level listing: clears the rows, every breadcrumb button and the whole
     * path stack before loading.
     */
    private fun openDirectory(path: String) {
        fileItems.clear()
        binding.filterGroup.removeAllViews()
        pathStack.clear()
        loadFiles(path)
    }

    /**
     * Only appends to fileItems, so callers clear it first. If listFiles returns null (unreadable
     * path or not a directory) or an empty array, nothing is added but the adapter is still
     * notified, which leaves an empty list.
     */
    private fun loadFiles(path: String) {
        val directory = File(path)
        val files = directory.listFiles()

        if (files != null && files.isNotEmpty()) {
            // FileComparator puts directories before files, and each group in name order.
            Arrays.sort(files, FileComparator())
            for (file in files) {
                val ext = file.getFileExtension()
                // Each entry gets a random id from 0 to 999999; for folders that id later becomes
                // the breadcrumb button's view id and the key used to find the folder in
                // pathStack.
                if (file.isDirectory) {
                    fileItems.add(
                        FileItemKt(
                            (Math.random() * 1000000).toInt(),
                            file.name,
                            file.absolutePath,
                            file.isDirectory,
                            R.drawable.folder
                        )
                    )
                    Logger.logWtf("FileManagerActivity", " 文件夹" + file.name)
                } else if (ext.isAudioFile()) {
                    fileItems.add(
                        FileItemKt(
                            (Math.random() * 1000000).toInt(),
                            file.name,
                            file.absolutePath,
                            file.isDirectory,
                            R.drawable.audio
                        )
                    )
                    Logger.logWtf("FileManagerActivity", " 添加" + file.name)
                } else {
                    Logger.logWtf("FileManagerActivity", " 被过滤" + file.name)
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    private fun String.isAudioFile(): Boolean {
        // Compares exactly as written in lower case, so whether an upper-case extension matches
        // depends on what getFileExtension returns.
        return this == "mp3" || this == "wav" || this == "m4a" || this == "amr" || this == "3gp" || this == "wma" || this == "ogg" || this == "aac" || this == "flac"
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initListener() {
        // The back button and the empty view both go through handleNavClick, which tells them
        // apart by view identity.
        binding.titleBar.backButton.setOnClickListener(::onBackClick)
        binding.listView.setOnItemClickListener(::onFileItemClick)
        binding.emptyView.setOnClickListener(::onNavClick)
        // 为 RadioGroup 添加选择变化监听器
        binding.filterGroup.setOnCheckedChangeListener(::onRadioChecked)
    }

    private fun onBackClick(v: View) {
        handleNavClick(v)
    }

    private fun onFileItemClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        // Position indexes fileItems directly, which works because the adapter was built on this
        // same list.
        val fileItem = fileItems[position]
        val selectedPath = fileItem.path
        val selectedFile = File(selectedPath)
        // Folder tap: the list is reloaded with the folder's contents, then the folder is pushed
        // onto pathStack and gets a breadcrumb button, so the last stack entry is always the
        // folder on screen.
        if (fileItem.isDirectory) {
            fileItems.clear()
            // 打开并显示所选文件夹的文件
            loadFiles(selectedPath)
            // 更新文件路径
            pathStack.add(fileItem)
            // 添加可以返回上一级的按钮
            addRadioButton(fileItem)
        } else {
            // A file is first checked for being non-empty; a duration of zero or less is then
            // treated as unreadable audio and rejected with the same toast.
            if (isNonEmptyFile(selectedFile)) {
                selectedPosition = position
                // 如果是文件
                val duration = selectedFile.getDurationMillis()
                if (duration <= 0) {
                    showLongToast(getString(R.string.audio_import_file_illegal))
                    return
                }
                // Within the size and duration limits the file is imported as is; past them the
                // user is asked before it is split.
                if (!selectedFile.isSizeAndDurationAllowed(duration)) {
                    showImportConfirm(selectedFile)
                } else {
                    importAudioModel.startImportSingle(intentData, selectedFile)
                }
            } else {
                showLongToast(getString(R.string.audio_import_file_illegal))
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAutoSplitModel() {
        Logger.logWtf("FileManagerActivity", "initAutoSplitModel ")
        // The split result carries a destPath, and that path opens the main screen.
        autoSplitModel.fileLiveData.observe(this@FileManagerActivity) {
            handleGotoBean(it)
        }
    }

    private fun handleGotoBean(it: AudioSegment) {
        Logger.logWtf("FileManagerActivity", "liveGotoBean $it")
        ActivityNavigator.openMainWithFile(this@FileManagerActivity, it.destPath)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initImportAudioModel() {
        Logger.logWtf("FileManagerActivity", "initImportAudioModel ")
        // A finished import delivers a File whose absolute path opens the main screen, while the
        // operate result only drives the toast below.
        importAudioModel.resultFileLiveData.observe(this@FileManagerActivity) {
            handleImportedFile(it)
        }
        importAudioModel.operateResultLiveData.observe(this@FileManagerActivity) { showImportResult(it) }
    }

    private fun handleImportedFile(it: File) {
        Logger.logWtf("FileManagerActivity", "mImportAudioModel liveGotoBean ${it.absolutePath}")
        val destPath = it.absolutePath
        ActivityNavigator.openMainWithFile(this@FileManagerActivity, destPath)
    }

    /**
     * 显示操作结果
     */
    private fun showImportResult(result: AudioOperateResult) {
        // Clears the import cache for every result, including results that show no toast.
        clearImportCache()
        Logger.logWtf("FileManagerActivity", "mImportAudioModel liveResult ${result.result}")
        when (result.result) {
            EnAudioOperateResult.SUCCESS -> {
                HdToastManager.showTextRes(R.string.audio_import_success)
            }

            EnAudioOperateResult.FAIL -> {
                HdToastManager.showTextRes(R.string.audio_import_fail)
            }

            else -> {}
        }
    }

    private fun showImportConfirm(file: File) {
        // The lambda starts the split and records the confirm-button click; both happen only when
        // showImportLimitDialog invokes it.
        showImportLimitDialog {
            autoSplitModel.autoSplitAudio(file, intentData)
            trackHdEventButtonClick(
                this, R.string.screening_upload_chapter_tips,
                R.string.hd_ok_button
            )
        }
    }

    /**
     * 为所选文件夹添加一个路径按钮
     */
    private fun addRadioButton(fileItem: FileItemKt) {
        // 创建 RadioButton
        val radioButton = RadioButton(this)

        val params =
            RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT)
        // The view id is the folder item's id, which is how onRadioChecked maps checkedId back to
        // an entry in pathStack.
        radioButton.id = fileItem.id
        radioButton.layoutParams = params
        radioButton.text = fileItem.name
        radioButton.setButtonDrawable(android.R.color.transparent)
        radioButton.gravity = Gravity.CENTER
        radioButton.setPadding(DensityUtils.dp2px(10f), 0, 0, 0)
        radioButton.setTextColor(Color.parseColor("#676869"))
        // 设置图片在文本右侧
        radioButton.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(this, R.drawable.right_triangle_gray),
            null
        )
        // 设置文本与图片之间的距离
        radioButton.compoundDrawablePadding = DensityUtils.dp2px(5f)
        // 设置 RadioButton 的背景为透明资源
        radioButton.setBackgroundResource(android.R.color.transparent)
        // 将 RadioButton 添加到 RadioGroup 中
        binding.filterGroup.addView(radioButton)

        // Waits 100 ms so the new button is laid out, then scrolls the strip to its right end to
        // keep the newest breadcrumb visible.
        binding.tabScroll.postDelayed({ binding.tabScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT) }, 100)
    }

    /**
     * 处理用户选择的点击事件
     */
    private fun onRadioChecked(group: RadioGroup, checkedId: Int) {
        // first needs an entry whose id equals checkedId and throws NoSuchElementException when
        // there is none.
        val selectedFileItem = pathStack.first { it.id == checkedId }
        navigateTo(selectedFileItem)
    }

    private fun onNavClick(v: View) {
        handleNavClick(v)
    }

    /**
     * Folders opened below the top-level listing, oldest first, ending with the current folder;
     * empty means the top level is on screen.
     */
    private val pathStack: MutableList<FileItemKt> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    private fun navigateTo(fileItem: FileItemKt) {
        // Keeps entries up to and including the target. For example, with [A, B, C], navigating to
        // B gives take(2) = [A, B]. If the item is not found, indexOf is -1 and take(0) empties
        // the stack.
        val currentIndex = pathStack.indexOf(fileItem)
        val newPathStack = pathStack.take(currentIndex + 1)
        // 更新路径栈
        pathStack.clear()
        pathStack.addAll(newPathStack)
        // Breadcrumbs are rebuilt from scratch in stack order, so the buttons always mirror the
        // trimmed stack.
        binding.filterGroup.removeAllViews()
        fileItems.clear()
        loadFiles(fileItem.path)
        // 重新添加当前路径的所有记录
        for (item in pathStack) {
            addRadioButton(item)
        }
    }

    private fun handleNavClick(v: View) {
        // Back button: with an empty stack the activity finishes. With [A, B] it navigates to A,
        // leaving [A]. With [A] it resets to the top level, leaving [].
        if (v === binding.titleBar.backButton) {
            if (pathStack.size == 0) {
                val activity: Activity = this
                activity.finish()
            } else {
                // 如果超过上一级目录的索引，回到根目录
                if (pathStack.size >= 2) {
                    navigateTo(pathStack[pathStack.size - 2])
                } else {
                    openDirectory(rootPath)
                }
            }
        } else if (v === binding.emptyView) {
            // A tap on the empty view always returns to the top-level listing.
            openDirectory(rootPath)
        }
    }

    class FileComparator : Comparator<File> {
        override fun compare(f1: File, f2: File): Int {
            // Names compare with String.compareTo, which is case-sensitive, so "Z" sorts before
            // "a".
            if (f1.isDirectory && f2.isDirectory) {
                // 两个文件都是目录
                return f1.name.compareTo(f2.name)
            } else if (f1.isDirectory && !f2.isDirectory) {
                // f1是目录，f2是文件
                return -1 // 文件夹排在前面
            } else if (f2.isDirectory && !f1.isDirectory) {
                // f2是目录，f1是文件
                return 1 // 文件夹排在前面
            } else {
                // 两个文件都是文件
                return f1.name.compareTo(f2.name)
            }
        }

        override fun equals(other: Any?): Boolean {
            return true
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerEventBug() {
        EventBus.getDefault().register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unRegisterEventBug() {
        EventBus.getDefault().unregister(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // The back key uses the same stack rules as the title back button and does not
                // call super for this key.
                if (pathStack.size == 0) {
                    val activity: Activity = this
                    activity.finish()
                } else {
                    // 如果超过上一级目录的索引，回到根目录
                    if (pathStack.size >= 2) {
                        navigateTo(pathStack[pathStack.size - 2])
                    } else {
                        openDirectory(rootPath)
                    }
                }
                return false
            }

            else -> return super.onKeyDown(keyCode, event)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun systemToolbarDefineByVersion() {
        // From API 23 the app draws the status bar itself: the bar is transparent with dark icons
        // and the layout extends beneath it. Older versions fall back to a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.run {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = Color.TRANSPARENT
            }
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }
}
