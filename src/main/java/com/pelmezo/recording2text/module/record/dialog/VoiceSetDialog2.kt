/*
 * A full-width dialog anchored to the bottom of the screen lets the user adjust speech speed, tone
 * and volume. It also sets the background-music volume and the seconds of music added before and
 * after speech. Each show() reloads these values from TtsConfigStore into four seek bars and their
 * labels, then wires listeners that keep each label and its reset icon in step with its bar. Edits
 * live only in the views until pitchText is clicked, which copies every bar and seconds label into
 * the store, queues a VoiceDialogUseCase on UseCaseDispatcher and dismisses. While background
 * music is off, its controls show an error toast instead of changing values.
 */
package com.pelmezo.recording2text.module.record.dialog

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.items.BackgroundSetItem
import com.pelmezo.recording2text.data.items.VoiceSetItem
import com.pelmezo.recording2text.data.usecase.VoiceDialogUseCase
import com.pelmezo.recording2text.databinding.ControlPanelBinding2
import com.pelmezo.recording2text.module.base.dialog.BaseDialog
import com.pelmezo.recording2text.settings.TtsConfigStore
import com.pelmezo.recording2text.view.toast.HdToastManager
import java.util.regex.Pattern

class VoiceSetDialog2(context: Context) :
    BaseDialog(context, R.style.AlertDialogStyle) {

    companion object {
        private const val TAG = "VoiceSetDialog2"
    }

    /**
     * Inflated in onCreate; every other method touches it, so none of them may run before
     * onCreate.
     */
    private lateinit var binding: ControlPanelBinding2
    /**
     * Both items are reassigned on each show(). seekBarListener and initClickListener read
     * mBackgroundSetItem, so show() must assign it before calling them.
     */
    private lateinit var mVoiceSetItem: VoiceSetItem
    private lateinit var mBackgroundSetItem: BackgroundSetItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        binding = ControlPanelBinding2.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        setBottomDialog()
    }

    override fun setFullWidthScreen() {
        // MATCH_PARENT width with WRAP_CONTENT height, combined with Gravity.BOTTOM from
        // setBottomDialog, gives a sheet spanning the screen bottom.
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun setDefaultDialogAnim() {
        window?.setWindowAnimations(R.style.BottomNewAnimStyle2)
    }

    override fun setBottomDialog() {
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun show() {
        // super.show() comes first because Dialog.show() runs onCreate on the first call, and the
        // binding used below is only inflated there.
        super.show()
        mVoiceSetItem = TtsConfigStore.getInstance().voiceSet
        mBackgroundSetItem = BackgroundSetItem(TtsConfigStore.getInstance().backgroundSet)
        binding.seekBarThree.progress = mVoiceSetItem.voiceSpeed
        binding.hintText.text = mVoiceSetItem.voiceSpeed.toString()
        // Each reset icon is enabled only while its bar is away from the default that
        // initImageClickListener restores: speed 5, volume 8, tone 5 and background volume 3. For
        // example, a stored speed of 7 enables prevIcon, while a speed of 5 disables it.
        binding.prevIcon.isEnabled = mVoiceSetItem.voiceSpeed != 5
        binding.seekBarFour.progress = mVoiceSetItem.voiceVolume
        binding.statusText.text = mVoiceSetItem.voiceVolume.toString()
        binding.volumeIcon.isEnabled = mVoiceSetItem.voiceVolume != 8
        binding.seekBarTwo.progress = mVoiceSetItem.voiceTone
        binding.labelText.text = mVoiceSetItem.voiceTone.toString()
        binding.nextIcon.isEnabled = mVoiceSetItem.voiceTone != 5
        binding.seekBarOne.progress = mBackgroundSetItem.soundVolume
        binding.elapsedText.text = mBackgroundSetItem.soundVolume.toString()
        // elapsedText and the two seconds labels are enabled only when background music is on, so
        // their state follows that flag rather than their values.
        binding.elapsedText.isEnabled = mBackgroundSetItem.enableBackgroundMusic
        binding.stopIcon.isEnabled = mBackgroundSetItem.soundVolume != 3
        // addAfterMusicTime goes to the duration label and addBeforeMusicTime to the delay label.
        // On confirm, both values are read back from these same labels.
        addSecondString(binding.tvBackgroundDurationValue, mBackgroundSetItem.addAfterMusicTime)
        addSecondString(binding.tvBackgroundDelayValue, mBackgroundSetItem.addBeforeMusicTime)
        binding.tvBackgroundDurationValue.isEnabled = mBackgroundSetItem.enableBackgroundMusic
        binding.tvBackgroundDelayValue.isEnabled = mBackgroundSetItem.enableBackgroundMusic
        binding.subtitleText.text = String.format(
            mContext.resources.getString(R.string.music_after_speech_seconds),
            mBackgroundSetItem.addAfterMusicTime
        )
        binding.volumeText.text = String.format(
            mContext.resources.getString(R.string.music_before_speech_seconds),
            mBackgroundSetItem.addBeforeMusicTime
        )
        // Listeners are attached on every show. Each setter replaces the previous listener, so
        // repeated shows do not stack handlers.
        seekBarListener()
        initDialogOkAndCancelListener()
        initClickListener()
        initImageClickListener()
    }

    /**
     * filterSecondString later recovers the number from this text, so every digit that the
     * format_second output contains ends up in the parsed value.
     */
    private fun addSecondString(textView: TextView, second: Int) {
        textView.text = String.format(
            mContext.resources.getString(R.string.format_second),
            second
        )
    }

    /**
     * 去掉非数字字符，将剩余数字解析为秒数
     */
    private fun filterSecondString(secondStr: CharSequence): Int {
        // Deleting every non-digit joins all remaining digits, so text holding 1 and 2 separated
        // by letters parses as 12. The text must contain at least one digit for toInt to succeed.
        val p = Pattern.compile("[^0-9]")
        val m = p.matcher(secondStr)
        return m.replaceAll("").trim { it <= ' ' }.toInt()
    }

    /**
     * Handles seekBarFour by mirroring progress into statusText and enabling volumeIcon unless the
     * bar sits at 8. As a nested, non-inner class, it reaches views only through the binding it is
     * given.
     */
    class VolumeSeekListener(private val binding: ControlPanelBinding2) :
        SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            binding.statusText.text = progress.toString()
            binding.volumeIcon.isEnabled = progress != 8
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            Log.d(TAG, "onStartTrackingTouch: onStartTrackingTouch")
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            Log.d(TAG, "onStartTrackingTouch: onStopTrackingTouch")
        }
    }

    /**
     * Follows the same pattern for seekBarTwo, labelText and nextIcon, with 5 as the default that
     * disables the icon.
     */
    class ToneSeekListener(private val binding: ControlPanelBinding2) :
        SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            binding.labelText.text = progress.toString()
            binding.nextIcon.isEnabled = progress != 5
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
        }

    }

    /**
     * Follows the same pattern for seekBarThree, hintText and prevIcon, with 5 as the default that
     * disables the icon.
     */
    class SpeedSeekListener(private val binding: ControlPanelBinding2) :
        SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            binding.hintText.text = progress.toString()
            binding.prevIcon.isEnabled = progress != 5
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            Log.d(TAG, "onStartTrackingTouch: onStartTrackingTouch")
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            Log.d(TAG, "onStartTrackingTouch: onStopTrackingTouch")
        }

    }

    private fun seekBarListener() {
        binding.seekBarThree.setOnSeekBarChangeListener(SpeedSeekListener(binding))
        binding.seekBarTwo.setOnSeekBarChangeListener(ToneSeekListener(binding))
        binding.seekBarFour.setOnSeekBarChangeListener(VolumeSeekListener(binding))
        if (mBackgroundSetItem.enableBackgroundMusic) {
            // The thumb drawable shows whether background music is on: the selected icon when on,
            // the unselected icon when off.
            binding.seekBarOne.thumb =
                context.getDrawable(com.pelmezo.recording2text.R.drawable.icon_sound_selected);
        } else {
            binding.seekBarOne.thumb =
                context.getDrawable(com.pelmezo.recording2text.R.drawable.icon_sound_unselected);
        }
        binding.seekBarOne.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // With music on, the label and stopIcon track the bar, and stopIcon is disabled at
                // the default of 3.
                if (mBackgroundSetItem.enableBackgroundMusic) {
                    binding.elapsedText.text = progress.toString()
                    binding.stopIcon.isEnabled = progress != 3
                } else {
                    // With music off, the bar is put back to the number shown in elapsedText,
                    // which show() set from the stored soundVolume, so dragging cannot change the
                    // value.
                    seekBar?.progress = binding.elapsedText.text.toString().toInt()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // The toast fires when a drag starts, telling the user why the bar will not move.
                if (!mBackgroundSetItem.enableBackgroundMusic) {
                    HdToastManager.showErrorMessage("请先选择背景音乐")
                }
                Log.d(TAG, "onStartTrackingTouch: onStartTrackingTouch")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Log.d(TAG, "onStartTrackingTouch: onStopTrackingTouch")
            }

        })
    }

    /**
     * Confirm reads the views, not mVoiceSetItem, so whatever the bars and labels show at click
     * time is what gets saved. Cancel closes without writing, and the next show() reloads the
     * stored values, discarding those edits.
     */
    private fun initDialogOkAndCancelListener() {
        // 确认点击事件
        binding.pitchText.setOnClickListener { v: View? ->
            TtsConfigStore.getInstance().voiceSet.voiceSpeed = binding.seekBarThree.progress
            TtsConfigStore.getInstance().voiceSet.voiceVolume = binding.seekBarFour.progress
            TtsConfigStore.getInstance().voiceSet.voiceTone = binding.seekBarTwo.progress
            TtsConfigStore.getInstance().backgroundSet.soundVolume = binding.seekBarOne.progress
            TtsConfigStore.getInstance().backgroundSet.addAfterMusicTime =
                filterSecondString(binding.tvBackgroundDurationValue.text)
            TtsConfigStore.getInstance().backgroundSet.addBeforeMusicTime =
                filterSecondString(binding.tvBackgroundDelayValue.text)
            // The use case is queued only after all six fields are written to the store; the
            // dialog then closes.
            UseCaseDispatcher.getInstance()
                .putUseCase(VoiceDialogUseCase())
            dismiss()
        }
        // cancel 点击事件
        binding.speedText.setOnClickListener { dismiss() }
    }

    /**
     * The branch is chosen once per show from the music flag. With music on, the four images step
     * the seconds labels; with music off, they only toast, so the seconds stay at their stored
     * values.
     */
    private fun initClickListener() {
        if (mBackgroundSetItem.enableBackgroundMusic) {
            setOnClickListener(binding.imgBackgroundIncreaseTime, binding.tvBackgroundDurationValue, true)
            setOnClickListener(binding.imgBackgroundReduceTime, binding.tvBackgroundDurationValue, false)
            setOnClickListener(binding.imgTextPlayDelayIncrease, binding.tvBackgroundDelayValue, true)
            setOnClickListener(binding.imgTextPlayDelayReduce, binding.tvBackgroundDelayValue, false)
        } else {
            // 为未选择背景音乐时给出提示
            binding.imgBackgroundIncreaseTime.setOnClickListener(View.OnClickListener { v: View? ->
                HdToastManager.showErrorMessage("请先选择背景音乐")
            })
            binding.imgBackgroundReduceTime.setOnClickListener(View.OnClickListener { v: View? ->
                HdToastManager.showErrorMessage("请先选择背景音乐")
            })
            binding.imgTextPlayDelayIncrease.setOnClickListener(View.OnClickListener { v: View? ->
                HdToastManager.showErrorMessage("请先选择背景音乐")
            })
            binding.imgTextPlayDelayReduce.setOnClickListener(View.OnClickListener { v: View? ->
                HdToastManager.showErrorMessage("请先选择背景音乐")
            })
        }
    }

    // 点击图标将对应的进度条重置为固定值
    private fun initImageClickListener() {
        // Each icon sets its bar to the default, and the bar's listener then updates the label and
        // disables the icon. For seekBarOne with music off, its listener puts the bar back to the
        // label's value instead.
        binding.prevIcon.setOnClickListener { v: View? ->
            binding.seekBarThree.progress = 5
        }
        binding.nextIcon.setOnClickListener { v: View? ->
            binding.seekBarTwo.progress = 5
        }
        binding.volumeIcon.setOnClickListener { v: View? ->
            binding.seekBarFour.progress = 8
        }
        binding.stopIcon.setOnClickListener { v: View? ->
            binding.seekBarOne.progress = 3
        }
    }

    /**
     * Moves the number in targetTextView by one second within 0 to 10. For example, 3 with add
     * becomes 4, 10 with add stays 10, and 0 with reduce stays 0.
     */
    private fun setOnClickListener(
        button: ImageView,
        targetTextView: TextView,
        add: Boolean
    ) {
        button.setOnClickListener { v: View? ->
            var second = filterSecondString(targetTextView.text)
            if (add && second < 10) {
                second++
            } else if (!add && second > 0) {
                second--
            }
            addSecondString(targetTextView, second)
            // Reference identity picks the summary line to refresh. The duration label updates
            // subtitleText with the after-speech string, and the delay label updates volumeText
            // with the before-speech string.
            if (targetTextView === binding.tvBackgroundDurationValue) {
                binding.subtitleText.text =
                    String.format(mContext.resources.getString(R.string.music_after_speech_seconds), second)
            } else if (targetTextView === binding.tvBackgroundDelayValue) {
                binding.volumeText.text =
                    String.format(mContext.resources.getString(R.string.music_before_speech_seconds), second)
            } else {
                Log.w(TAG, "setViewTextByImgButton: error")
            }
        }
    }
}
