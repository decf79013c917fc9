/*
 * Keeps a shared list of added activities so that finishAll can close every one not already
 * finishing and then empty the list.
 */
package com.pelmezo.recording2text.file.batch

import android.app.Activity

object ActivityStack {
    /**
     * 用于存放所有启动的Activity的集合
     */
    private val activities = ArrayList<Activity>()

    /**
     * 添加Activity
     */
    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    /**
     * 遍历所有Activity并finish
     */
    fun finishAll() {
        for (activity in activities) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
        // Clearing after the loop drops every reference, including activities that were already
        // finishing and were skipped.
        activities.clear()
    }
}
