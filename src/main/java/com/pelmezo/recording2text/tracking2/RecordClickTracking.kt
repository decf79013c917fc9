/*
 * Reports one button click for picking a language in record-and-translate through HdSensorsUtil.
 * The click name is the app string looked up by lanTypeId. The tab name joins hdNameId with the
 * sceneId string, and the A/B test code fills in the module.
 */
package com.pelmezo.recording2text.tracking2

import android.content.Context
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.settings.AbTestConfig
import com.pelmezo.recording2text.settings.StateCode
import com.pelmezo.recording2text.util.ResourceUtils
import com.pelmezo.recording2text.function.statistics.shence.HdSensorsUtil
import com.solnero.sensors.bean.HdClick
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdContextProperties

fun Context.trackRecordAndTranslateClick(
    sceneId: String,
    lanTypeId: String,
    hdNameId: String
) {
    val title = getString(R.string.statistic_record_and_translating)
    val aname = getString(R.string.statistic_select_language)
    val click = HdClick().apply {
        hd_aname = aname
        hd_title = title
        setHd_name(ResourceUtils.getAppStringByName(lanTypeId))
        // Example: hdNameId "x" and a sceneId whose string reads "Meeting" give the tab name
        // "x/Meeting". hdNameId is used as given, not looked up.
        setHd_tab_name(hdNameId + "/" + ResourceUtils.getAppStringByName(sceneId))
        setHd_click_type(HdClickType.Button)
    }

    val stateCode: StateCode = AbTestConfig.instance.getTestCode()
    // Only codes A and B set hd_module; any other code leaves it unset.
    when (stateCode) {
        StateCode.A -> {
            click.hd_module = "A"
        }

        StateCode.B -> {
            click.hd_module = "B"
        }

        else -> {}
    }
    val contextProperties = HdContextProperties()
    HdSensorsUtil.trackHdEventClick(click, contextProperties)

}
