/*
 * Opens the app's map screens. Each function builds an explicit Intent for one map activity, fills
 * its extras and calls startActivity on the given context. The agent and precon maps turn known
 * mapType strings into status enums, and fall back to one default status when nothing matches. The
 * general map gets the raw list plus an is_sale flag derived from it. Three functions also store a
 * non-zero, non-null latitude, zoom and longitude through FilterNameProvider before launching.
 */
package app.binding

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.filter.FilterNameProvider
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.ui.map.agent.AgentExperienceMapActivity
import com.garterel.android.ui.map.agent.AgentExperienceMapStatus
import com.garterel.android.ui.map.precon.PreconMapActivity
import com.garterel.android.ui.map.precon.PreconProjectStatus

object MapLauncher {
    /**
     * Statuses are added in the fixed order bought, listed, toured, whatever the input order. For
     * example, ["toured", "bought"] becomes [Bought, Toured], and a null or unmatched mapType
     * gives [Bought] alone.
     */
    fun launchAgentExperienceMap(
        context: Context,
        mapType: ArrayList<String?>?,
        agentSlug: String?,
        agentId: String?
    ) {
        val intent = Intent(context, AgentExperienceMapActivity::class.java)
        val statusList = java.util.ArrayList<AgentExperienceMapStatus>()
        // The ?: false makes a null mapType behave like an empty list.
        if (mapType?.contains("bought")?:false) {
            statusList.add(AgentExperienceMapStatus.Bought)
        }
        if (mapType?.contains("listed")?:false) {
            statusList.add(AgentExperienceMapStatus.Listed)
        }
        if (mapType?.contains("toured")?:false) {
            statusList.add(AgentExperienceMapStatus.Toured)
        }
        if (statusList.size == 0) {
            statusList.add(AgentExperienceMapStatus.Bought)
        }
        intent.putExtra("map_type", statusList)
        intent.putExtra("agent_slug", agentSlug)
        intent.putExtra("agent_id", agentId)
        context.startActivity(intent)
    }

    /**
     * Passes mapType through unchanged and derives is_sale from it. If the list holds none of the
     * six sale or lease strings, is_sale is not put at all.
     */
    fun launchMap(
        context: Context,
        lat: Double?,
        lon: Double?,
        zoom: Double?,
        mapType: java.util.ArrayList<out String?>,
        municipality: String,
        idCommunity: String?
    ) {
        val intent = Intent(context, MapActivity::class.java)
        if (mapType.contains("for-sale") || mapType.contains("sold") || mapType.contains("de-listed-5")) {
            intent.putExtra("is_sale", true)
        }
        // This test runs after the sale test, so a list holding both kinds wins as lease. For
        // example, ["for-sale", "leased"] ends with is_sale false.
        if (mapType.contains("for-lease") || mapType.contains("leased") || mapType.contains("de-listed-6")) {
            intent.putExtra("is_sale", false)
        }
        intent.putExtra("map_type", mapType)
        intent.putExtra("municipality_id", municipality)
        intent.putExtra("id_community", idCommunity)
        // The marker centre extras are put even when null or zero; only the stored values below
        // are filtered.
        intent.putExtra("marker_center_lat", lat)
        intent.putExtra("marker_center_lon", lon)
        // Zero counts the same as null here, so an exact 0.0 is never stored. Each value is
        // checked on its own, so a zero zoom does not stop lat and lon from being stored.
        if (lat != 0.0 && lat != null) {
            FilterNameProvider.putDouble("last_lat", "key", "last_lat", lat)
        }
        if (zoom != 0.0 && zoom != null) {
            FilterNameProvider.putDouble("last_zoom", "key", "last_zoom", zoom)
        }
        if (lon != 0.0 && lon != null) {
            FilterNameProvider.putDouble("last_lon", "key", "last_lon", lon)
        }
        context.startActivity(intent)
    }

