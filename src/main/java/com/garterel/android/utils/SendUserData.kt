package com.garterel.android.utils

import com.google.gson.Gson
import com.garterel.android.model.HSUserData
import com.garterel.android.model.PostHSUserData
import com.garterel.android.network.NetClient
import logging.Logger
import unnamed.DbManager

/**
 * 发送本地数据库的用户信息
 */
suspend fun sendUserData() {
    // Returns without sending when the database or its collect DAO is not available.
    val ud = DbManager.database.value?.getCollectDao()?.getAll() ?: return
    try {
        // A null data string is parsed as "", which Gson turns into a null list element.
        val s = ud.map { Gson().fromJson(it.data ?: "", HSUserData::class.java) }
        val collect = NetClient.collectApiService.collectUserData(PostHSUserData(s))
        // The records are deleted only once the server accepted them. An exception from parsing or
        // the request skips it.
        if (collect.isSuccessful) {
            Logger.d("HS Log userData collect.isSuccessful")
            DbManager.database.value?.getCollectDao()?.deleteAll(ud)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
