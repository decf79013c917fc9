/*
 * Lists log files so the user can open or clear them. logSource, read from a LogUseCase handed
 * over through the UseCaseDispatcher, picks the source: 1 means the files in the HdLog folder
 * under the external cache dir, and any other value means the sensors tracker's track log. Files
 * of 60 bytes or less are dropped and the rest are shown by name in a ListView. Tapping one opens
 * LogDetailActivity with its path, and the right button clears the whole source and closes the
 * screen.
 */
package com.pelmezo.recording2text.module.log.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.usecase.LogUseCase
import com.pelmezo.recording2text.databinding.DialogListBinding
import com.pelmezo.recording2text.databinding.TextItemBinding
import com.pelmezo.recording2text.util.file.FileUtils2
import com.solnero.sensors.SensorsTrackerFactory
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class LogActivity : Hilt_LogActivity(), AdapterView.OnItemClickListener {
    private lateinit var binding: DialogListBinding
    private val logFiles = ArrayList<File>()
    private var adapter: LogFileAdapter? = null
    @Inject
    lateinit var transientDataProvider: UseCaseDispatcher

    /**
     * 系统日志或日志
     */
    private var logSource: Int = 0

    /**
     * 日志文件目录
     */
    private var logDir: File? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (transientDataProvider.hasUseCase(LogUseCase::class.java)) {
            // component1 is the first property of LogUseCase and is used as the source code.
            val getLogDir = transientDataProvider.takeUseCase(LogUseCase::class.java)!! as LogUseCase
            logSource = getLogDir.component1()
        }
        // Built for both sources, though only source 1 lists or deletes from it.
        logDir = File(
            externalCacheDir!!.absolutePath + File.separator +
                    "HdLog"
        )
        val listView = requireViewById<ListView>(R.id.list)
        // Either result may be null, and the ?. below then adds nothing, leaving an empty list.
        val logFileList =
            if (logSource == 1) logDir!!.listFiles() else SensorsTrackerFactory.getSensorsTracker().getTrackLogger().trackLog
        //跳过空白文件或内容小的文件
        logFileList?.forEach {
            // For example, a 60-byte file is skipped and a 61-byte one is listed.
            if (it.length() > 60) {
                logFiles.add(it)
            }
        }
        adapter = LogFileAdapter(this, logFiles)
        listView.adapter = adapter
        listView.onItemClickListener = this
        initClickListener()
    }

    /**
     * 关闭与清空按钮
     */
    private fun initClickListener() {
        binding.buttonLeft.setOnClickListener {
            closeActivity()
        }
        binding.buttonRight.setOnClickListener {
            clearLogs()
        }
    }

    /**
     * 关闭Activity
     */
    private fun closeActivity() {
        finish()
    }

    /**
     * 清空日志
     */
    fun clearLogs() {
        // Source 1 deletes each file in the folder, including the small ones that were never
        // listed; otherwise the tracker clears its own log.
        if (logSource == 1) {
            val files = logDir?.listFiles()
            if (files != null) {
                for (it in files) {
                    FileUtils2.deleteFile(it)
                }
            }
        } else {
            SensorsTrackerFactory.getSensorsTracker().getTrackLogger().clear()
        }
        // The adapter holds the same list object as logFiles, so this empties both.
        adapter?.clearItems()
        finish()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // The row position indexes straight into the filtered list, so it matches what the user
        // sees.
        val file = adapter?.getItem(position)
        with(Intent(this, LogDetailActivity::class.java)) {
            putExtra("filePath", file?.absolutePath)
            startActivity(this)
        }
    }

    private class LogFileAdapter(private val context: Context, private val files: MutableList<File>) :
        BaseAdapter() {
        override fun getCount(): Int {
            return files.size
        }

        override fun getItem(position: Int): File {
            return files[position]
        }

        override fun getItemId(position: Int): Long {
            // Positions double as ids, so an id names a row, not a particular file.
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A new row is inflated on each call; convertView is not reused.
            val binding = TextItemBinding.inflate(LayoutInflater.from(context), parent, false)
            val file = getItem(position)
            binding.titleText.text = file.name
            return binding.root
        }

        fun clearItems() {
            files.clear()
            notifyDataSetChanged()
        }

    }
}
