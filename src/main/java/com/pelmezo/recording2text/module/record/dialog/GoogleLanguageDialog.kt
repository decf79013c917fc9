/*
 * Shows a bottom-sheet list of the languages in the first category of the general scene and saves
 * the user's pick to RecognizeTextPrefs. Each show() reloads the list and also captures the stored
 * scene and language as history. The adapter reports selections back through
 * onSceneLanguageAdapterAdd, which persists them and notifies mCallback. Tapping the title or
 * footer cancels and writes the history values back. Every close goes through dismiss(), so
 * mCallback hears onDismissed each time.
 */
package com.pelmezo.recording2text.module.record.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.RecyclerLayoutBinding
import com.pelmezo.recording2text.adapter.recycler.SceneLanguageAdapter
import com.pelmezo.recording2text.language.manager.SceneDataStore
import com.pelmezo.recording2text.module.base.dialog.BaseDialog
import com.pelmezo.recording2text.network.beans.local.AliLanguageBean
import com.pelmezo.recording2text.network.beans.local.AliLanguageCategoryBean
import com.pelmezo.recording2text.network.beans.local.AliSceneBean
import com.pelmezo.recording2text.settings.RecognizeTextPrefs
import com.pelmezo.recording2text.util.Logger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class GoogleLanguageDialog(context: Context) : BaseDialog(context, R.style.IOSDialog),
    SceneLanguageAdapter.SelectionListener {
    private val tag = "GoogleLanguageDialog"
    private lateinit var mBinding: RecyclerLayoutBinding
    private val mAliSceneData = SceneDataStore()
    private var mAliSceneBean: AliSceneBean? = null
    /**
     * Snapshot of the stored scene, taken in show(); onClickCancel writes its titleId back.
     */
    private var mHistoryAliSceneBean: AliSceneBean? = null
    private var mAliLanguageBean: AliLanguageBean? = null
    var mCallback: LanguageSelectCallback? = null
    private var mHistoryAliLanguageBean: AliLanguageBean? = null
    /**
     * The adapter reports selections to this dialog through SelectionListener.
     */
    private var mSceneLanguageAdapter = SceneLanguageAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        mBinding = RecyclerLayoutBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setBottomDialog()
        initData()
        initView()
        initClickListeners()
    }

    override fun show() {
        super.show()
        // The list is always built from this fixed scene, whatever scene id is stored; the stored
        // one only feeds the history.
        mAliSceneBean = mAliSceneData.getScene("scene_general")
        mHistoryAliSceneBean =
            mAliSceneData.getScene(RecognizeTextPrefs.getRecognizeSceneTextId(mContext))
        mAliLanguageBean = RecognizeTextPrefs.getRecognizeSceneLanguage(mContext)
        mHistoryAliLanguageBean = RecognizeTextPrefs.getRecognizeSceneLanguage(mContext)
        mAliSceneBean?.let { aliSceneBean ->
            if (aliSceneBean.list.size > 0) {
                val list = aliSceneBean.list[0] as AliLanguageCategoryBean
                if (list.list.size > 0) {
                    // Preselect the first language when none has been chosen yet
                    if (TextUtils.isEmpty(mAliLanguageBean!!.textId)) {
                        list.list[0].isSelected = true
                    }
                    mSceneLanguageAdapter.updateItems(list.list)
                }
            }
        }
        mAliLanguageBean?.let {
            mSceneLanguageAdapter.setHistoryItem(it)
        }
    }

    private fun initData() {
    }

    private fun initView() {
        mBinding.recyclerView.layoutManager =
            LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        val itemDecoration = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        val dividerDrawable = ContextCompat.getDrawable(mContext, R.drawable.base_divider)
        // Without the drawable, the decoration keeps its default divider.
        dividerDrawable?.let {
            itemDecoration.setDrawable(it)
        }
        mBinding.recyclerView.addItemDecoration(itemDecoration)
        mBinding.recyclerView.adapter = mSceneLanguageAdapter
    }

    private fun initClickListeners() {
        mBinding.contentLayout.setOnClickListener {
            onClickInSide(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mBinding.titleText.setOnClickListener {
            onClickCancel(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The title and the footer both act as cancel.
        mBinding.footerLayout.setOnClickListener {
            onClickCancel(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun onClickInSide(view: View) {
    }

    // Restores the scene and language that were active before the dialog was opened
    private fun onClickCancel(view: View) {
        // Relies on show() having filled both history fields. The callback hears the old language
        // before prefs are rewritten, and dismiss() then adds onDismissed.
        mCallback?.onLanguageSelected(mHistoryAliLanguageBean!!)
        RecognizeTextPrefs.setRecognizeSceneTextId(mContext, mHistoryAliSceneBean!!.titleId)
        RecognizeTextPrefs.setRecognizeSceneLanguage(mContext, mHistoryAliLanguageBean)
        dismiss()
    }

    /**
     * Every close path ends here, including a user pick, so onDismissed is reported each time.
     */
    override fun dismiss() {
        super.dismiss()
        mCallback?.onDismissed()
    }

    /**
     * Worked cases: a tap from the user (isFromUser true, isFromHistory false) gives onDismissed,
     * then saves the general scene and the language, then onLanguageReset, then
     * onLanguageSelected. A report from history (isFromUser false, isFromHistory true) leaves
     * prefs untouched and only gives onLanguageSelected.
     */
    override fun onSceneLanguageAdapterAdd(
        bean: AliLanguageBean,
        selectPosition: Int,
        isFromUser: Boolean,
        isFromHistory: Boolean
    ) {
        Logger.logWtf(tag, "onSceneLanguageAdapterAdd ${bean.textId} isUserOperate:$isFromUser")
        mAliLanguageBean = bean
        if (isFromUser) {
            dismiss()
        }
        if (!isFromHistory) {
            // Saves the general scene's id, not the history scene, alongside the new language.
            RecognizeTextPrefs.setRecognizeSceneTextId(mContext, mAliSceneBean!!.titleId)
            RecognizeTextPrefs.setRecognizeSceneLanguage(mContext, mAliLanguageBean)
            mCallback?.onLanguageReset()
        }
        mCallback?.onLanguageSelected(mAliLanguageBean!!)
    }

    interface LanguageSelectCallback {
        fun onLanguageSelected(languageBean: AliLanguageBean)
        fun onLanguageReset()
        fun onDismissed()
    }
}
