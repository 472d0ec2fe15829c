/*
 * Records analytics events into a local collect table and schedules their upload. logEvent and
 * logUiEvent build an HSUserData from the event type, the current pageName and the params.
 * saveUserData then adds the screen, viewport, language and user properties kept in the companion,
 * stores the record's toString form as HSCollectData, and inserts it through DbManager. Each save
 * cancels the LogSendTask already posted on the main looper and posts a new one 5 seconds later,
 * so a burst of events leads to one task after the last event. Callers set pageName, the session
 * times and userProps before logging so that records include them.
 */
package com.garterel.android.utils

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.gson.Gson
import com.garterel.android.HSApp
import com.garterel.android.model.HSCollectData
import com.garterel.android.model.HSUserData
import com.tencent.mmkv.MMKV
import unnamed.DbManager

class HSLog {
    companion object {

        // 行为埋点
        var pageName: String? = null // 页面名称
        /**
         * Only the difference sessionEndTime minus sessionStartTime is used, and only for
         * user_engagement events.
         */
        var sessionStartTime = 0L // 页面开始时间
        var sessionEndTime: Long = 0 // 页面结束时间
        var screenSize: String? = null // 屏幕分辨率

        //"width x height"
        var viewportSize: String? = null // 视窗分辨率
        var language: String? = null // 设备当前设置语言
        var userProps: HashMap<String, String>? = null // 登录用户信息

        /**
         * Keeps the last posted task so the next save can remove it before posting a new one.
         */
        private var pendingFlushTask: LogSendTask? = null // 回调任务，防抖使用
        private val mainHandler: Handler = Handler(Looper.getMainLooper())

        /**
         * Runs when the companion is first used. The screen size is in pixels and the viewport is
         * pixels divided by density, truncated; for example, 1080x2340 at density 2.625 gives
         * 411x891. If appContext is null or something throws, both stay null.
         */
        init {
            try {
                val mmkv = MMKV.defaultMMKV()
                mmkv.decodeInt("multilingual")
                language = LanguageManager.getLocaleTag()
                HSApp.appContext?.let {
                    screenSize =
                        "${it.resources?.displayMetrics?.widthPixels}x${it.resources?.displayMetrics?.heightPixels}"
                    viewportSize =
                        "${(it.resources.displayMetrics.widthPixels.toFloat() / it.resources.displayMetrics.density).toInt()}x${(it.resources.displayMetrics.heightPixels.toFloat() / it.resources.displayMetrics.density).toInt()}"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * A null bundle gives null. Each non-null value is stored through toString, and keys whose
         * value is null are skipped.
         */
        fun bundleToMap(bundle: Bundle?) : HashMap<String, String>?{
            if (bundle == null) {
                return null
            }
            val res = HashMap<String, String>()
            for (it in bundle.keySet()) {
                bundle[it]?.let { value ->
                    res[it] = value.toString()
                }
            }
            return res
        }

        /**
         * Exceptions from the insert or the scheduling are printed and swallowed. A null database
         * skips the insert, but the task is still rescheduled.
         */
        fun saveUserData(userData: HSUserData) {
            try {
                userData.sr = screenSize
                userData.vp = viewportSize
                userData.up = userProps
                userData.lang = language
                val collectData = HSCollectData(data = "$userData")
                DbManager.database.value?.getCollectDao()?.insert(collectData)
                // 2. 防抖启动同步任务
                pendingFlushTask?.let { mainHandler.removeCallbacks(it) }
                // The task always goes to the main looper, whatever thread saveUserData runs on.
                pendingFlushTask = LogSendTask().also {
                    mainHandler.postDelayed(it, 5000L)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun logEvent(key: String?, type: String?, bundle: Bundle?) {
            // Only user_engagement events need a key; other event types are logged even when the
            // key is empty.
            if (type == "user_engagement" && TextUtils.isEmpty(key)) {
                return
            }
            val res = bundleToMap(bundle)
            val hsUserData = HSUserData(et = type, pn = pageName, ep = res)
            // For example, start 1000 and end 4000 give se 3000; other event types leave se unset.
            val seTime = sessionEndTime - sessionStartTime
            if (type == "user_engagement") {
                hsUserData.se = seTime
            }
            saveUserData(hsUserData)
        }

        /**
         * Does nothing when ep is null. Otherwise it writes back "ui" with its current value, or
         * "" if it is missing, and then saves the record.
         */
        fun addUiParam(userData: HSUserData) {
            userData.ep?.let {
                val s = it["ui"] ?: ""
                userData.ep?.put("ui", s as String)
                saveUserData(userData)
            }
        }

        fun logUiEvent(eventName: String, uiHashMap: HashMap<String, Any>) {
            // The whole map is turned into one JSON string stored under "ui", so ep carries nested
            // JSON as a plain string.
            val json = Gson().toJson(uiHashMap) ?: return
            val map = HashMap<String, Any>()
            map["ui"] = json
            val hsUserData = HSUserData(et = eventName, pn = pageName, ep = map)
            saveUserData(hsUserData)
        }
    }
}
