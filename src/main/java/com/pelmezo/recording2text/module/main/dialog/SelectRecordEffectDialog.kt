/*
 * Lets the user pick a recording sound effect from a horizontal list, preview it and save its type
 * to profileRecorder.effect on confirm. A caller opens it with showEffects. That call shows the
 * dialog, reports resultCallback(true), preselects the stored effect and installs the adapter's
 * click listener. Taps change selectedItem and may start a preview. confirm, cancelSelection and a
 * system cancel each stop the player and report false before closing.
 */
package com.pelmezo.recording2text.module.main.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.SoundEffectItem
import com.pelmezo.recording2text.databinding.BaseSelectEffectBinding
import com.pelmezo.recording2text.adapter.language.SoundEffectAdapter
import com.pelmezo.recording2text.audio.player.AudioPlayer
import com.pelmezo.recording2text.audio.player.PlaybackListener
import com.pelmezo.recording2text.module.main.util.AudioAssetCopier
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.settings.RecorderPrefs
import com.pelmezo.recording2text.util.Logger

/**
 * 选择需要使用的特效
 */
class SelectRecordEffectDialog(
    private val adapter: SoundEffectAdapter,
    private val profileRecorder: RecorderPrefs,
    private val player: AudioPlayer,
    private val audioAssetCopier: AudioAssetCopier
) :
    Hilt_SelectRecordEffectDialog<BaseSelectEffectBinding>(R.layout.dialog_select_record_effect) {

    /**
     * For the fragment manager, which recreates a shown dialog without the screen's callback;
     * such a dialog was never given showEffects and closes in initView.
     */
    constructor() : this(SoundEffectAdapter(AppContext.context), RecorderPrefs(), AudioPlayer(),
        AudioAssetCopier(AppContext.context))

    /**
     * Null until pickEffectItem or a tap sets it.
     */
    private var selectedItem: SoundEffectItem? = null

    /**
     * Receives true when showEffects opens the dialog and false on each way it closes.
     */
    var resultCallback: ((alive: Boolean) -> Unit)? = null

    private var itemSelectedCallback: ((it: SoundEffectItem) -> Unit)? = null
    val playingState  = MutableLiveData(false)

    fun confirm() {
        // With no selection the stored effect is kept and itemSelectedCallback is not called, but
        // playback still stops and the dialog closes.
        selectedItem?.let { selected ->
            profileRecorder.effect = selected.type
            itemSelectedCallback?.invoke(selected)
        }

        player.stop()

        resultCallback?.invoke(false)
        // dismissAllowingStateLoss avoids the IllegalStateException dismiss can throw after the
        // host saved its state.
        dismissAllowingStateLoss()
    }

    // 将音效文件拷贝到本地目录
    fun copyAssetFiles() {
        // Previews load their files through this same copier's getFileForFilter.
        audioAssetCopier.copyAssets()
    }

    fun pickEffectItem(): SoundEffectItem {
        // Marks the entry for the saved effect type, so reopening highlights the last confirmed
        // choice.
        val item = adapter.getItemByType(profileRecorder.effect)
        selectedItem = item
        Logger.logWtf("SelectRecordEffectDialog", item.type.toString())
        adapter.updateSelected(item)

        return item
    }

    override fun initView() {
        // showEffects is the only shown code that sets this listener; without it the dialog closes
        // itself.
        if (adapter.onItemClickListener == null) dismiss()
    }

    fun showEffects(
        fragmentActivity: FragmentActivity,
        clickable: Boolean,
        onItemSelected: ((item: SoundEffectItem) -> Unit)?
    ) {
        showDialog(fragmentActivity)
        itemSelectedCallback = onItemSelected

        resultCallback?.invoke(true)

        playingState.setValue(clickable)
        pickEffectItem()
        adapter.clickable = clickable
        // Replaces any listener left on the adapter by an earlier call, so only this call's
        // closure handles taps.
        adapter.onItemClickListener = { item ->
            selectedItem = item
            if (adapter.clickable) {
                // With clickable true a tap only selects and clears the playing mark; with false
                // it previews the effect.
                adapter.setSelectedItemPlaying(false)
            } else { // 播放
                // onPrepared marks the selected item playing and onCompletion clears the mark.
                player.setListener(object : PlaybackListener {
                    override fun onCompletion() {
                        Logger.logWtf("SelectRecordEffectDialog", "onCompletion")

                        adapter.setSelectedItemPlaying(false)
                    }

                    override fun onPosition(posMs: Float) {}

                    override fun onPrepared() {
                        Logger.logWtf("SelectRecordEffectDialog", "onPrepared")
                        adapter.setSelectedItemPlaying(true)
                    }
                })
                val path = audioAssetCopier.getFileForFilter(item.type).absolutePath
                player.loadMusic(path)
                // The preview plays once instead of looping.
                player.setAutoRepeat(false)
                player.play()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dataBinding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        dataBinding.recyclerView.adapter = adapter

        dataBinding.setDialog(this)
    }

    /**
     * Runs on back press or an outside tap and ends the same way as the other exits.
     */
    override fun onCancel(dialog: DialogInterface) {
        player.stop()
        resultCallback?.invoke( false)
        super.onCancel(dialog)
    }

    fun cancelSelection() {
        player.stop()
        resultCallback?.invoke( false)
        dismissAllowingStateLoss()
    }
}
