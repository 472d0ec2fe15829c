package com.garterel.android

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList

/**
 * Application base that keeps every living activity in the order it was created, so that screens
 * can close others by class or by their place in that order.
 */
open class AbsSuperApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /** Class name of the activity at [position], counted from the oldest; null past the end. */
    fun getActivityNameByPosition(position: Int): String? =
        activities.getOrNull(position)?.javaClass?.name

    companion object {
        private val activities = LinkedList<Activity>()

        /** Finishes every living activity of exactly this class. */
        @JvmStatic
        fun finishActivity(cls: Class<*>) {
            activities.filter { it.javaClass == cls }.forEach { it.finish() }
        }

        /** Finishes the activity at [position], counted from the oldest. */
        @JvmStatic
        fun finishActivityByPosition(position: Int) {
            activities.getOrNull(position)?.finish()
        }
    }
}
