/*
 * Builds the list of languages a translator can pick from, plus a short, persisted "hot" list and
 * a persisted left and right selection. The constructor does all the loading, in order: it builds
 * every supported language with its index letter, drops ZH_TW on disabled channels, and reads the
 * hot codes. It then sorts the letters and languages and finally restores both selections.
 * Selection and hot-list changes go through the setters and addHotLanguage, which write to the
 * preference keys that the config names. Stored values are then read back on the next
 * construction.
 */
package com.pelmezo.recording2text.settings

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.settings2.LanguageComparator
import com.pelmezo.recording2text.common.pinyin.PinyinHelper
import com.pelmezo.recording2text.data.enums.EnLanguageCountry
import com.pelmezo.recording2text.data.items.LanguageBean
import com.pelmezo.recording2text.translate.config.LanguageConfig
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.nullToEmpty
import com.pelmezo.recording2text.view.dialog.country.LanguageCountryHelper
import com.google.gson.Gson
import java.util.Locale

/** 选择语言管理类 */
class LanguageSelector(private val config: LanguageConfig) {
    private val tag = "ProfileCountry"
    /**
     * Default hot list, three codes joined by commas; it is replaced by the stored string in
     * loadHotLanguages and rebuilt in addHotLanguage.
     */
    private var languageCodes =
        EnLanguageCountry.ZH_CN.value + "," + EnLanguageCountry.EN_GB.value + "," + EnLanguageCountry.JA_JP.value
    private val hotLanguageList = ArrayList<LanguageBean>(20)
    private val allLanguageList = ArrayList<LanguageBean>(20)
    private val sectionLetterList = ArrayList<String>(20)
    private var leftLanguageBean = LanguageBean()
    private var rightLanguageBean = LanguageBean()

    private val countryProvider = LanguageCountryHelper()
    private val prefs: SharedPreferences = AppPreferences.getInstance().prefs

    /**
     * This block must stay below countryProvider and prefs, since Kotlin runs initializers in
     * declaration order and the calls here use both.
     */
    init {
        val context = AppContext.context
        // "#" sorts before any letter, so after sectionLetterList.sort() it stays at the front of
        // the index.
        sectionLetterList.add(0, "#");

        val languageCodeArray = config.supportedCountries
        for (countryCode in languageCodeArray) {
            val languageBean = LanguageBean()
            countryProvider.fillLanguageBean(languageBean, countryCode)
            val name = getLanguageName(context, languageBean)
            val pinyin = PinyinHelper.toPinyin(name)
            // The first letter of the pinyin of the localized name becomes the index letter; a
            // non-A..Z token is still stored on the bean but adds no section.
            var sortToken = pinyin.substring(0, 1).uppercase(Locale.ROOT)
            languageBean.sortLetters = sortToken
            if (sortToken.matches("[A-Z]".toRegex())) {
                if (!sectionLetterList.contains(sortToken)) {
                    sectionLetterList.add(sortToken)
                }
            }
            allLanguageList.add(languageBean)
        }

        if (ChannelChecker.isDisabled()) {
            for (bean in allLanguageList) {
                if (EnLanguageCountry.ZH_TW.value == bean.languagecode) {
                    // Breaking right after the remove avoids iterating a list that was just
                    // changed.
                    allLanguageList.remove(bean)
                    break
                }
            }
        }

        loadHotLanguages()
        sectionLetterList.sort()

        allLanguageList.sortWith(LanguageComparator())

        // Runs last so that the default selections, which are persisted through the setters, use
        // the fully built provider and prefs.
        loadSelectedLanguages()
    }

    private fun newBean(country: EnLanguageCountry): LanguageBean {
        val bean = LanguageBean()
        countryProvider.fillLanguageBean(bean, country)
        return bean
    }

    val hotLanguages: List<LanguageBean>
        get() = hotLanguageList

    private fun loadHotLanguages() {
        // A null stored value becomes an empty string, and then splits into one empty code.
        languageCodes = prefs.getString(config.hotCountryKey, languageCodes).nullToEmpty()
        fillHotLanguages(languageCodes)
    }

