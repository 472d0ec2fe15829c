/*
 * Runs when an earlier remote-config task completes, whatever its outcome. It sets the
 * is_hs_employee analytics user property from local storage, then starts fetchAndActivate. The
 * result is handed to RemoteConfigFetchListener, which is registered against the activity's
 * lifecycle.
 */
package com.garterel.android.ui.main

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo
import com.tencent.mmkv.MMKV

class RemoteConfigActivateListener(
    val remoteConfig: FirebaseRemoteConfig,
    val activity: MainActivity
) : OnCompleteListener<FirebaseRemoteConfigInfo> {

    override fun onComplete(fetchInfo: Task<FirebaseRemoteConfigInfo>) {
        // A missing key counts as false, so the property is always set to either "true" or
        // "false".
        val isHSEmployee = if (MMKV.defaultMMKV().containsKey("is_hs_employee")) {
            MMKV.defaultMMKV().decodeBool("is_hs_employee")
        } else {
            false
        }
        Firebase.analytics.setUserProperty(
            "is_hs_employee",
            if (isHSEmployee) "true" else "false"
        )
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity, RemoteConfigFetchListener(remoteConfig, activity))
    }
}