    /**
     * Opens the general map for sale with the watch-hint flag and puts no map_type or location
     * extras.
     */
    fun launchWatchHintMap(context: FragmentActivity, showWatchHint: Boolean?) {
        val lat = 0.0
        val lon = 0.0
        val mapType = java.util.ArrayList<String?>()
        if (lat != 0.0) {
            FilterNameProvider.putDouble("last_lat", "key", "last_lat", lat)
        }
        if (lon != 0.0) {
            FilterNameProvider.putDouble("last_lon", "key", "last_lon", lat)
        }
        val intent = Intent(context, MapActivity::class.java)
        intent.putExtra("is_sale", true)
        intent.putExtra("is_show_watch_hint", showWatchHint)
        context.startActivity(intent)
    }

    /**
     * Uses the same is_sale and storing rules as launchMap, but adds view_type and omits
     * id_community and the marker centre extras.
     */
    fun launchMapWithViewType(
        context: Context,
        lat: Double?,
        lon: Double?,
        zoom: Double?,
        mapType: java.util.ArrayList<out String?>,
        viewType: String?,
        municipalityId: String?
    ) {
        val intent = Intent(context, MapActivity::class.java)
        if (mapType.contains("for-sale") || mapType.contains("sold") || mapType.contains("de-listed-5")) {
            intent.putExtra("is_sale", true)
        }
        if (mapType.contains("for-lease") || mapType.contains("leased") || mapType.contains("de-listed-6")) {
            intent.putExtra("is_sale", false)
        }
        intent.putExtra("view_type", viewType)
        intent.putExtra("municipality_id", municipalityId)
        intent.putExtra("map_type", mapType)
        if (lat != 0.0 && lat != null) {
            FilterNameProvider.putDouble("last_lat", "key", "last_lat", lat)
        }
        if (zoom != 0.0 && zoom != null) {
            FilterNameProvider.putDouble("last_zoom", "key", "last_zoom", zoom)
        }
        if (lon != 0.0 && lon != null) {
            FilterNameProvider.putDouble("last_lon", "key", "last_lon", lon)
        }
        context.startActivity(intent)
    }

    /**
     * Maps selling-now, upcoming and sold-out to SELLING_NOW, REGISTRATION and SOLD_OUT, in that
     * order. Unlike the general map, is_sale is always true here.
     */
    fun launchPreconMap(
        context: Context,
        lat: Double?,
        lon: Double?,
        zoom: Double?,
        mapType: java.util.ArrayList<out String?>,
        idListing: String?
    ) {
        val intent = Intent(
            context,
            PreconMapActivity::class.java
        )
        val map_type_list = java.util.ArrayList<PreconProjectStatus>()
        if (mapType.contains("selling-now")) {
            map_type_list.add(PreconProjectStatus.SELLING_NOW)
        }
        if (mapType.contains("upcoming")) {
            map_type_list.add(PreconProjectStatus.REGISTRATION)
        }
        if (mapType.contains("sold-out")) {
            map_type_list.add(PreconProjectStatus.SOLD_OUT)
        }
        // Example: ["for-sale"] matches none of the precon strings, so the list becomes
        // [SELLING_NOW].
        if (map_type_list.size == 0) {
            map_type_list.add(PreconProjectStatus.SELLING_NOW)
        }
        intent.putExtra("map_type", map_type_list)
        intent.putExtra("is_sale", true)
        intent.putExtra("id_listing", idListing)
        if (lat != 0.0 && lat != null) {
            FilterNameProvider.putDouble("last_lat", "key", "last_lat", lat)
        }
        if (zoom != 0.0 && zoom != null) {
            FilterNameProvider.putDouble("last_zoom", "key", "last_zoom", zoom)
        }
        if (lon != 0.0 && lon != null) {
            FilterNameProvider.putDouble("last_lon", "key", "last_lon", lon)
        }
        context.startActivity(intent)
    }
}
