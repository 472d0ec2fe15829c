/*
 * Once the MapLibre map is ready, this stores it on the activity, applies a style string read from
 * KeyValueStore and centres the camera on the community's coordinates. It then writes the
 * community name to the activity's header. It renders a marker layout holding the same name into a
 * bitmap, turns that into an icon and adds one marker at those coordinates. If the marker layout
 * lacks the label container or the number text view, the method throws instead of adding a marker;
 * the header text has already been set by then.
 */
package com.garterel.android.ui.recommended

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.garterel.android.R
import com.garterel.android.model.Community
import com.garterel.android.model.Location
import storage.KeyValueStore
import org.maplibre.android.annotations.Icon
import org.maplibre.android.annotations.IconFactory
import org.maplibre.android.annotations.MarkerOptions
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.OnMapReadyCallback

class MapReadyListener(private val community: Community, private val activity: RecommendedCommunityActivity) :
    OnMapReadyCallback {

    override fun onMapReady(map: MapLibreMap) {
        // Stored first because every later map call goes through activity.mapLibreMap rather than
        // the parameter.
        activity.mapLibreMap = map
        map?.uiSettings?.isRotateGesturesEnabled = false
        // Falls back to an empty string when the store returns null; StyleLoadedListener does
        // nothing once the style loads.
        val key = KeyValueStore.getString("map_vector", "key", "map_vector") ?: ""
        activity.mapLibreMap?.setStyle(key, StyleLoadedListener())

        var location = Location(community.map.lat, community.map.lon)
        val startPoint = LatLng(location.lat, location.lon)
        // Moves without animation to zoom 14, centred on the community.
        activity.mapLibreMap?.moveCamera(org.maplibre.android.camera.CameraUpdateFactory.newCameraPosition(CameraPosition(startPoint, 14.0, -1.0, -1.0, null)))

        val iconGenerator = IconFactory.getInstance(activity)

        activity.binding.tvCommunityName.text = community.community_name

        // Inflated with no parent, so the view is never attached and has to be measured and laid
        // out by hand before it can be drawn.
        val markerView = activity.layoutInflater.inflate(
            R.layout.map_marker_window_recommend_community,
            null, false
        )

        // Look up the marker's child views; a missing one is reported by its resource name
        var missingViewId = R.id.rl_label
        if ((ViewBindings.findChildViewById(markerView, missingViewId) as LinearLayout?) != null) {
            // missingViewId is advanced before each lookup, so the exception below names whichever
            // view was not found.
            missingViewId = R.id.tv_number
            val tvNumber = ViewBindings.findChildViewById(markerView, missingViewId) as TextView?
            if (tvNumber != null) {
                tvNumber.text = community.community_name

                if (markerView.measuredWidth <= 0 || markerView.measuredHeight <= 0) {
                    // 如果 LinearLayout 的宽度或高度为 0，则使用 measure 和 layout 方法来测量并布置它
                    val widthMeasureSpec =
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    val heightMeasureSpec =
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    // UNSPECIFIED specs let the layout take its natural size, for example as wide
                    // as the name text needs; layout() then gives it bounds at the origin so
                    // draw() has an area to paint.
                    markerView.measure(widthMeasureSpec, heightMeasureSpec)
                    markerView.layout(0, 0, markerView.measuredWidth, markerView.measuredHeight)
                }
                markerView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                // 将 LinearLayout 绘制到 Bitmap 中
                val bitmap = Bitmap.createBitmap(
                    markerView.measuredWidth,
                    markerView.measuredHeight, Bitmap.Config.ARGB_8888
                )
                markerView.draw(Canvas(bitmap))

                // The bitmap becomes the marker icon, and the marker sits on the same coordinates
                // as the camera centre.
                val icon: Icon = iconGenerator.fromBitmap(bitmap)

                val marker = MarkerOptions()

                marker.icon(icon)
                marker.position(LatLng(community.map.lat, community.map.lon))

                activity.mapLibreMap?.addMarker(marker)
                // Reached only when both child views were found, so the exception below is
                // skipped.
                return
            }
        }
        // Reached when either lookup returned null; missingViewId then holds rl_label or
        // tv_number.
        throw NullPointerException(
            "Missing required view with ID: " + markerView.resources.getResourceName(missingViewId)
        )
    }

}
