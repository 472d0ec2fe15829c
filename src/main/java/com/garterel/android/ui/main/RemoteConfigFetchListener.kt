/*
 * After a successful fetch and activate, records the active remote-config flags. It logs an A/B
 * load event, sets an analytics user property, uploads the whole config, stores a joined
 * experiment key and the PROJ348 group locally, and posts the flag list on the event bus. A failed
 * fetch is only logged, and values stored earlier stay unchanged.
 */
package com.garterel.android.ui.main

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.ui.account.EstCompletionYearLabelConverter
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.HSLog
import com.garterel.android.utils.JsonUtils
import com.tencent.mmkv.MMKV
import logging.Logger2

class RemoteConfigFetchListener(
    val remoteConfig: FirebaseRemoteConfig,
    val activity: MainActivity
) : OnCompleteListener<Boolean> {

    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            Logger2.info("Fetch and activate succeeded")
            val group = remoteConfig.getString("version_suffix")
            if (!group.isNullOrEmpty()) {
                AnalyticsTracker.logEvent("common_ab_test", "${group}_load_4136")
            }

            val testGroup = ArrayList<String>()
            val testGroupDetail = ArrayList<String>()
            val allFlags = remoteConfig.all
            // Each flag yields two strings, with an empty value written as default. For example,
            // flag color with value blue gives "blue_load_color" and "color blue".
            allFlags.forEach {
                val flag = it.key ?: ""
                var flagValue = it.value.asString() ?: ""
                if (flagValue.toString().isEmpty()) {
                    flagValue = "default"
                }
                testGroup.add("${flagValue}_load_$flag")
                testGroupDetail.add("$flag $flagValue")
            }

            val userPropsMap = HashMap<String, String>()
            // Each entry writes the same ab_test_dimension property and map key. After the loop,
            // both hold the last flag's key followed by its value, so "blue_load_color" becomes
            // "colorblue".
            for ((index, value) in testGroup.withIndex()) {
                try {
                    // Entries have the form "<value>_load_<key>"
                    val userProperties = value.split("_load_")
                    Firebase.analytics.setUserProperty(
                        "ab_test_dimension",
                        "${userProperties[1]}${userProperties[0]}"
                    )
                    userPropsMap["ab_test_dimension"] = "${userProperties[1]}${userProperties[0]}"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            HSLog.userProps = userPropsMap

            // An empty JSON object is uploaded if serialization returns null.
            val remoteConfigJson = JsonUtils.toJson(remoteConfig.all) ?: "{}"
            activity.homeViewModel.uploadABTestConfig(remoteConfigJson)

            // The experiment key joins all entries with hyphens, for example
            // "blue_load_color-default_load_size".
            val experimentKey = testGroup.joinToString("-")
            EstCompletionYearLabelConverter.saveString("ab_test_remote_config", "key", "ab_test_remote_config", experimentKey)

            val groupString = remoteConfig.getString("PROJ348")
            // An empty PROJ348 value is stored as null rather than as an empty string.
            MMKV.defaultMMKV().encode("PROJ348_group", groupString.ifEmpty { null })

            // Subscribers receive one "key value" line per flag.
            org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent(MessageType.SHOW_AB_TEST_CONFIG).put(testGroupDetail.joinToString("\n")))
        } else {
            Logger2.info("Fetch failed")
        }
    }
}
