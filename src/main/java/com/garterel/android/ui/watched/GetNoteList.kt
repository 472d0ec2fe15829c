package com.garterel.android.ui.watched

import com.garterel.android.model.NetResponse
import com.garterel.android.model.NoteWatchList
import com.garterel.android.network.NetClient

/**
 * 获取笔记列表
 */
internal suspend inline fun getNoteList(page: Int, listType: List<String>): NetResponse<NoteWatchList> =
    NetClient.apiService.getNoteList(page, listType)
