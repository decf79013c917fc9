package com.pelmezo.recording2text.module.record.dialog

import android.content.Context
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage
import com.pelmezo.recording2text.language.manager.RecognizeLanguageManager
import com.pelmezo.recording2text.module.base.dialog.BaseDialog
import com.pelmezo.recording2text.network.beans.local.RecognizeLanguageBean

/**
 * Bottom list of the overseas recognition languages (review screen and file list). The chosen
 * language is published on [mLiveRecognizeLanguage], which the caller observes.
 */
class RecognizeLanguageSelectGoogleDialog(context: Context) : BaseDialog(context) {
    val mLiveRecognizeLanguage = MutableLiveData<EnRecognizeLanguage>()
    private val languages: List<RecognizeLanguageBean> = RecognizeLanguageManager().overseasLanguages

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(mContext)
        list.adapter = ArrayAdapter(mContext, android.R.layout.simple_list_item_1, languages.map { languageLabel(mContext, it) })
        list.setOnItemClickListener { _, _, position, _ ->
            mLiveRecognizeLanguage.value = languages[position].language
            dismiss()
        }
        setContentView(list)
    }
}

/** The language's name from the string resource its textId names, or the textId itself. */
internal fun languageLabel(context: Context, bean: RecognizeLanguageBean): String {
    val id = context.resources.getIdentifier(bean.textId, "string", context.packageName)
    return if (id != 0) context.getString(id) else bean.textId
}
