/*
 * Shows a vertical list of TTS speakers and lets the user pick one as the voice setting. The
 * adapter is created by whichever runs first, loadSpeakerList or view setup, and both then share
 * it, so data loaded before the view exists still appears once the RecyclerView is attached.
 * Picking a speaker writes it into the TtsConfigStore voice set and passes the speaker name back
 * to the host activity as its result. Toggling playback is forwarded as event 1003 for other code
 * to handle, and event 1002 redraws the list.
 */
package com.pelmezo.recording2text.module.file.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.event.CodedEvent
import com.pelmezo.recording2text.databinding.ConstraintRecyclerBinding
import com.pelmezo.recording2text.module.base.fragment.BaseFragment
import com.pelmezo.recording2text.network.beans.speaker.AuchorVoiceBean
import com.pelmezo.recording2text.settings.TtsConfigStore
import com.pelmezo.recording2text.audio.adapter.SpeakerAdapter
import com.pelmezo.recording2text.util.touch.isActivityAlive

class SpeakerSetVpFragment : BaseFragment(), SpeakerAdapter.OnSpeakerActionListener {
    private lateinit var binding: ConstraintRecyclerBinding
    /**
     * Nullable because the list may be filled from outside before onViewCreatedInit runs; every
     * use checks it first.
     */
    private var adapter: SpeakerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ConstraintRecyclerBinding.inflate(inflater)
        return binding.getRoot()
    }

    override fun onViewCreatedInit() {
        super.onViewCreatedInit()
        val recyclerView = binding!!.recyclerView
        setupRecyclerView(recyclerView)
    }

    /**
     * 事件 1002 时刷新列表
     */
    override fun onMessageReceived(event: CodedEvent<*>) {
        super.onMessageReceived(event)
        // Only redraws the existing rows; the data itself changes through setData in the methods
        // below.
        if (event.eventCode == 1002) {
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        if (adapter == null) {
            // Reused if loadSpeakerList already built it, so any data it holds is kept.
            adapter = SpeakerAdapter(activityContext!!, this)
        }
        recyclerView.layoutManager = LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(activityContext, DividerItemDecoration.VERTICAL)
        // If the drawable is missing, the decoration keeps its default divider.
        val drawable = ContextCompat.getDrawable(activityContext!!, R.drawable.shape_view_divider)
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.adapter = adapter
    }

    override fun onItemSelected(bean: AuchorVoiceBean.DataBean.ListBean, position: Int) {
        // The stored voice set is changed in place and written back, so its other fields keep
        // their values; the chosen speaker is always marked as non-English.
        val voiceSet = TtsConfigStore.getInstance().voiceSet
        voiceSet.speakerId = bean.codes
        voiceSet.speakername = bean.names
        voiceSet.mp3_url = bean.mp3
        voiceSet.isSetSpeaker = true
        voiceSet.isEnglishSpeaker = false
        TtsConfigStore.getInstance().setVoiceSet(voiceSet)
        val activity = activity
        // The config is saved even when the activity is gone; only returning the result and
        // finishing are skipped.
        if (activity != null && activity.isActivityAlive()) {
            val data = Intent()
            data.putExtra("key.result", voiceSet.speakername)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }
    }

    override fun onPlayToggled(bean: AuchorVoiceBean.DataBean.ListBean, position: Int) {
        postEvent(CodedEvent<AuchorVoiceBean.DataBean.ListBean>(1003, bean, AuchorVoiceBean.DataBean.ListBean::class.java))
    }

    fun refreshSpeakerList(dataBeanList: List<AuchorVoiceBean.DataBean.ListBean>) {
        // Clears every playing flag, so a fresh list starts with no row shown as playing.
        for (i in dataBeanList.indices) {
            dataBeanList[i].isPlaying = false
        }
        if (adapter != null) {
            adapter!!.setData(dataBeanList)
        }
    }

    /**
     * Can run before the view is created; the adapter then uses the given context instead of
     * activityContext.
     */
    fun loadSpeakerList(context: Context, listBeanList: List<AuchorVoiceBean.DataBean.ListBean>) {
        if (adapter == null) {
            adapter = SpeakerAdapter(context, this)
        }
        adapter?.setData(listBeanList)
    }

    /**
     * 订阅广播
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Paired with unregisterEventBus2 in onDestroy, so events 1002 reach the fragment between
        // these two callbacks.
        registerEventBus2()
    }

    /**
     * 取消订阅
     */
    override fun onDestroy() {
        unregisterEventBus2()
        super.onDestroy()
    }
}
