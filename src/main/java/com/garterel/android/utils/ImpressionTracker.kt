/*
 * Reports RecyclerView rows that stay on screen for one second as impressions. Scrolling and
 * resume call reportVisibleImpressions, which cancels pending tasks for rows that left the screen.
 * It then schedules a delayed task for each newly visible row that has not been reported.
 * pendingTasks and reportedKeys hold the shared state: detach stops listening, reset clears both,
 * and resume re-registers the listener and starts over.
 */
package com.garterel.android.utils

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 核心的曝光追踪工具类，支持复用
 */
class ImpressionTracker<T_Data>(
    private val recyclerView: RecyclerView,
    private val adapter: BaseQuickAdapter<T_Data, *>,
    eventName: String,
    val sectionLabel: String,
    private val screenName: String,
    private val getListingId: (T_Data) -> String,
    val impressionCallback: (T_Data, Int, String, String) -> Unit
) {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Maps an adapter position to its scheduled task, with at most one task per position.
     */
    val pendingTasks = mutableMapOf<Int, Runnable>()
    /**
     * Holds keys of the form listingId_position. This class only reads and clears it; the
     * scheduled task receives this tracker and the key.
     */
    val reportedKeys = mutableSetOf<String>()

    // 将 OnScrollListener 也作为一个成员变量，方便注册和移除
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            reportVisibleImpressions()
        }
    }

    init {
        // 在初始化时，将滚动监听器添加到 RecyclerView
        recyclerView.addOnScrollListener(scrollListener)
    }

    fun reportVisibleImpressions() {
        // Only LinearLayoutManager layouts are tracked; any other layout manager makes this a
        // no-op.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION) return

        // Example: first 3 and last 6 with pending {2, 4}. The task for 2 is cancelled, 4 is kept,
        // and 3, 5 and 6 are scheduled unless they are past the data size or already reported.
        val currentIndices = (firstVisible..lastVisible).toSet()

        val iterator = pendingTasks.iterator()
        while (iterator.hasNext()) {
            val (position, runnable) = iterator.next()
            if (position !in currentIndices) {
                handler.removeCallbacks(runnable)
                iterator.remove()
            }
        }

        for (i in currentIndices) {
            if (pendingTasks.containsKey(i)) continue
            // Visible positions beyond adapter.data are skipped rather than indexed.
            if (i >= adapter.data.size) continue

            val item = adapter.data[i]
            val listingId = getListingId(item)
            // The key includes the position, so the same listing shown at another position counts
            // as a new impression.
            val uniqueKey = "${listingId}_${i}"
            if (uniqueKey in reportedKeys) continue

            val task = SubmitClickListener2(listingId,this,i,uniqueKey, item,screenName)

            pendingTasks[i] = task
            handler.postDelayed(task, 1000L)
        }
    }

    /**
     * 当旧的 RecyclerView 不再需要时，调用此方法来清理资源
     */
    fun detach() {
        recyclerView.removeOnScrollListener(scrollListener)
        // reportedKeys is kept here, unlike in reset and resume.
        pendingTasks.values.forEach { handler.removeCallbacks(it) }
        pendingTasks.clear()
    }

    // 清空已上报的key，并取消待执行的任务
    fun reset() {
        reportedKeys.clear()
        pendingTasks.forEach { (_, runnable) -> handler.removeCallbacks(runnable) }
        pendingTasks.clear()
    }

    /**
     * Call this after detach, since it adds the scroll listener again.
     */
    fun resume() {
        // 1. 重新添加滚动监听器
        recyclerView.addOnScrollListener(scrollListener)

        // 2. 清理之前的状态
        reportedKeys.clear()
        pendingTasks.values.forEach { handler.removeCallbacks(it) }
        pendingTasks.clear()

        // 3. 执行一次初始曝光上报，确保首屏数据被追踪
        reportVisibleImpressions()
    }
}
