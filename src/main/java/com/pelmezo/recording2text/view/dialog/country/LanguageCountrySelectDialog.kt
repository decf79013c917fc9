/*
 * Shows a full-screen dialog that lists languages, with a header of hot languages and an optional
 * index sidebar. safeShow stores the callback and the enTranslateSet value and then calls show(),
 * which runs onCreate to build the views. Picking a hot-language row or a list row passes
 * enTranslateSet and the chosen LanguageBean to the callback and then dismisses the dialog.
 * Tapping the head or content area only dismisses it. The sidebar is hidden whenever
 * ChannelChecker.isDisabled() returns true.
 */
package com.pelmezo.recording2text.view.dialog.country

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.LanguageBean
import com.pelmezo.recording2text.databinding.ContactListBinding
import com.pelmezo.recording2text.adapter.language.LanguageListAdapter
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.module.base.dialog.BaseDialog
import com.pelmezo.recording2text.settings.LanguageSelector
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.activity.ResourceUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class LanguageCountrySelectDialog(context: Context, private val mProfileCountry: LanguageSelector, list: List<LanguageBean>) :
    BaseDialog(context, R.style.FullScreenDialogStyle) {
    private lateinit var mBinding: ContactListBinding
    private val tag: String = "LanguageCountrySelectDialog"
    private var listHeadView: View? = null
    /**
     * Sent unchanged as the first callback argument; it stays 1 until safeShow replaces it.
     */
    private var enTranslateSet: Int = 1

    private val adapter: LanguageListAdapter = LanguageListAdapter(list, mProfileCountry)
    private var callback: ((Int, LanguageBean) -> Unit)? = null

    /**
     * Builds a new header with one row per hot language, showing its flag and localized name with
     * the divider hidden.
     */
    private fun initListHeadView(): View {
        val inflate = LayoutInflater.from(context).inflate(R.layout.contact_list_head, null)
        val linearLayout = inflate.findViewById<LinearLayout>(R.id.hotLayout)!!
        mProfileCountry.hotLanguages.forEach {
            val item = LayoutInflater.from(context).inflate(R.layout.item_contact_layout, null)
            val tvListHot = item.findViewById<TextView>(R.id.tv_item)!!
            val ivEn = item.findViewById<ImageView>(R.id.cp_icon)!!
            ivEn.setImageResource(ResourceUtils.getDrawableId(it.flagId))
            tvListHot.text = mProfileCountry.getLanguageName(mContext, it)
            item.findViewById<View>(R.id.line)!!.visibility = View.GONE
            item.setOnClickListener { v ->
                callback?.invoke(this.enTranslateSet, it)
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            linearLayout.addView(item)
        }
        return inflate
    }

    private fun initListView() {
        refreshListViewHead()
        mBinding.contactList.adapter = adapter
        mBinding.contactList.setOnItemClickListener { parent, view, position, id ->
            Logger.logWtf(tag, "onItemClick position:$position")
            if (adapter.count >= position) {
                // list positions include the header views
                val index = position - mBinding.contactList.headerViewsCount
                // A header tap gives a negative index, so no callback is sent and the dialog is
                // only dismissed.
                if (index >= 0) {
                    callback?.invoke(enTranslateSet, adapter.getItem(index))
                }
            }
            // Dismisses on every list click, including clicks that send no callback.
            dismiss()
            SensorsDataAutoTrackHelper.trackListView(parent, view, position)
        }
    }

    private fun initSideBar() {
        mBinding.sidebar.setIndexText(mProfileCountry.sectionLetters)
        mBinding.sidebar.setTextView(findViewById(R.id.tv_dialog))
        mBinding.sidebar.setOnTouchingLetterChangedListener {
            // The section id is the character code of the first character of the touched letter
            // string.
            val position = adapter.getPositionForSection(it[0].code)
            // -1 means the adapter has no entry for that letter, so the list jumps back to the
            // top.
            if (position != -1) {
                // skip the header view
                mBinding.contactList.setSelection(position + 1)
            } else {
                mBinding.contactList.setSelection(0)
            }
        }
    }

    private fun initView() {
        // initSideBar runs only when the sidebar is visible, so a hidden sidebar gets no listener.
        if (ChannelChecker.isDisabled()) {
            mBinding.sidebar.visibility = View.GONE
        } else {
            mBinding.sidebar.visibility = View.VISIBLE
            initSideBar()
        }

        initListView()
        mBinding.head.setOnClickListener {
            onClickCloseBtn()
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        mBinding.content.setOnClickListener {
            onClickCloseBtn()
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }

    private fun onClickCloseBtn() {
        dismiss()
    }

    /**
     * Removing the old header first keeps exactly one header, which the +1 offset in initSideBar
     * relies on.
     */
    private fun refreshListViewHead() {
        Logger.logWtf(tag, "refreshListViewHead ")
        listHeadView?.let {
            mBinding.contactList.removeHeaderView(it)
        }

        listHeadView = initListHeadView()
        mBinding.contactList.addHeaderView(listHeadView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenProgressDialog()
        // mBinding is lateinit, so it must be inflated before initView reads it.
        mBinding = ContactListBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
    }

    /**
     * Both values must be stored before show(), because onCreate builds the click handlers on
     * first show.
     */
    fun safeShow(enTranslateSet: Int, callback: (Int, LanguageBean) -> Unit) {
        this.enTranslateSet = enTranslateSet
        this.callback = callback
        show()
    }
}
