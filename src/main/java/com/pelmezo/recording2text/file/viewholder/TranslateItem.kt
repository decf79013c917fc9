package com.pelmezo.recording2text.file.viewholder

import android.text.TextUtils
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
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
    /** The recognized text. */
    val sourceText = ObservableField<String>()
    /** Names the item's merged wav file and is stored as the bean's wavFileName. */
    var id:Long =0L
    val translatedText = ObservableField<String>()
    val statusText = ObservableField<String>()

    /** The copy/edit/delete/full-screen menu of the row is open. */
    var isMenuOpen: Boolean = false
    val isLoading: ObservableBoolean = ObservableBoolean(true)
    val isError: ObservableBoolean = ObservableBoolean(false)
    val isPlaying: ObservableBoolean = ObservableBoolean(false)
    val statusCode: ObservableInt = ObservableInt(0)
    val isSuccess = ObservableBoolean(false)

    var shotVoice: ShotVoiceBean?=null

    var sourceLang: String = ""
    var targetLang: String = ""
    var ttsCode: String = ""
    /**
     * The menu view already shows isMenuOpen: false after a toggle, until the show or hide
     * animation has run once.
     */
    var isMenuVisible: Boolean = true

    /**
     * The first call creates the bean, inserts it and stores the returned id. Later calls only
     * refill the existing bean in memory; nothing is written here.
     */
    fun refreshBean():TranslateItem{
        shotVoice = if(shotVoice==null){
            createBean()
        } else {
            shotVoice!!.also { fillBean(it) }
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
        if (!TextUtils.isEmpty(sourceText.get()) ){
            bean.translateSource = sourceText.get().toString()
        }
        if (id!=0L){
            bean.wavFileName = id.toString()
        }
        if (!TextUtils.isEmpty(ttsCode) ){
            bean.textToVoiceCode = ttsCode
        }
        if (!TextUtils.isEmpty(sourceLang) ){
            bean.sourceLanguage = sourceLang
        }
        if (!TextUtils.isEmpty(targetLang) ){
            bean.targetLanguage = targetLang
        }

        if (!TextUtils.isEmpty(translatedText.get()) ){
            // Stored trimmed.
            bean.afterTranslateString = translatedText.get()?.trim().toString()
        }

    }


    /**
     * 0 clears the failure flag and leaves loading as it is; 1 ends loading as a success. -1 (local)
     * and -10 (network) end loading, mark the item failed and set the message. Other values change
     * nothing.
     */
    fun updateStatus() {

        when (statusCode.get()) {
            0 -> {
                isError.set(false)
            }
            1 -> {
                // A stored success shows as the view model's onTranslateSuccess leaves it.
                isLoading.set(false)
                isError.set(false)
                isSuccess.set(true)
            }
            -1 -> {
                isLoading.set(false)
                isError.set(true)
                statusText.set(resourceProvider.getString(R.string.error_local))
            }
            -10 -> {
                isLoading.set(false)
                isError.set(true)
                statusText.set(resourceProvider.getString(R.string.error_network))
            }
        }
    }
}
