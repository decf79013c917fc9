/*
 * Builds a TranslateItem for the list from a stored ShotVoiceBean. The item starts from the bean's
 * record type, copies over only the bean fields that are not empty, refreshes its status, and
 * keeps a reference to the bean.
 */
package com.pelmezo.recording2text.module.record.activity.translate

import android.text.TextUtils
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.data.items.ShotVoiceBean
import com.pelmezo.recording2text.file.viewholder.TranslateItem

class ShotVoiceMapper(private val resourceProvider: ResourceProvider) {

    fun toTranslateItem(shotVoiceBean: ShotVoiceBean): TranslateItem {
        val candidate = TranslateItem(shotVoiceBean.recordTypeValue, resourceProvider)
        // Empty strings are skipped in every field check here, so a missing bean value leaves
        // whatever the new item already holds.
        if (!TextUtils.isEmpty(shotVoiceBean.translateSource)) {
            candidate.sourceText.set(shotVoiceBean.translateSource)
        }
        // wavFileName must hold a decimal number; zero means no wav file and leaves the id unset.
        if (shotVoiceBean.wavFileName.toLong() != 0.toLong()) {
            candidate.id = shotVoiceBean.wavFileName.toLong()
        }
        if (!TextUtils.isEmpty(shotVoiceBean.textToVoiceCode)) {
            candidate.ttsCode = shotVoiceBean.textToVoiceCode
        }
        if (!TextUtils.isEmpty(shotVoiceBean.sourceLanguage)) {
            candidate.sourceLang = shotVoiceBean.sourceLanguage
        }
        if (!TextUtils.isEmpty(shotVoiceBean.targetLanguage)) {
            candidate.targetLang = shotVoiceBean.targetLanguage
        }
        if (!TextUtils.isEmpty(shotVoiceBean.afterTranslateString)) {
            // Only the translated text is trimmed; the source text is stored as it is.
            candidate.translatedText.set(shotVoiceBean.afterTranslateString.trim())
        }
        if (!TextUtils.isEmpty(shotVoiceBean.status)) {
            // A non-empty status must parse as an Int, or toInt throws.
            candidate.statusCode.set(shotVoiceBean.status.toInt())
        }
        // Called after every field has been copied, so it works on the filled-in item.
        candidate.updateStatus()
        candidate.shotVoice = shotVoiceBean
        return candidate
    }
}
