/*
 * Sends app analytics events to Firebase Analytics and mirrors them to HSLog, with the outer
 * tracker object forwarding most calls to its nested EventLogger. Page views store the screen name
 * in the shared currentScreenName field, and later events print it in their debug line. Tile
 * clicks, preview clicks and list-mode clicks build a parameter Bundle and pass it to logEvent2,
 * which adds hs_label and hs_user before sending. Tile impressions go to Firebase directly and are
 * saved as HSUserData. The sending paths catch and print exceptions instead of throwing them to
 * the caller.
 */
package com.garterel.android.utils

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.garterel.android.model.HSUserData
import kotlin.jvm.JvmOverloads
import logging.Logger

object AnalyticsTracker {
  /**
   * Exposes the nested EventLogger so callers can reach members the tracker does not forward, such
   * as logListModePageClick.
   */
  val logger = EventLogger
  /**
   * Holds the last screen passed to logPageView and is null until the first page view; logEvent2
   * reads it only for its debug line.
   */
  var currentScreenName: String? = null

  // Callers reach the logger's events on the tracker itself, under these names.
  fun logEvent(eventName: String, label: String? = null, hsUser: String? = null, extra: Bundle? = null) =
    EventLogger.logEvent2(eventName, label, hsUser, extra)
  fun logEvent2(eventName: String, label: String? = null, hsUser: String? = null, extra: Bundle? = null) =
    EventLogger.logEvent2(eventName, label, hsUser, extra)
  /**
   * These aliases take only an event name and a label, so events sent through them never carry
   * hs_user or extra parameters.
   */
  fun trackEvent(eventName: String, label: String? = null) = EventLogger.logEvent2(eventName, label)
  fun onEvent(eventName: String, label: String? = null) = EventLogger.logEvent2(eventName, label)
  fun setEvent(eventName: String, label: String? = null) = EventLogger.logEvent2(eventName, label)
  fun sendEvent(eventName: String, label: String? = null) = EventLogger.logEvent2(eventName, label)
  fun logListingsClick(eventName: String, label: String? = null) = EventLogger.logEvent2(eventName, label)
  /**
   * All five page aliases end in EventLogger.logPageView, which also updates currentScreenName and
   * HSLog's page name.
   */
  fun logPageView(screenName: String) = EventLogger.logPageView(screenName)
  fun trackPage(screenName: String) = EventLogger.logPageView(screenName)
  fun trackScreen(screenName: String) = EventLogger.logPageView(screenName)
  fun logScreenView(screenName: String) = EventLogger.logPageView(screenName)
  fun logPageName(screenName: String) = EventLogger.logPageView(screenName)
  fun logPreviewClick(label: String, tilePosition: Int, listingId: String, impressionId: String?) =
    EventLogger.logPreviewClick(label, tilePosition, listingId, impressionId)
  fun logTileClick(eventName: String, label: String, listingId: String, tilePosition: Int, impressionId: String? = null,
                   abGroup: String? = null, recsysVersion: String? = null) =
    EventLogger.logTileClick(eventName, label, listingId, tilePosition, impressionId, abGroup, recsysVersion)
  fun trackListingEvent(eventName: String, label: String, listingId: String, tilePosition: Int, impressionId: String? = null,
                        abGroup: String? = null, recsysVersion: String? = null) =
    EventLogger.logTileClick(eventName, label, listingId, tilePosition, impressionId, abGroup, recsysVersion)
  /**
   * impressionId and dt have no defaults here, because impression_id is always written and dt goes
   * into the stored HSUserData record.
   */
  fun logTileImpression(eventName: String, label: String, listingId: String, tilePosition: Int, impressionId: String,
                        dt: String, abGroup: String? = null, recsysVersionGroup: String? = null) =
    EventLogger.logTileImpression(eventName, label, listingId, tilePosition, impressionId, dt, abGroup, recsysVersionGroup)


  object EventLogger {
    fun logPageView(screenName: String) {
      try {
        // The field is set before sending so that the SCREEN_VIEW parameter and later logEvent2
        // debug lines both see this screen.
        currentScreenName = screenName
        Logger.d("GA Log page SCREEN_NAME [$screenName]")
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
          param(FirebaseAnalytics.Param.SCREEN_NAME, currentScreenName!!)
        }

        // The nested try keeps an HSLog failure from being reported alongside a Firebase failure,
        // and by this point the Firebase event has already been sent; sessionStartTime is reset on
        // every page view.
        try {
          HSLog.pageName = screenName
          HSLog.sessionStartTime = System.currentTimeMillis()
          HSLog.logEvent(HSLog.pageName, "page_view", null)
        } catch (exception: Exception) {
          exception.printStackTrace()
        }

      } catch (exception: Exception) {
        exception.printStackTrace()
      }
    }

