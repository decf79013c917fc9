/*
 * Holds a single process-wide A/B test assignment: it is read from preferences once, when the
 * first caller touches the singleton, and replaced via setTestBean, which also saves it back under
 * the same key.
 */
package com.pelmezo.recording2text.settings

import com.pelmezo.recording2text.network.beans.AbTestBean
import com.google.gson.Gson

class AbTestConfig private constructor() {

    private var testBean: AbTestBean = AbTestBean()

    init {
        val abTypeJson = AppPreferences.getInstance().prefs.getString("key.ab.test.bean", "")
        // Any exception while parsing keeps the default bean.
        try {
            testBean = Gson().fromJson(abTypeJson, AbTestBean::class.java)
        } catch (e: Exception) {}
    }

    private object SingletonHolder {
        val instance = AbTestConfig()
    }

    companion object {
        val instance: AbTestConfig = SingletonHolder.instance
    }

    fun getTestCode(): StateCode {
        // An empty or unknown test type resolves to A.
        return StateCode.fromName(testBean.test_type)
    }

    fun setTestBean(bean: AbTestBean) {
        testBean = bean
        AppPreferences.getInstance().prefs.edit().putString("key.ab.test.bean", Gson().toJson(testBean)).apply()
    }
}
