/*
 * Runnable that records one impression for a listing item and reports it through the owning
 * ImpressionTracker. It builds a cache key from the 1-based position, the listing id and the
 * tracker's current section label, drops expired entries from the ImpressionManager cache, and
 * stores a fresh track id under that key. It then marks the item as reported, passes the payload
 * to the tracker's impression callback and removes its own entry from the tracker's pending tasks
 * by the 0-based position.
 */
package com.garterel.android.utils

import java.util.Locale
import java.util.LinkedHashMap
import kotlin.random.Random

class SubmitClickListener2<T>(
    val idListing: String,
    val owner: ImpressionTracker<T>,
    val position: Int,
    val itemKey: String,
    val payload: T,
    val capturedScreenName: String
) : Runnable {
    override fun run() {
        val manager = ImpressionManager.getInstance()
        val labelSnapshot = owner.sectionLabel
        // The key and the cached data use the 1-based position, while the callback and the
        // pending-task removal use the raw 0-based position; position 0 is keyed as 1.
        val poSnapshot = position + 1

        // Use ImpressionManager to build the key
        val impressionKey = ImpressionManager.buildKey(poSnapshot, idListing, labelSnapshot)

        // Drop cached track ids older than the cache lifetime
        val trackIdCache = manager.cache
        val now = System.currentTimeMillis()
        val expired = LinkedHashMap<String, ImpressionData>()
        // Expired keys are gathered first and removed in a second pass, so the cache is not
        // changed while it is being iterated.
        for ((key, entry) in trackIdCache) {
            if (now - entry.timestamp > manager.ttlMillis) {
                expired[key] = entry
            }
        }
        for (key in expired.keys) {
            trackIdCache.remove(key)
        }

        // Track id: base-36 timestamp, a dash and 9 random characters
        val timePart = System.currentTimeMillis().toString(36).lowercase(Locale.ROOT)
        // Each of the 9 characters is drawn independently and uniformly from the 36-character
        // alphabet.
        val randomPart = (1..9).map {
            "abcdefghijklmnopqrstuvwxyz0123456789"[Random.nextInt(36)]
        }.joinToString("")
        val trackId = "$timePart-$randomPart"
        trackIdCache[impressionKey] = ImpressionData(trackId, System.currentTimeMillis(), labelSnapshot, poSnapshot)
        owner.reportedKeys.add(itemKey)

        // Use the passed capturedScreenName
        owner.impressionCallback.invoke(payload, position, trackId, capturedScreenName)
        // The pending task is removed only after the callback returns, so an exception in the
        // callback leaves it pending.
        owner.pendingTasks.remove(position)
    }
}
