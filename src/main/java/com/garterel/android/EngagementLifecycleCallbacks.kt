/*
 * Logs a "user_engagement" event through HSLog each time any activity pauses. The other lifecycle
 * callbacks are empty.
 */
package com.garterel.android

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.garterel.android.utils.HSLog

/**
 * 监听所有 Activity 生命周期，在 Activity 暂停时记录会话结束事件。
 * - onActivityPaused 时认为离开当前页面，并记录一次原生事件 “user_engagement”
 */
class EngagementLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {
        try {
            val pageName = HSLog.pageName
            // The page name is read before the session end time is stamped. Exceptions are only
            // printed, so a logging failure never propagates out of onActivityPaused.
            HSLog.sessionEndTime = System.currentTimeMillis()
            HSLog.logEvent(pageName, "user_engagement", null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
