package com.garterel.android.ui.map.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.garterel.android.R
import com.garterel.android.model.Precon
import com.garterel.android.model.PreconMarker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.maplibre.android.annotations.Icon
import org.maplibre.android.annotations.IconFactory
import org.maplibre.android.annotations.Marker
import org.maplibre.android.annotations.MarkerOptions
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.ConcurrentHashMap

/**
 * Draws the pre-construction map's project markers: one colour per project status (selling now,
 * upcoming, sold out), a darker one for the selected marker.
 */
class PreconMapHelper {
    lateinit var context: Context
    lateinit var inflater: LayoutInflater
    lateinit var map: MapLibreMap
    /** Keys of projects the user has opened (the viewed list the screen restores). */
    var viewedIds: ArrayList<String> = arrayListOf()

    /** A label marker placed for one project; markerId is the map's id of it. */
    class LabelMarker(val marker: Marker) {
        val markerId: Long get() = marker.id
    }

    /** The camera zoom to one decimal, half up. */
    fun getRoundedZoom(map: MapLibreMap): Double =
        BigDecimal(map.cameraPosition.zoom).setScale(1, RoundingMode.HALF_UP).toDouble()

    /** Selected look on an existing marker, or a new marker in the normal look. */
    suspend fun showSellingNowMarker(info: PreconMarker, marker: Marker? = null): Marker =
        draw(info, marker, if (marker != null) R.layout.map_marker_precon_selling_now_selected else R.layout.map_marker_precon_selling_now)

    suspend fun showUpcomingMarker(info: PreconMarker, marker: Marker? = null): Marker =
        draw(info, marker, if (marker != null) R.layout.map_marker_precon_upcoming_selected else R.layout.map_marker_precon_upcoming)

    suspend fun showSoldMarker(info: PreconMarker, marker: Marker? = null): Marker =
        draw(info, marker, if (marker != null) R.layout.map_marker_precon_sold_selected else R.layout.map_marker_precon_sold)

    /** The normal look again on a marker that was selected (restore) or the selected look. */
    suspend fun updateSellingNowMarker(info: PreconMarker, marker: Marker, restore: Boolean): Marker =
        draw(info, marker, if (restore) R.layout.map_marker_precon_selling_now else R.layout.map_marker_precon_selling_now_selected)

    suspend fun updateUpcomingMarker(info: PreconMarker, marker: Marker, restore: Boolean): Marker =
        draw(info, marker, if (restore) R.layout.map_marker_precon_upcoming else R.layout.map_marker_precon_upcoming_selected)

    suspend fun updateSoldMarker(info: PreconMarker, marker: Marker, restore: Boolean): Marker =
        draw(info, marker, if (restore) R.layout.map_marker_precon_sold else R.layout.map_marker_precon_sold_selected)

    /** The marker of a project opened from outside the map, with its price label. */
    fun createLabelMarker(context: Context, map: MapLibreMap, precon: Precon): LabelMarker {
        val view = LayoutInflater.from(context).inflate(R.layout.map_marker_precon_selling_now_selected, null, false)
        view.findViewById<TextView>(R.id.tv_number)?.text = precon.marker_label ?: ""
        val marker = map.addMarker(
            MarkerOptions().position(LatLng(precon.location.lat, precon.location.lon)).icon(icon(view))
        )
        return LabelMarker(marker)
    }

    /** Takes off the map the single-project markers of this project (kept in the table). */
    fun removeMarkersForId(markers: ConcurrentHashMap<Long, PreconMarker>, idProject: String) {
        markers.values.filter { it.ids.size == 1 && it.ids.contains(idProject) }
            .mapNotNull { it.localMarker }
            .forEach { map.removeMarker(it) }
    }

    private suspend fun draw(info: PreconMarker, marker: Marker?, layout: Int): Marker {
        val view = inflater.inflate(layout, null, false)
        view.findViewById<TextView>(R.id.tv_number)?.text = info.label
        val icon = withContext(Dispatchers.IO) { icon(view) }
        if (marker != null) {
            marker.icon = icon
            map.updateMarker(marker)
            return marker
        }
        return map.addMarker(MarkerOptions().position(LatLng(info.location.lat, info.location.lon)).icon(icon))
    }

    private fun icon(view: View): Icon {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(
            view.measuredWidth.coerceAtLeast(1), view.measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888
        )
        view.draw(Canvas(bitmap))
        return IconFactory.getInstance(context).fromBitmap(bitmap)
    }
}
