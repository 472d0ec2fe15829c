package com.garterel.android.ui.watched

import com.garterel.android.model.MsgRes
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

/**
 * 添加自选笔记
 */
internal suspend inline fun addWatchNote(idListing: String, note: String): NetResponse<MsgRes> =
    NetClient.apiService.addNote(idListing, note)
