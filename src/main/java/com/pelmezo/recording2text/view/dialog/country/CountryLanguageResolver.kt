package com.pelmezo.recording2text.view.dialog.country

import com.pelmezo.recording2text.data.enums.EnLanguageCountry

/**
 * The quick-translate target of a country language: the code the backend translates to and the
 * engine tag it goes to (1 for the languages of the core engine, 0 for the others).
 */
class CountryLanguageResolver {

    class Target(val languageCode: String, val coreTag: Int)

    private val helper = LanguageCountryHelper()

    private val coreLanguages = setOf("zh", "en", "yue", "ja", "ko", "fr", "es", "th", "ar", "ru", "pt", "de", "it", "nl", "cht", "vi")

    fun resolve(country: EnLanguageCountry): Target {
        val code = helper.getLanguageCode(country)
        return Target(code, if (code in coreLanguages) 1 else 0)
    }
}