    // @JvmOverloads generates a no-argument overload so Java callers can leave out the label.
    @JvmOverloads
    fun logListModePageClick(label: String? = null) {
      logEvent2("list_mode_page_click", label, null)
    }

    // 点击预览图的埋点
    fun logPreviewClick(label: String, tilePosition: Int, listingId: String, impressionId: String?) {
      // Preview clicks reuse the tile-click bundle under the fixed event name preview_click and
      // never include ab_group or recsys_version.
      logTileClick("preview_click", label, listingId, tilePosition, impressionId = impressionId)
    }

    fun logTileClick(
      eventName: String,
      label: String,
      listingId: String,
      tilePosition: Int,
      impressionId: String? = null,
      abGroup: String? = null,
      recsysVersion: String? = null
    ) {
      // Optional fields are added only when non-null, so a click with impressionId, abGroup and
      // recsysVersion all null sends just id_listing, tile_position and section_tile_group.
      val bundle = Bundle().apply {
        putString("id_listing", listingId)
        putInt("tile_position", tilePosition)
        putString("section_tile_group", label)
        impressionId?.let { putString("impression_id", impressionId) }
        abGroup?.let { putString("ab_group", abGroup) }
        recsysVersion?.let { putString("recsys_version", recsysVersion) }
      }
      // The label is sent twice per tile click: once here as section_tile_group and once in
      // logEvent2 as hs_label.
      logEvent2(eventName, label, extra = bundle)
    }

    // Logs a tile impression to Firebase and stores it as user data with the given timestamp.
    fun logTileImpression(
      eventName: String,
      label: String,
      listingId: String,
      tilePosition: Int,
      impressionId: String,
      dt: String,
      abGroup: String? = null,
      recsysVersionGroup: String? = null
    ) {
      try {
        val bundle = Bundle().apply {
          putString("id_listing", listingId)
          putInt("tile_position", tilePosition)
          putString("section_tile_group", label)
          // Unlike a tile click, impression_id is written unconditionally here because the
          // parameter is non-null.
          putString("impression_id", impressionId)
          abGroup?.let { putString("ab_group", abGroup) }
          recsysVersionGroup?.let { putString("recsys_version", recsysVersionGroup) }
        }
        Logger.d("GA Log eventName [$eventName] ,dt [$dt], extra [$bundle]")

        // The event is sent directly rather than through logEvent2, so impressions carry no
        // hs_label and never reach HSLog.logEvent.
        Firebase.analytics.logEvent(eventName, bundle)


        HSLog.apply {
          // The stored record takes the event name as et, the caller's dt unchanged, and the same
          // bundle sent to Firebase, converted by HSLog.bundleToMap, as ep.
          HSLog.saveUserData(userData = HSUserData(et = eventName, dt = dt,
            ep = HSLog.bundleToMap(bundle)))
        }
      } catch (exception: Exception) {
        exception.printStackTrace()
      }
    }

    /** The same event under the name most callers use. */
    fun logEvent(eventName: String, label: String? = null, hsUser: String? = null, extra: Bundle? = null) =
      logEvent2(eventName, label, hsUser, extra)

    fun log(eventName: String, label: String? = null, hsUser: String? = null, extra: Bundle? = null) =
      logEvent2(eventName, label, hsUser, extra)

    fun logEvent2(
      eventName: String,
      label: String? = null,
      hsUser: String? = null,
      extra: Bundle? = null
    ) {
      try {
        Logger.d("GA Log eventName [$eventName] ,hs_label [${label}] ,screenName [${currentScreenName}], extra [$extra]")
        // extra is merged last, so if a caller's extra bundle holds hs_label or hs_user, its
        // values replace the label and hsUser arguments.
        val bundle = Bundle().apply {
          label?.let { putString("hs_label", it) }
          hsUser?.let { putString("hs_user", it) }
          extra?.let { putAll(it) }
        }
        Firebase.analytics.logEvent(eventName, bundle)

        HSLog.apply {
          // The event is mirrored to HSLog under HSLog.pageName, which logPageView sets, together
          // with the same merged bundle sent to Firebase.
          HSLog.logEvent(HSLog.pageName, eventName, bundle)
        }
      } catch (exception: Exception) {
        exception.printStackTrace()
      }
    }

  }


}
