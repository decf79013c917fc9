/*
 * Top-level helpers that turn Android string resources or plain strings into HdView, HdCashier,
 * HdClick, HdShare and task events and hand them to HdSensorsUtil. Most take a nullable Context
 * and drop the event silently when it is null. The overloads without a Context use
 * AppContext.context, and the Context-receiver extensions resolve resource ids on the receiver.
 * Only the cashier event and the AB click read AbTestConfig: the first through
 * getAbHdContextProperties, the second by writing the test group into hd_module.
 */
@file:JvmName("HdSensorsExtUtilKt")

package com.pelmezo.recording2text.function.statistics.shence

import android.content.Context
import com.pelmezo.recording2text.settings.AbTestConfig
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.settings.StateCode
import com.solnero.sensors.bean.ContextProperty
import com.solnero.sensors.bean.HdCashier
import com.solnero.sensors.bean.HdClick
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdEvent
import com.solnero.sensors.bean.HdShare
import com.solnero.sensors.bean.HdTaskResult
import com.solnero.sensors.bean.HdView
import java.util.Vector

/**
 * Scopes the AB property to the HdEventCashier event and uses the current test code's enum name as
 * its value, for example "A" for StateCode.A.
 */
fun getAbHdContextProperties(): HdContextProperties {
    // 自定义属性
    val contextJson = HdContextProperties()
    // 实验组
    val abEventList = Vector<HdEvent?>()
    abEventList.add(HdEvent.HdEventCashier)
    contextJson.setProperty(
        ContextProperty.AB, abEventList,
        AbTestConfig.instance.getTestCode().name
    )
    return contextJson
}

fun trackEventView(context: Context?, hd_name: Int, hd_title: Int) {
    // hd_name and hd_title are string resource ids resolved through this context, so an id with no
    // string resource throws from getString.
    if (context == null) return
    HdSensorsUtil.trackHdEventView(HdView().apply {
        this.hd_name = context.getString(hd_name)
        this.hd_title = context.getString(hd_title)
    }, HdContextProperties())
}

fun trackEventView(context: Context?, hdName: String, hdAName: String, hdTitle: String) {
    if (context == null) return
    HdSensorsUtil.trackHdEventView(HdView().apply {
        this.hd_name = hdName
        this.hd_aname = hdAName
        this.hd_title = hdTitle
    }, HdContextProperties())
}

fun trackHdEventCashier(
    context: Context?,
    hdCashierTitle: String,
    hdCashierName: String,
    subItem: String,
) {
    if (context == null) return
    // Unlike the other helpers here, the cashier event carries AB context from
    // getAbHdContextProperties instead of an empty HdContextProperties.
    HdSensorsUtil.trackHdEventCashier(HdCashier().apply {
        this.hd_title = hdCashierTitle
        this.hd_name = hdCashierName
        this.hd_subitem = subItem
    }, getAbHdContextProperties())
}

fun Context.trackTask(taskNameId: Int, hdTaskResult: HdTaskResult) {
    trackTask(getString(taskNameId), hdTaskResult)
}

fun Context.trackTask(taskNameId: Int) {
    trackTask(getString(taskNameId))
}

/**
 * Resolves through AppContext.context, then getString, then trackTask(String), which reports
 * Success.
 */
fun trackTask(task_name: Int) {
    AppContext.context.trackTask(task_name)
}

fun trackTask(taskName: String) {
    trackTask(taskName, HdTaskResult.Success)
}

fun trackTask(taskName: String, hdTaskResult: HdTaskResult) {
    // These helpers always send the elapsed time as -1f; HdSensorsExtUtil.trackTask passes a real
    // duration through.
    HdSensorsUtil.trackTask(taskName, -1f, hdTaskResult, HdContextProperties())
}

fun trackHdEventButtonClick(context: Context?, hd_title: Int, hd_aname: Int, hd_name: Int) {
    if (context == null) return
    HdSensorsUtil.trackHdEventClick(HdClick().apply {
        this.hd_title = context.getString(hd_title)
        this.hd_name = context.getString(hd_name)
        this.hd_aname = context.getString(hd_aname)
        this.hd_click_type = HdClickType.Button
    }, HdContextProperties())
}

