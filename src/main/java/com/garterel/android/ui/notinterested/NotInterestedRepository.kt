/*
 * Keeps the logged-in user's not-interested listing IDs in memory and moves IDs saved on the
 * device up to the server. Both suspend functions first read "login_name" from the default MMKV
 * and return at once when it is null or empty, so nothing happens for guests. The fetch replaces
 * the shared set only when the response has code 0 and non-null data. The sync reads a JSON string
 * array from KeyValueStore, posts it, and on code 0 removes the MMKV entry and clears
 * NotInterestedStore's list. Network exceptions are caught and logged, so local state stays as it
 * was.
 */
package com.garterel.android.ui.notinterested

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.model.NotInterestedSyncRequest
import com.garterel.android.network.NetClient
import com.tencent.mmkv.MMKV
import storage.KeyValueStore
import logging.Logger

object NotInterestedRepository {
    
    // 内存缓存已登录用户的已标记不感兴趣的listing IDs
    val notInterestedListings = mutableSetOf<String>()
    
    // 获取已标记不感兴趣的listings列表
    suspend fun fetchNotInterestedListings() {
        val loginName = MMKV.defaultMMKV().decodeString("login_name")
        if (TextUtils.isEmpty(loginName)) {
            return
        }
        
        try {
            val baseResult = NetClient.getApiService().getNotInterestedListingIdsNew(EmptyRequestBody())
            if (baseResult.error.code == 0 && baseResult.data != null) {
                // Clearing before adding makes the set mirror the server exactly, and a failed or
                // non-zero response leaves the previous contents in place.
                notInterestedListings.clear()
                notInterestedListings.addAll(baseResult.data!!.not_interested_listings)
                Logger.info("Fetched not interested listings: ${notInterestedListings.size} items")
            }
        } catch (e: Exception) {
            Logger.warn("Failed to fetch not interested listings: ${e.message}")
        }
    }
    
    // 同步本地的listings到服务器
    suspend fun syncLocalDataToServer() {
        // 检查是否已登录
        val loginName = MMKV.defaultMMKV().decodeString("login_name")
        if (TextUtils.isEmpty(loginName)) {
            return
        }
        
        // A missing value falls back to "[]", which Gson parses to an empty list and so ends in
        // the early return below.
        val localData = KeyValueStore.getString("not_interested_list", "key", "not_interested_list") ?: "[]"
        val type = object : TypeToken<List<String>>() {}.type
        val listingIds: List<String> = Gson().fromJson(localData, type)
        
        if (listingIds.isEmpty()) {
            Logger.info("No local not interested data to sync")
            return
        }
        
        try {
            val body = NotInterestedSyncRequest(listingIds)
            val result = NetClient.getApiService().syncNotInterested(body)
            if (result.error.code == 0) {
                // 清空 MMKV-KV 和 NotInterestedStore
                MMKV.defaultMMKV().remove("not_interested_list")
                NotInterestedStore.notInterestedList.clear()
                Logger.warn("Local not interested data cleared")
                Logger.info("Local not interested data synced to server: ${listingIds.size} items")
            }
        } catch (e: Exception) {
            Logger.warn("Failed to sync local data: ${e.message}")
        }
    }
}
