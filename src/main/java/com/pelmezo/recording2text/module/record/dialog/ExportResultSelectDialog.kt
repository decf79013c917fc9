/*
 * Shows a full-width bottom sheet with three choices and a title that acts as a cancel, and
 * reports the tapped one as an integer code to the callback given to safeShow. The callback is
 * stored before showing. show() then sets the three icons' visibility from mShowVip and binds the
 * click handlers, each of which calls the callback, closes the dialog and records the click with
 * the analytics helper.
 */
package com.pelmezo.recording2text.module.record.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.ItemRecordBinding2
import com.pelmezo.recording2text.module.base.dialog.BaseDialog
import com.pelmezo.recording2text.util.touch.showSafely
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ExportResultSelectDialog(context: Context) : BaseDialog(context, R.style.AppDialog) {
    private lateinit var mBinding: ItemRecordBinding2
    private var mShowVip: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        mBinding = ItemRecordBinding2.inflate(layoutInflater)
        setContentView(mBinding.root)
        setBottomDialog()
    }

    /**
     * Kept between shows; it may be null, in which case a tap only closes the dialog.
     */
    private var callback: ((type: Int) -> Unit)? = null

    fun safeShow(callback: ((type: Int) -> Unit)?) {
        this.callback = callback
        showSafely()
    }

    override fun show() {
        // Must come first: a Dialog runs onCreate on its first show, and mBinding is only assigned
        // there, so touching it earlier would throw.
        super.show()
        if (mShowVip) {
            mBinding.secondIcon.visibility = View.VISIBLE
            mBinding.thirdIcon.visibility = View.VISIBLE
            mBinding.firstIcon.visibility = View.VISIBLE
        } else {
            mBinding.secondIcon.visibility = View.GONE
            mBinding.thirdIcon.visibility = View.GONE
            mBinding.firstIcon.visibility = View.GONE
        }
        // Runs on every show; setting a listener replaces the earlier one, so repeated shows do
        // not stack handlers.
        initClickListener()
    }

    /**
     * Codes sent: secondLayout gives 0, thirdLayout 1, firstLayout 2 and titleText -1; the
     * callback always fires before dismiss.
     */
    private fun initClickListener() {
        mBinding.secondLayout.apply {
            setOnClickListener {
                callback?.invoke(0)
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        mBinding.thirdLayout.apply {
            setOnClickListener {
                callback?.invoke(1)
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        mBinding.firstLayout.apply {
            setOnClickListener {
                callback?.invoke(2)
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        mBinding.titleText.apply {
            setOnClickListener {
                callback?.invoke(-1)
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}
