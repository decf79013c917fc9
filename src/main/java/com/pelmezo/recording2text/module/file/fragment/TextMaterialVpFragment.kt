/*
 * Shows a vertical list of text materials and returns the tapped one to the host activity. The
 * adapter is made either in onCreateInit or by setMaterialList, whichever runs first, so a list
 * set before the view exists is kept and shown once setupRecyclerView attaches the adapter. While
 * subscribed to the event bus, event 100 collapses every expanded item in the adapter.
 */
package com.pelmezo.recording2text.module.file.fragment

import android.app.Activity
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
import com.pelmezo.recording2text.network.beans.text.TextMaterialResult
import com.pelmezo.recording2text.audio.adapter.TextMaterialAdapter
import com.pelmezo.recording2text.util.touch.isActivityAlive

class TextMaterialVpFragment : BaseFragment(), TextMaterialAdapter.OnMaterialClickListener {
    private lateinit var binding: ConstraintRecyclerBinding
    private var adapter: TextMaterialAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ConstraintRecyclerBinding.inflate(inflater)
        return binding.getRoot()
    }

    override fun onCreateInit() {
        super.onCreateInit()
        if (adapter == null) {
            // Created early so setMaterialList can fill it before the view is ready.
            adapter = TextMaterialAdapter(this)
        }
    }

    override fun onViewCreatedInit() {
        super.onViewCreatedInit()
        val recyclerView = binding!!.recyclerView
        setupRecyclerView(recyclerView)
    }

    /**
     * 接收广播
     */
    override fun onMessageReceived(event: CodedEvent<*>) {
        super.onMessageReceived(event)
        when (event.getEventCode()) {
            100 -> if (adapter != null) {
                adapter!!.collapseAll()
            }
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        // Lets the layout manager measure its children itself, so the list can size to its
        // content.
        layoutManager.setAutoMeasureEnabled(true)
        recyclerView.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(activityContext, DividerItemDecoration.VERTICAL)
        // If the drawable is missing, the decoration keeps its default divider.
        val drawable = ContextCompat.getDrawable(activityContext!!, R.drawable.shape_view_divider)
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.adapter = adapter
    }

    /**
     * Can run before onCreateInit, in which case it builds the adapter itself; the new list
     * replaces the old data.
     */
    fun setMaterialList(materialBeanList: List<TextMaterialResult.DataBean.TextMaterialBean>) {
        if (adapter == null) {
            adapter = TextMaterialAdapter(this)
        }
        adapter?.setData(materialBeanList)
    }

    override fun onItemClick(bean: TextMaterialResult.DataBean.TextMaterialBean, pos: Int) {
        val activity = activity
        // Nothing is returned when the activity is null or isActivityAlive reports false.
        if (activity != null && activity.isActivityAlive()) {
            val data = Intent()
            // The whole bean is passed back under key.result, not just a name or id.
            data.putExtra("key.result", bean)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }
    }

    /**
     * 订阅广播
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Paired with unregisterEventBus2 in onDestroy, which bounds when event 100 can arrive.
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
