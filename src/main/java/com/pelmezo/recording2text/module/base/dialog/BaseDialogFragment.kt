/*
 * DialogFragment base that logs lifecycle steps under one tag when a subclass overrides
 * isLogEnabled to return true. Otherwise, its only addition is setFullScreenLayout, which
 * stretches the dialog window to fill the screen.
 */
package com.pelmezo.recording2text.module.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelmezo.recording2text.util.Logger

open class BaseDialogFragment : DialogFragment() {
    /**
     * 获取日志打印开关,便于调试使用
     */
    protected open fun isLogEnabled(): Boolean = false

    private val logTag: String = "BaseDialogFragment"

    //设置全屏显示
    fun setFullScreenLayout() {
        // Takes effect only once the dialog exists; before that, dialog is null and the call does
        // nothing.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (isLogEnabled()) Logger.logWtf(logTag, "onActivityCreated")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // This entry is also labelled "show", so with logging enabled a single show call produces
        // two "show" entries.
        if (isLogEnabled()) Logger.logWtf(logTag, "show")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isLogEnabled()) Logger.logWtf(logTag, "onViewCreated")
    }

    override fun show(manager: FragmentManager, fragmentTag: String?) {
        if (isLogEnabled()) Logger.logWtf(logTag, "show")
        super.show(manager, fragmentTag)
    }
}
