/*
 * Bottom-anchored dialog that lets the user pick two pause lengths in half-second steps, one per
 * seek bar, and returns both through a FilePairCallback. onCreate inflates the layout, and the
 * platform runs it during the first show(). show() then resets both bars to zero and attaches the
 * seek-bar and button listeners. Each seek-bar position doubles as an index into mList. On
 * confirm, position zero becomes null before onFilePair is called and the dialog is dismissed.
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
import com.pelmezo.recording2text.data.items.FileExtra
import com.pelmezo.recording2text.databinding.PlayerControlsBinding
import com.pelmezo.recording2text.module.base.dialog.BaseDialog

/**
 * 半秒区间设置弹窗。
 */
class IntervalBatchSetDialog(context: Context) :
    BaseDialog(
        context,
        R.style.BottomDialog
    ) {
    private var listener: FilePairCallback? = null
    private lateinit var binding: PlayerControlsBinding
    /**
     * Eleven labels, one per half-second step from 0 to 5 seconds, indexed by seek-bar progress;
     * the list is built only on first access, which is the confirm click.
     */
    private val mList by lazy {
        arrayListOf(
            FileExtra("[0.0s]"),
            FileExtra("[0.5s]"),
            FileExtra("[1s]"),
            FileExtra("[1.5s]"),
            FileExtra("[2s]"),
            FileExtra("[2.5s]"),
            FileExtra("[3s]"),
            FileExtra("[3.5s]"),
            FileExtra("[4s]"),
            FileExtra("[4.5s]"),
            FileExtra("[5s]")
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        binding = PlayerControlsBinding.inflate(layoutInflater)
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
        // binding is usable only after super.show(), because that call triggers onCreate on first
        // display; the labels are written by hand here because the change listeners are attached
        // only afterwards.
        binding.secondSeekBar.progress = 0
        addSecondString(binding.tvPunctuationValue, 0)
        binding.seekBar.progress = 0
        addSecondString(binding.tvParagraphSpaceValue, 0)
        seekBarListener()
        initDialogOkAndCancelListener()
    }

    private fun addSecondString(view: TextView, progress: Int) {
        // Progress 3 gives 3 * 0.5 = 1.5, whose string "1.5" goes through formatNumber before the
        // 秒 suffix is appended.
        view.text = "${(progress * 0.5).toString().formatNumber()}秒"
    }

    /**
     * Returns the dialog so the call can be chained; a later call replaces the earlier callback.
     */
    fun setIBatchSetClickListener(listener: FilePairCallback): IntervalBatchSetDialog {
        this.listener = listener
        return this
    }

    /**
     * 初始化确定和取消按钮的点击事件，进度为 0 时对应的值传 null
     */
    private fun initDialogOkAndCancelListener() {
        binding.subtitleText.setOnClickListener {
            // Progress indexes mList directly, so each bar's range must stay within 0..10; for
            // example, progress 4 selects "[2s]".
            var punctuationPause: FileExtra? = mList[binding.secondSeekBar.progress]
            var paragraphPause: FileExtra? = mList[binding.seekBar.progress]
            if (binding.secondSeekBar.progress == 0) punctuationPause = null
            if (binding.seekBar.progress == 0) paragraphPause = null
            // With no callback set, confirming only closes the dialog.
            listener?.onFilePair(punctuationPause, paragraphPause)
            dismiss()
        }
        binding.titleText.setOnClickListener {
            dismiss()
        }
    }

    private fun seekBarListener() {
        // Listeners are set anew on each show(), replacing those from any previous display.
        binding.secondSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                addSecondString(binding.tvPunctuationValue, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Log.d(TAG, "onStartTrackingTouch: onStartTrackingTouch")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Log.d(TAG, "onStartTrackingTouch: onStopTrackingTouch")
            }

        })
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                addSecondString(binding.tvParagraphSpaceValue, progress)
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
        private const val TAG = "IntervalBatchSetDialog"
    }
}
