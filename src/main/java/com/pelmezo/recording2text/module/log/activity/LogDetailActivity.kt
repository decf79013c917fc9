/*
 * Shows the content of one log file and lets the user share it. The path comes from the filePath
 * extra set by LogActivity, and initData must run before initView because both the text lookup and
 * the export use that path.
 */
package com.pelmezo.recording2text.module.log.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelmezo.recording2text.common.rx.ShareIntents
import com.pelmezo.recording2text.databinding.DialogButtonBinding
import com.solnero.sensors.SensorsTrackerFactory
import java.io.File

class LogDetailActivity : AppCompatActivity() {
    private lateinit var binding: DialogButtonBinding
    private var filePath: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogButtonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
    }

    private fun initData() {
        filePath = intent.getStringExtra("filePath")
    }

    private fun initView() {
        with(binding) {
            // The text comes from the tracker's logger for this path, not from reading the file
            // here.
            textView.text = SensorsTrackerFactory.getSensorsTracker().getTrackLogger().getTrackLogDetail(filePath)
            button.setOnClickListener {
                exportLog()
            }
        }
    }

    /**
     * 导出日志
     */
    private fun exportLog() {
        // Shares the file itself, rather than the text shown, through ShareIntents.
        ShareIntents.shareFile(this, File(filePath), "导出log错误")
    }
}
