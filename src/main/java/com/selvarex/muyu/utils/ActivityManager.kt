/*
 * Keeps the open screens in one list so that exit() can finish them all at once.
 */
package com.selvarex.muyu.utils

import android.app.Activity

/**
 * The screens that are open, registered by LibBaseActivity as they are created and destroyed.
 */
object ActivityManager {

    private val activityList = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activityList.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activityList.remove(activity)
    }

    // 关闭所有页面
    fun exit() {
        // Walks a copy, so a removeActivity reached during the loop cannot change the list being
        // iterated.
        for (activity in ArrayList(activityList)) {
            activity.finish()
        }
        activityList.clear()
    }
}