fun trackHdEventButtonClick(context: Context?, hd_title: Int, hd_aname: Int, hd_name: Int,hd_module: Int) {
    if (context == null) return
    HdSensorsUtil.trackHdEventClick(HdClick().apply {
        this.hd_title = context.getString(hd_title)
        this.hd_name = context.getString(hd_name)
        this.hd_aname = context.getString(hd_aname)
        this.hd_module = context.getString(hd_module)
        this.hd_click_type = HdClickType.Button
    }, HdContextProperties())
}

fun trackHdEventButtonClickAB(context: Context?, hd_title: Int, hd_name: Int) {
    if (context == null) return
    HdSensorsUtil.trackHdEventClick(HdClick().apply {
        this.hd_title = context.getString(hd_title)
        this.hd_name = context.getString(hd_name)
        // hd_aname is set to an empty string rather than left unset.
        this.hd_aname = ""
        this.hd_click_type = HdClickType.Button

        val testCode = AbTestConfig.instance.getTestCode()
        // Test codes other than A and B leave hd_module unset, and the click is still reported,
        // without a group.
        when (testCode) {
            StateCode.A -> {
                this.hd_module = "A"
            }
            StateCode.B -> {
                this.hd_module = "B"
            }
            else -> {
            }
        }
    }, HdContextProperties())
}

fun trackHdEventButtonClick(
    context: Context?,
    title: String,
    hdAName: String,
    hdName: String,
) {
    if (context == null) return
    HdSensorsUtil.trackHdEventClick(HdClick().apply {
        this.hd_title = title
        this.hd_name = hdName
        this.hd_aname = hdAName
        this.hd_click_type = HdClickType.Button
    }, HdContextProperties())
}

/**
 * No null guard is needed because the receiver supplies the context. The labelled this@ is
 * required because inside apply, a plain this refers to the HdClick.
 */
fun Context.trackHdEventTabButtonClickId(hd_title: Int, hd_aname: Int, hd_name: Int, hd_tab_name: Int) {
    HdSensorsUtil.trackHdEventClick(HdClick().apply {
        this.hd_name = this@trackHdEventTabButtonClickId.getString(hd_name)
        this.hd_aname = this@trackHdEventTabButtonClickId.getString(hd_aname)
        this.hd_title = this@trackHdEventTabButtonClickId.getString(hd_title)
        this.hd_tab_name = this@trackHdEventTabButtonClickId.getString(hd_tab_name)
        this.hd_click_type = HdClickType.Button
    }, HdContextProperties())
}

fun trackHdEventButtonTabNameClick(
    context: Context?,
    title: String,
    hdAName: String,
    hdName: String,
    hd_tab_name: String,
) {
    if (context == null) return
    HdSensorsUtil.trackHdEventClick(HdClick().apply {
        this.hd_title = title
        this.hd_name = hdName
        this.hd_aname = hdAName
        this.hd_tab_name = hd_tab_name
        this.hd_click_type = HdClickType.Button
    }, HdContextProperties())
}

fun trackHdEventButtonClick(context: Context?, hd_title: Int, hd_name: Int) {
    if (context == null) return
    HdSensorsUtil.trackHdEventClick(HdClick().apply {
        this.hd_title = context.getString(hd_title)
        this.hd_name = context.getString(hd_name)
        this.hd_aname = ""
        this.hd_click_type = HdClickType.Button
    }, HdContextProperties())
}

/**
 * hd_aname and hd_channel come from string resources, while the shared name is used exactly as
 * given.
 */
fun trackHdEventShare(context: Context?, hd_aname: Int, hd_channel: Int, share_name: String) {
    if (context == null) return
    HdSensorsUtil.trackHdEventShare(HdShare().apply {
        this.hd_aname = context.getString(hd_aname)
        this.hd_channel = context.getString(hd_channel)
        this.hd_shared_name = share_name
    }, HdContextProperties())
}

/**
 * These three overloads forward to the Context versions with AppContext.context, so the null check
 * there applies to it as well.
 */
fun trackHdEventButtonClick(hd_title: Int, hd_name: Int) {
    trackHdEventButtonClick(AppContext.context, hd_title, hd_name)
}

fun trackHdEventButtonClick(hd_title: Int, hd_aname: Int, hd_name: Int) {
    trackHdEventButtonClick(AppContext.context, hd_title, hd_aname, hd_name)
}

fun trackHdEventButtonClick(title: String, hd_aname: String, hd_name: String) {
    trackHdEventButtonClick(AppContext.context, title, hd_aname, hd_name)
}