    private fun loadSelectedLanguages() {
        val leftJson = prefs.getString(config.leftLanguageKey, null)
        if (TextUtils.isEmpty(leftJson)) {
            // With nothing stored, the setter both assigns ZH_CN and saves it, so the default is
            // written once.
            leftLanguage = newBean(EnLanguageCountry.ZH_CN)
        } else {
            leftLanguageBean = Gson().fromJson(leftJson, LanguageBean::class.java)
        }

        val rightJson = prefs.getString(config.rightLanguageKey, null)
        if (TextUtils.isEmpty(rightJson)) {
            rightLanguage = newBean(EnLanguageCountry.EN_GB)
        } else {
            rightLanguageBean = Gson().fromJson(rightJson, LanguageBean::class.java)
        }
        Logger.logWtf(tag,"fromJson $leftJson toJson:$rightJson")
        Logger.logWtf(tag,"leftLanguage $leftLanguageBean rightLanguage:$rightLanguageBean")
    }

    private fun fillHotLanguages(languageCodes: String) {
        val codeList = splitCodes(languageCodes)
        for (countryCode in codeList) {
            val languageBean = LanguageBean()
            countryProvider.fillLanguageBean(languageBean, EnLanguageCountry.toEnum(countryCode))
            hotLanguageList.add(languageBean)
        }
    }

    private fun splitCodes(languageCodes: String): List<String> {
        // Example: "a,b,c" gives ["a", "b", "c"].
        return ArrayList(languageCodes.split(","))
    }

    fun getLanguageName(context: Context, bean: LanguageBean): String {
        val countryCode = bean.enLanguageCode
        return countryProvider.getLocalizedName(context, countryCode)
    }

    val sectionLetters: List<String>
        get() = sectionLetterList

    val allLanguages: List<LanguageBean>
        get() = allLanguageList

    var leftLanguage: LanguageBean
        get() = leftLanguageBean
        set(leftLanguage) {
            Logger.logWtf(tag,"setLeftLanguage $leftLanguage")
            leftLanguageBean = leftLanguage
            val edit = prefs.edit()
            edit.putString(config.leftLanguageKey, Gson().toJson(leftLanguageBean))
            edit.apply()
        }

    var rightLanguage: LanguageBean
        get() = rightLanguageBean
        set(rightLanguage) {
            Logger.logWtf(tag,"setRightLanguage $rightLanguage")
            rightLanguageBean = rightLanguage
            val edit = prefs.edit()
            edit.putString(config.rightLanguageKey, Gson().toJson(rightLanguageBean))
            edit.apply()
        }

    /**
     * Choosing the language already on the other side swaps the two instead of showing the same
     * language twice.
     */
    fun selectLanguage(languageIdx: Int, targetLanguage: LanguageBean) {
        Logger.logWtf(tag,"setLanguageBean $languageIdx LanguageBean:$targetLanguage")
        // 2 表示设置右侧语言，其余设置左侧语言
        if (languageIdx == 2) {
            if (targetLanguage == leftLanguageBean) {
                exchangeLanguages()
            } else {
                rightLanguage = targetLanguage
            }
        } else {
            if (targetLanguage == rightLanguageBean) {
                exchangeLanguages()
            } else {
                leftLanguage = targetLanguage
            }
        }
    }

    fun exchangeLanguages() {
        Logger.logWtf(tag,"exchangeTwoLanguage ")
        // Both current beans are captured first because each setter overwrites its backing field
        // and persists it right away.
        val tempBean = rightLanguageBean
        val tempBeanLeft = leftLanguageBean
        leftLanguage = tempBean
        rightLanguage = tempBeanLeft;
    }

    fun addHotLanguage(languageBean: LanguageBean) {
        Logger.logWtf(tag,"addHotLanguage $languageBean")
        // A language already in the list is left where it is, so there are no duplicates and no
        // reordering.
        if (hotLanguageList.contains(languageBean)) {
            return
        }
        // The cap is 2 on disabled channels and 3 otherwise; entries from the tail are dropped
        // until one slot is free. For example, size 3 with cap 3 removes index 2, and the new
        // language then goes to the front.
        val count = if (ChannelChecker.isDisabled()) 2 else 3
        while (hotLanguageList.size >= count) {
            hotLanguageList.removeAt(count - 1)
        }
        hotLanguageList.add(0, languageBean)

        val languageCodesBuilder = StringBuilder()
        for (bean in hotLanguageList) {
            languageCodesBuilder.append(bean.languagecode)
            languageCodesBuilder.append(",")
        }
        // Each code is followed by a comma, so the last character is cut off: "a,b," becomes
        // "a,b".
        if (languageCodesBuilder.toString().length > 1) {
            languageCodes = languageCodesBuilder.substring(0, languageCodesBuilder.toString().length - 1)
        }
        val edit = prefs.edit()
        edit.putString(config.hotCountryKey, languageCodes)
        edit.apply()
    }
}
