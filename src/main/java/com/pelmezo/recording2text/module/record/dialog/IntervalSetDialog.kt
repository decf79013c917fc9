/*
 * Bottom-anchored dialog for choosing a single interval in half-second steps and reporting it, or
 * switching to batch setting, through an OnIntervalSetClickListener. onCreate inflates the layout
 * during the first show(). show() then sets the seek bar to one step (0.5 seconds) and wires the
 * seek-bar, confirm, cancel and batch-setting clicks. On confirm, the seek-bar position picks a
 * label from mList, except position zero, which closes without notifying. Every button path ends
 * by dismissing.
 */
package com.pelmezo.recording2text.module.record.dialog

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.SeekControlBinding
import com.pelmezo.recording2text.module.base.dialog.BaseDialog

/**
 * 半秒区间设置弹窗。
 */
class IntervalSetDialog(context: Context) :
    BaseDialog(
        context,
        R.style.BottomDialog
    ) {
    private var listener: OnIntervalSetClickListener? = null
    private lateinit var binding: SeekControlBinding
    /**
     * Label strings by half-second step; position n stands for n * 0.5 seconds, so index 3 is
     * "[1.5s]".
     */
    private val mList by lazy {
        arrayListOf<String>(
            "[0.0s]",
            "[0.5s]",
            "[1s]",
            "[1.5s]",
            "[2s]",
            "[2.5s]",
            "[3s]",
            "[3.5s]",
            "[4s]",
            "[4.5s]",
            "[5s]"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        binding = SeekControlBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setBottomDialog()
    }

    override fun setBottomDialog() {
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun setFullWidthScreen() {
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun setDefaultDialogAnim() {
        window?.setWindowAnimations(R.style.DefaultDialogAnim)
    }

    override fun show() {
        super.show()
        // Runs after super.show() so that onCreate has initialised binding; the label is set
        // directly because the change listener is attached only below.
        binding.seekbar.progress = 1
        addSecondString(binding.tvValue, 1)
        seekBarListener()
        initDialogOkAndCancelListener()
        initClickListener()
    }

    private fun addSecondString(view: TextView, progress: Int) {
        view.text = "${(progress * 0.5).toString().formatNumber()}秒"
    }

    /**
     * Chainable setter; the stored listener receives both the selected interval and batch-setting
     * clicks.
     */
    fun setISetClickListener(listener: OnIntervalSetClickListener): IntervalSetDialog {
        this.listener = listener
        return this
    }

    /**
     * 初始化确定和取消按钮的点击事件，进度为 0 时直接关闭
     */
    private fun initDialogOkAndCancelListener() {
        binding.endText.setOnClickListener {
            // At zero, no listener method fires.
            if (binding.seekbar.progress == 0) {
                dismiss()
                return@setOnClickListener
            }
            // Progress must stay within 0..10 to index mList; for example, progress 2 sends
            // "[1s]".
            listener?.onIntervalSelected(mList[binding.seekbar.progress])
            dismiss()
        }
        // Cancel closes without calling the listener.
        binding.startText.setOnClickListener {
            dismiss()
        }
    }

    private fun initClickListener() {
        // These two paths open the batch setting; the confirm and cancel buttons do not.
        binding.currentText.setOnClickListener {
            listener?.onBatchSetClick()
            dismiss()
        }
        binding.iconView.setOnClickListener {
            listener?.onBatchSetClick()
            dismiss()
        }

    }

    private fun seekBarListener() {
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Each change rewrites the value label; for example, progress 7 gives 3.5, passed
            // through formatNumber with 秒 appended.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                addSecondString(binding.tvValue, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Log.d(TAG, "onStartTrackingTouch: onStartTrackingTouch")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Log.d(TAG, "onStartTrackingTouch: onStopTrackingTouch")
            }

        })
    }

    companion object {
        private const val TAG = "IntervalSetDialog"
    }
}
