/*
 * Shows a vertical list of audio files and turns the adapter's callbacks into calls on the host
 * activity or into posted CodedEvents. The host fills the list through updateList, which replaces
 * the adapter items and shows the empty container when the list is empty. clearSelection and beans
 * reset or read that same item list. Taps are checked by file duration before code 1104 is posted,
 * selection toggles post 1100, and seek drags become a position passed to whichever activity type
 * the channel check picks. The event bus is registered in onActivityCreated and unregistered in
 * onDestroy, and onMessageReceived refreshes rows in between.
 */
package com.pelmezo.recording2text.module.file.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.audio.adapter.RecordingListAdapter
import com.pelmezo.recording2text.databinding.ItemImageRecyclerBinding
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.module.file.activity.GoogleImportAudioActivity
import com.pelmezo.recording2text.module.file.activity.ImportAudioActivity
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.event.CodedEvent
import com.pelmezo.recording2text.support.file.model.scan.FileInfo
import com.pelmezo.recording2text.util.collection.ListUtils
import com.pelmezo.recording2text.util.file.getDurationMillis
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.pelmezo.recording2text.view.toast.HdToastManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

@AndroidEntryPoint
class ImportAudioVpFragment : Hilt_ImportAudioVpFragment(),
    RecordingListAdapter.OnItemActionListener {
    /**
     * Created with the fragment, so updateList works before any view exists; the adapter is only
     * attached to a RecyclerView in onActivityCreated.
     */
    private var adapter: RecordingListAdapter = RecordingListAdapter()
    /**
     * Null until onCreateView runs, and every use goes through ?., so calls made before inflation
     * only update the adapter.
     */
    private var binding: ItemImageRecyclerBinding? = null

    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        // Every row loses its checked flag and has its position set to 0, so the whole list is
        // redrawn rather than single rows.
        for (i in adapter.items.indices) {
            adapter.items[i].isChecked = false
            adapter.items[i].position = 0
        }
        adapter.notifyDataSetChanged()
    }

    fun updateList(
        beans: List<FileInfo>,
        keyword: String?,
    ) {
        adapter.setItemsAndKeyword(beans, keyword)
        binding?.let {
            // The empty-state container is visible only when the new list is empty.
            if (ListUtils.isEmpty(beans)) {
                it.container.visibility = View.VISIBLE
            } else {
                it.container.visibility = View.GONE
            }
        }
    }

    override fun onSeekProgressChanged(
        bean: FileInfo,
        position: Int,
        progress: Int,
    ) {
        activity?.let { act ->
            if (isActivityAlive(act)) {
                // progress is a percentage of the whole length
                val playPosition = bean.checksum * progress / 100
                // Example: checksum 60000 and progress 25 give 60000 * 25 / 100 = 15000.
                // Multiplying before dividing keeps integer precision. The cast follows
                // ChannelChecker.isDisabled(), so the host must be the matching activity type or
                // the cast throws.
                if (ChannelChecker.isDisabled()) (act as GoogleImportAudioActivity).seekAudio(
                    playPosition.toLong()
                ) else (act as ImportAudioActivity).seekTo(playPosition.toLong())
                act.trackTask(R.string.u_tx_dc_fname)
            }
        }
    }

    private fun setupRecyclerView(view: RecyclerView) {
        view.layoutManager = LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false)
        view.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The binding is set here because onCreateView has already run. Assigning the listener
        // routes the adapter's item, seek and selection callbacks to this fragment.
        binding?.let { setupRecyclerView(it.recyclerView) }
        adapter.listener = this
        registerEventBus2()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val binding = ItemImageRecyclerBinding.inflate(inflater)
        this.binding = binding
        return binding.root
    }

    override fun onDestroy() {
        unregisterEventBus2()
        super.onDestroy()
    }

    override fun onItemClicked(
        bean: FileInfo,
        position: Int,
    ) {
        val file = File(bean.path)
        val duration = file.getDurationMillis()

        // A negative duration or an empty file shows one toast, and a readable file under 1000 ms
        // shows another. Only files of at least one second post event 1104 carrying the bean.
        if (duration < 0 || file.length() == 0L) {
            HdToastManager.showToastRes(R.string.duration)
            return
        }
        if (duration < 1000) {
            HdToastManager.showToastRes(R.string.duration_error)
            return
        }
        postEvent(CodedEvent(1104, bean, FileInfo::class.java))
    }

    override fun onMessageReceived(event: CodedEvent<*>) {
        super.onMessageReceived(event)
        // 1101 refreshes every row, 1102 refreshes the single file carried by the event
        when (event.eventCode) {
            1101 -> adapter.notifyDataSetChanged()
            1102 -> adapter.updateItem(event.payload as FileInfo)
        }
    }

    override fun onSelectionToggled(
        bean: FileInfo,
        position: Int,
    ) {
        activity?.trackTask(R.string.u_tx_fc)
        postEvent(CodedEvent(1100, bean, FileInfo::class.java))
    }

    /**
     * Returns the adapter's items list itself rather than building a new one, so callers see the
     * entries that clearSelection resets.
     */
    val beans: ArrayList<FileInfo>
        get() = adapter.items
}
