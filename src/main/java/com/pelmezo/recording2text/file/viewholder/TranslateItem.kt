package com.pelmezo.recording2text.file.viewholder

import android.text.TextUtils
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.data.items.ShotVoiceBean
import com.pelmezo.recording2text.function.db.utils.ShotVoiceBeanDbUtil

/**
 * Observable state for one translation entry. It is persisted through a ShotVoiceBean.
 */
class TranslateItem(
    val recordType: Int,
    private val resourceProvider: ResourceProvider
) : BaseObservable() {
    val translateSource = ObservableField<String>()
    var wavFileName:Long =0L
    val afterTranslate = ObservableField<String>()
    val statusText = ObservableField<String>()

    var selected: Boolean = false
    val pending: ObservableBoolean = ObservableBoolean(true)
    val failed: ObservableBoolean = ObservableBoolean(false)
    val loaded: ObservableBoolean = ObservableBoolean(false)
    val status: ObservableInt = ObservableInt(0)
    val translated = ObservableBoolean(false)

    var bean: ShotVoiceBean?=null

    var sourceLanguage: String = ""
    var targetLanguage: String = ""
    var textToVoiceCode: String = ""
    var enabled: Boolean = true

    // Read by WidgetBindingAdapter: whether the row's menu shows, whether its show/hide animation
    // already ran, which slide it uses (1 = from the top), and the text that decides if the copy
    // and full-screen labels show.
    var isShown: Boolean = false
    var isAnimated: Boolean = false
    var animType: Int = 0
    val textState = MutableLiveData<String>()

    /**
     * The first call creates the bean, inserts it and stores the returned id. Later calls only
     * refill the existing bean in memory; nothing is written here.
     */
    fun refreshBean():TranslateItem{
        bean = if(bean==null){
            createBean()
        } else {
            bean!!.also { fillBean(it) }
        }
        return this
    }

    private fun createBean(): ShotVoiceBean {
        return ShotVoiceBean().apply {
            setRecordTypeValue(recordType)
            fillBean(this)
            id = ShotVoiceBeanDbUtil.insertOrReplace(this@apply)
        }
    }

    /**
     * Only non-empty values are copied, so clearing a field here never clears it on the bean. A
     * wavFileName of 0 counts as unset.
     */
    private fun fillBean(bean: ShotVoiceBean) {
        if (!TextUtils.isEmpty(translateSource.get()) ){
            bean.translateSource = translateSource.get().toString()
        }
        if (wavFileName!=0L){
            bean.wavFileName = wavFileName.toString()
        }
        if (!TextUtils.isEmpty(textToVoiceCode) ){
            bean.textToVoiceCode = textToVoiceCode
        }
        if (!TextUtils.isEmpty(sourceLanguage) ){
            bean.sourceLanguage = sourceLanguage
        }
        if (!TextUtils.isEmpty(targetLanguage) ){
            bean.targetLanguage = targetLanguage
        }

        if (!TextUtils.isEmpty(afterTranslate.get()) ){
            // Stored trimmed.
            bean.afterTranslateString = afterTranslate.get()?.trim().toString()
        }

    }


    /**
     * 0 and 1 clear the failure flag but leave pending as it is. -1 (local) and -10 (network) end
     * pending, mark the item failed and set the message. Other values change nothing.
     */
    fun updateStatus() {

        when (status.get()) {
            0 -> {
                failed.set(false)
            }
            1 -> {
                failed.set(false)
            }
            -1 -> {
                pending.set(false)
                failed.set(true)
                statusText.set(resourceProvider.getString(R.string.error_local))
            }
            -10 -> {
                pending.set(false)
                failed.set(true)
                statusText.set(resourceProvider.getString(R.string.error_network))
            }
        }
    }
}
