/*
 * Turns map marker data into MapLibre markers: a layout is inflated, measured at its natural size
 * and drawn into an ARGB_8888 bitmap, which IconFactory turns into the marker icon. The add
 * methods create new markers at the given coordinates. processMarker and the update methods redraw
 * an existing marker's icon in place and call updateMarker; a true zoomChange picks the plain
 * layout and false picks the selected one. Listing markers also show not-interested, watched and
 * viewed state. The viewed list is read from KeyValueStore when the helper is built, after that
 * changes only in processMarker, and is written back after each change.
 */
package com.garterel.android.ui.map.helper

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.binding.MapMarkerFeatureBinding
import app.binding.MapMarkerNormalBinding
import app.binding.MapMarkerNormalSelectedBinding
import app.binding.MapMarkerSchoolBinding
import com.google.android.gms.measurement.internal.z5_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garterel.android.R
import com.garterel.android.model.House
import com.garterel.android.model.MapMarkerInfo
import com.garterel.android.ui.account.EstCompletionYearLabelConverter
import com.garterel.android.ui.notinterested.NotInterestedStore
import com.garterel.android.ui.watched.WatchedHelper
import org.maplibre.android.annotations.IconFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.maplibre.android.annotations.Marker
import org.maplibre.android.annotations.MarkerOptions
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.location.LocationComponentActivationOptions
import org.maplibre.android.location.LocationComponentOptions
import org.maplibre.android.maps.MapLibreMap
import storage.KeyValueStore
import androidx.viewbinding.ViewBindings
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.ConcurrentHashMap

/**
 * Most methods add or update markers on the mapLibreMap property. getRoundedZoom, addHouseMarker
 * and enableLocationComponent take their own map argument, which shadows it. context feeds the
 * icon factory and location options, and layoutInflater feeds the binding layouts.
 */
class MapHelper(val context: Context, val layoutInflater: LayoutInflater, val mapLibreMap: MapLibreMap) {

        /**
         * Rounds the camera zoom to one decimal with HALF_UP, so 12.25 gives 12.3 and 12.24 gives
         * 12.2; zoomRange then maps 12.3 to 12.1 to 13.0. BigDecimal(Double) keeps the exact
         * binary value, so a zoom that only prints as a .x5 tie may round down.
         */
        fun getRoundedZoom(mapLibreMap: MapLibreMap): Double {
            val scale = 1
            val roundingMode = RoundingMode.HALF_UP
            return BigDecimal(mapLibreMap.cameraPosition.zoom).setScale(scale, roundingMode).toDouble()
        }

        /**
         * Maps a one-decimal zoom to its whole-level bucket. For example, 12.3 and 13.0 both give
         * 12.1 to 13.0. Anything up to 4 gives 0.0 to 4.0, and anything above 15 gives 0.0 to 0.0.
         * Each bucket starts at .1, so a value from getRoundedZoom falls in exactly one.
         */
        fun zoomRange(zoom: Double): Pair<Double, Double> {
            return when {
                zoom <= 4 -> 0.0 to 4.0
                zoom <= 5 -> 4.1 to 5.0
                zoom <= 6 -> 5.1 to 6.0
                zoom <= 7 -> 6.1 to 7.0
                zoom <= 8 -> 7.1 to 8.0
                zoom <= 9 -> 8.1 to 9.0
                zoom <= 10 -> 9.1 to 10.0
                zoom <= 11 -> 10.1 to 11.0
                zoom <= 12 -> 11.1 to 12.0
                zoom <= 13 -> 12.1 to 13.0
                zoom <= 14 -> 13.1 to 14.0
                zoom <= 15 -> 14.1 to 15.0
                else -> 0.0 to  0.0
            }
        }

        /**
         * True only when the marker stands for exactly one listing id and that id equals one of
         * the map's values; the keys are never read. With ids ["a"] and values {"x", "a"} the
         * result is true. With ids ["a", "b"] it is false whatever the map holds, and an empty map
         * always gives false.
         */
        fun isMarkerTracked(
            hashMapLocationInfo: ConcurrentHashMap<*, String>,
            markerInfo: MapMarkerInfo
        ): Boolean {
            return markerInfo.ids?.size == 1 && hashMapLocationInfo.values.isNotEmpty() && hashMapLocationInfo.values.any {
                markerInfo.ids.contains(it)
            }
        }

    /**
     * Listing status that processMarker switches on to pick a layout family; the string value is
     * not read anywhere in this class.
     */
    enum class MarkerType(val value: String) {
        SALE("sale"),
        SOLD("sold"),
        DELISTED("delisted"),
        NEARBY_SOLD("nearbysold"),
    }

    /**
     * Keys of selected listings, newest at index 0. Each key is the ids list's toString form, such
     * as [abc], not a bare id. The list is filled once in init and changed afterwards only by
     * processMarker.
     */
    private val viewedMarkerIds: MutableList<String> = ArrayList()
    /**
     * Cluster TextViews keyed by pixel size. addClusterMarker inflates one view per size bucket,
     * then reuses it for later counts in the same bucket, changing only its size fields and text.
     */
    private val textViewCache = SparseArray<TextView>()

    init {
        // A missing stored entry becomes "[]", so the list starts empty. Stored text that is not a
        // JSON array of strings makes Gson throw here, and the helper cannot be built.
        val jsonString = KeyValueStore.getString(
            "viewed_marker_list",
            "key",
            "viewed_marker_list"
        ) ?: "[]"
        // The anonymous TypeToken subclass keeps List<String> at runtime, so Gson builds a list of
        // strings.
        val type = object : TypeToken<List<String>>() {}.type
        val stringList: List<String> = Gson().fromJson(jsonString, type)
        viewedMarkerIds.clear()
        viewedMarkerIds.addAll(stringList)
    }

    /**
     * Builds a feature marker showing info.label. The binding is inflated on the calling thread,
     * and measuring, drawing and icon creation run on Dispatchers.IO. addMarker runs back on the
     * caller's context once withContext returns.
     */
    suspend fun addFeatureMarker(info: MapMarkerInfo): Marker  {
        val iconFactory = IconFactory.getInstance(context)
        val binding =
            MapMarkerFeatureBinding.inflate(layoutInflater)
        binding.number.text = info.label.toString()
        val markerOptions = withContext(Dispatchers.IO) {
            val rootView = binding.root
            // A freshly inflated view has a measured size of zero. UNSPECIFIED lets it take its
            // wrap size, and layout gives it bounds to draw in. Without both steps, createBitmap
            // would get a zero width and throw IllegalArgumentException.
            if (rootView.measuredWidth <= 0 || rootView.measuredHeight <= 0) {
                rootView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                rootView.layout(0, 0, rootView.measuredWidth, rootView.measuredHeight)
            }

            rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

            // The bitmap matches the measured size exactly, and draw paints the whole view tree
            // onto it.
            val bitmap = Bitmap.createBitmap(
                rootView.measuredWidth,
                rootView.measuredHeight,
                Bitmap.Config.ARGB_8888
            ).also { bitmap ->
                val canvas = Canvas(bitmap)
                rootView.draw(canvas)
            }
            MarkerOptions()
                .position(LatLng(info.location.lat, info.location.lon))
                .icon(iconFactory.fromBitmap(bitmap))
        }
        return mapLibreMap.addMarker(markerOptions)
    }

    /**
     * Draws a round count badge for a cluster and adds it at info.location. Unlike the suspend add
     * methods, every step runs on the caller's thread.
     */
    fun addClusterMarker(info: MapMarkerInfo) : Marker {
        val iconFactory = IconFactory.getInstance(context)
        val markerOptions = MarkerOptions()
        val number = info.count
        // The badge grows with the count in four tiers: below 100 gives 35dp, 100 to 999 gives
        // 43dp, 1000 to 9999 gives 52dp, and 10000 or more gives 68dp.
        val sizeDp = when {
            number >= 10000 -> 68
            number >= 1000 -> 52
            number >= 100 -> 43
            else -> 35
        }
        // Converts dp to pixels with the system display density and adds 0.5 before truncating, so
        // it rounds half up. At density 3, 52dp gives 156.5, which becomes 156. The system
        // resources are used here, not the context's.
        val sizePx = (sizeDp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        // The pixel size is the cache key, so counts of 150 and 900 both reuse the 43dp view.
        val cachedTextView = textViewCache[sizePx]
        val textView = cachedTextView ?: MapMarkerNormalBinding.inflate(layoutInflater).number.apply {
            textViewCache.put(sizePx, this)
        }
        // Width, height and text are set on every call, so a cached view shows the new count at
        // its tier's size.
        textView.width = sizePx
        textView.height = sizePx
        textView.text = number.toString()

        markerOptions.position(LatLng(info.location.lat, info.location.lon))

        // Only a view with no measured size is measured and laid out. A cached view keeps the
        // measured size from its first pass.
        if (textView.measuredWidth <= 0 || textView.measuredHeight <= 0) {
            textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            textView.layout(0, 0, textView.measuredWidth, textView.measuredHeight)
        }

        textView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        val bitmap = Bitmap.createBitmap(
            textView.measuredWidth,
            textView.measuredHeight,
            Bitmap.Config.ARGB_8888
        ).also { bitmap ->
            val canvas = Canvas(bitmap)
            textView.draw(canvas)
        }
        markerOptions.icon(iconFactory.fromBitmap(bitmap))
        return mapLibreMap.addMarker(markerOptions)
    }

    /**
     * Builds a school marker at info.lat and info.lng. A score of exactly 0.0 leaves the number
     * view with the layout's own text. Any other score is shown through Double.toString, so 8
     * shows as 8.0.
     */
    suspend fun addSchoolMarker(info: com.garterel.android.model.SchoolInfo): Marker {
        val iconFactory = IconFactory.getInstance(context)
        val b =
            MapMarkerSchoolBinding.inflate(layoutInflater)
        if (info.score != 0.0) {
            b.number.text = info.score.toString()
        }
        val markerOptions = MarkerOptions()
        // The value returned by withContext is unused. The block fills markerOptions, which is
        // declared outside it, so position and icon are both set before addMarker.
        withContext(Dispatchers.IO) {
            val rootView = b.root
            if (rootView.measuredWidth <= 0 || rootView.measuredHeight <= 0) {
                rootView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                rootView.layout(0, 0, rootView.measuredWidth, rootView.measuredHeight)
            }

            rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

            val bitmap = Bitmap.createBitmap(
                rootView.measuredWidth,
                rootView.measuredHeight,
                Bitmap.Config.ARGB_8888
            ).also { bitmap ->
                val canvas = Canvas(bitmap)
                rootView.draw(canvas)
            }
            markerOptions.position(LatLng(info.lat, info.lng))
            markerOptions.icon(iconFactory.fromBitmap(bitmap))
        }
        return mapLibreMap.addMarker(markerOptions)
    }

    /**
     * Builds a house marker from z5_2's inflated views, casting b to TextView for the label and a
     * to LinearLayout as the root. A null marker_label shows as empty text. The method is not
     * suspend, so all work runs on the caller's thread.
     */
    fun addHouseMarker(context: Context, mapLibreMap: MapLibreMap, house: House): Marker {
        val iconFactory = IconFactory.getInstance(context)
        val binding = z5_2.a(layoutInflater)
        (binding.b as TextView).text = house.marker_label ?: ""
        val root = binding.a as LinearLayout
        root.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        root.layout(0, 0, root.measuredWidth, root.measuredHeight * 2)
        // The drawing cache is built from the layout bounds set just above, and that cached bitmap
        // becomes the icon.
        root.buildDrawingCache()
        val bitmap = root.drawingCache

        val icon = iconFactory.fromBitmap(bitmap)
        val markerOptions = MarkerOptions().apply {
            this.icon(icon)
            this.position(LatLng(house.map.lat, house.map.lon))
        }
        return mapLibreMap.addMarker(markerOptions)
    }

    /**
     * Draws a listing marker and returns it. When zoomChange is true or there is no marker, it
     * uses the unselected layout for the type. Otherwise it uses the selected layout and records
     * the listing as viewed. An existing marker gets a new icon in place and is returned as the
     * same object; otherwise a new marker is added at info.location.
     */
    suspend fun processMarker(
        info: MapMarkerInfo,
        marker: Marker?,
        zoomChange: Boolean,
        type: MarkerType
    ): Marker {
        // The key is the whole ids list as text, such as [123] for one id or [1, 2] for two. The
        // not-interested check and the viewed list both use this form, while the watched check
        // below uses the bare id.
        val idListing = info.ids.toString()
        val isNotInterested = NotInterestedStore.isNotInterested(idListing)
        // Watched needs exactly one id that is non-empty and is in the shared watched set. A
        // marker with several ids, or a null first id, gives false.
        val watched = if (info.ids.size == 1) {
            info.ids.getOrNull(0)?.let { listingId ->
                listingId.isNotEmpty() && WatchedHelper.WatchedSetHolder.watchedSet.contains(listingId)
            } ?: false
        } else {
            false
        }
        // This is the field's own list object, not a copy, so the changes below update the
        // in-memory viewed list as well.
        val viewedList = viewedMarkerIds
        // Unselected branch. For the first three types the checks run in order, so not interested
        // wins over everything, and viewed-and-watched wins over either one alone. For example, a
        // viewed, watched SOLD listing gets map_marker_sold_watched_viewed. isViewed is read
        // before the list changes, so it reflects earlier selections only.
        val layoutRes =  if (zoomChange || marker == null) {
            val isViewed = viewedList.contains(idListing)
            when (type) {
                MarkerType.SALE -> when {
                    isNotInterested -> R.layout.map_marker_not_interested
                    isViewed && watched -> R.layout.map_marker_sale_watched_viewed
                    isViewed -> R.layout.map_marker_blue_viewed
                    watched -> R.layout.map_marker_sale_watched
                    else -> R.layout.map_marker_sale
                }

                MarkerType.SOLD -> when {
                    isNotInterested -> R.layout.map_marker_not_interested
                    isViewed && watched -> R.layout.map_marker_sold_watched_viewed
                    isViewed -> R.layout.map_marker_sold_viewed
                    watched -> R.layout.map_marker_sold_watched
                    else -> R.layout.map_marker_sold
                }

                MarkerType.DELISTED -> when {
                    isNotInterested -> R.layout.map_marker_not_interested
                    isViewed && watched -> R.layout.map_marker_de_listed_watched_viewed
                    isViewed -> R.layout.map_marker_de_listed_viewed
                    watched -> R.layout.map_marker_de_listed_watched
                    else -> R.layout.map_marker_de_listed
                }

                // Nearby sold markers ignore not-interested, watched and viewed state and pick a
                // size by nearZoom. The values 1 and 2 have their own layouts, and any other value
                // gets the small point.
                MarkerType.NEARBY_SOLD -> when (info.nearZoom) {
                    1 -> R.layout.map_marker_near_by_sold_middle_point
                    2 -> R.layout.map_marker_near_by_sold
                    else -> R.layout.map_marker_near_by_sold_small_point
                }
            }
        } else {
            // Selected branch: viewed state is not consulted, and not interested still takes
            // priority over watched. A watched SALE, SOLD or DELISTED listing uses
            // map_marker_sold_watched_selected.
            val selectedRes = when (type) {
                MarkerType.SALE -> when {
                    isNotInterested -> R.layout.map_marker_de_listed_not_interested_selected
                    watched -> R.layout.map_marker_sold_watched_selected
                    else -> R.layout.map_marker_blue_selected
                }

                MarkerType.SOLD -> when {
                    isNotInterested -> R.layout.map_marker_de_listed_not_interested_selected
                    watched -> R.layout.map_marker_sold_watched_selected
                    else -> R.layout.map_marker_sold_selected
                }

                MarkerType.DELISTED -> when {
                    isNotInterested -> R.layout.map_marker_de_listed_not_interested_selected
                    watched -> R.layout.map_marker_sold_watched_selected
                    else -> R.layout.map_marker_de_listed_selected
                }

                MarkerType.NEARBY_SOLD -> when (info.nearZoom) {
                    1 -> R.layout.map_marker_near_by_sold_middle_point_select
                    2 -> R.layout.map_marker_near_by_sold_selected
                    else -> R.layout.map_marker_near_by_sold_small_point_select
                }
            }
            // Remember the selected marker as viewed, newest first
            if (type != MarkerType.NEARBY_SOLD) {
                val string = info.ids.toString()
                if (!TextUtils.isEmpty(string)) {
                    // When the list already holds 200 or more keys, the entry at index 199 is
                    // dropped before a new key goes to the front. A key already stored skips this:
                    // removing its earlier copy keeps the list at its size, and no key appears
                    // twice.
                    if (viewedList.size >= 200 && !viewedList.contains(string)) {
                        viewedList.removeAt(199)
                    }
                    // remove drops any earlier copy of the key, and add at index 0 puts it first.
                    // For example, selecting [a] when the list is [b, a] gives [a, b].
                    viewedList.remove(string)
                    viewedList.add(0, string)
                    // The whole list is written back as JSON after each selection, under the same
                    // three keys that init reads, so a helper built later starts from it.
                    EstCompletionYearLabelConverter.saveString(
                        "viewed_marker_list",
                        "key",
                        "viewed_marker_list",
                        Gson().toJson(viewedList)
                    )
                }
            }
            selectedRes
        }

        val iconFactory = IconFactory.getInstance(context)
        // The view is inflated with no parent, so the root's layout_ attributes are not applied.
        // The label goes into tv_number when the layout has that view; a layout without it keeps
        // its own text.
        val inflate = LayoutInflater.from(context).inflate(layoutRes, null)
        val viewById: TextView? = inflate.findViewById(R.id.tv_number)
        viewById?.text = info.label.toString()

        // Both branches render the same way on Dispatchers.IO. They differ only in whether the
        // icon is swapped on the given marker or a new marker is added.
        if (marker != null) {
            val icon = withContext(Dispatchers.IO) {
                if (inflate.measuredWidth <= 0 || inflate.measuredHeight <= 0) {
                    inflate.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    inflate.layout(0, 0, inflate.measuredWidth, inflate.measuredHeight)
                }

                inflate.setLayerType(View.LAYER_TYPE_HARDWARE, null)

                val bitmap = Bitmap.createBitmap(
                    inflate.measuredWidth,
                    inflate.measuredHeight,
                    Bitmap.Config.ARGB_8888
                ).also { bitmap ->
                    val canvas = Canvas(bitmap)
                    inflate.draw(canvas)
                }
                iconFactory.fromBitmap(bitmap)
            }
            marker.icon = icon
            mapLibreMap.updateMarker(marker)
            return marker
        } else {
            val markerOptions = withContext(Dispatchers.IO) {
                if (inflate.measuredWidth <= 0 || inflate.measuredHeight <= 0) {
                    inflate.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    inflate.layout(0, 0, inflate.measuredWidth, inflate.measuredHeight)
                }

                inflate.setLayerType(View.LAYER_TYPE_HARDWARE, null)

                val bitmap = Bitmap.createBitmap(
                    inflate.measuredWidth,
                    inflate.measuredHeight,
                    Bitmap.Config.ARGB_8888
                ).also { bitmap ->
                    val canvas = Canvas(bitmap)
                    inflate.draw(canvas)
                }
                MarkerOptions()
                    .position(LatLng(info.location.lat, info.location.lon))
                    .icon(iconFactory.fromBitmap(bitmap))
            }
            return mapLibreMap.addMarker(markerOptions)
        }
    }

    /**
     * Removes from the map each marker whose info holds exactly this one listing id. Entries with
     * several ids, or with a null localMarker, are skipped. The entries themselves stay in
     * hashMarker.
     */
    fun removeMarkersByListing(hashMarker: ConcurrentHashMap<*, MapMarkerInfo>, idListing: String) {
        val filter = hashMarker.values.filter { it.ids.size == 1 && it.ids.contains(idListing) }
        filter.mapNotNull {
            it.localMarker
        }.forEach {
            mapLibreMap.removeMarker(it)
        }
    }

    /**
     * Acts only when the style is non-null and fully loaded; before that the call does nothing,
     * and nothing here retries. The permission lint check is silenced, and this method does not
     * check location permission itself.
     */
    @SuppressLint("MissingPermission")
    fun enableLocationComponent(mapLibreMap: MapLibreMap) {
        mapLibreMap.style?.let { style ->
            if (style.isFullyLoaded) {
                // The activation options use R.color.color_transparent for the accuracy circle and
                // switch the pulse off with zero alpha.
                val locationComponent = mapLibreMap.locationComponent
                // Activate the LocationComponent
                val activationOptions = mapLibreMap.style?.let { loadedStyle ->
                    LocationComponentActivationOptions.builder(context, loadedStyle)
                        .locationComponentOptions(
                            LocationComponentOptions.builder(context)
                                .accuracyColor(context.getColor(R.color.color_transparent))
                                .pulseAlpha(0f)
                                .pulseEnabled(false)
                                .build()
                        )
                        .build()
                }

                // The style is read a second time above, and if it is null by then, nothing is
                // activated. Enabling the component requires it to be activated first, so these
                // calls keep this order. The animation is capped at 24 frames per second.
                activationOptions?.let {
                    locationComponent.activateLocationComponent(it)
                    locationComponent.isLocationComponentEnabled = true
                    locationComponent.setMaxAnimationFps(24)
                }
            }
        }
    }

    /**
     * Redraws a feature marker's icon on the calling thread and updates the marker on the map. A
     * true zoomChange draws the plain feature layout. False draws the selected layout, whose child
     * views are checked by hand.
     */
    fun updateFeatureMarker(
        markerInfo: MapMarkerInfo,
        marker: Marker,
        zoomChange: Boolean,
    ) {
        if (zoomChange) {
            val iconFactory = IconFactory.getInstance(context)
            val binding =
                MapMarkerFeatureBinding.inflate(layoutInflater)
            binding.number.text = markerInfo.label.toString()

            val rootView = binding.root
            if (rootView.measuredWidth <= 0 || rootView.measuredHeight <= 0) {
                rootView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                rootView.layout(
                    0,
                    0,
                    rootView.measuredWidth,
                    rootView.measuredHeight
                )
            }

            rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

            val bitmap = Bitmap.createBitmap(
                rootView.measuredWidth,
                rootView.measuredHeight,
                Bitmap.Config.ARGB_8888
            ).also { bitmap ->
                val canvas = Canvas(bitmap)
                rootView.draw(canvas)
            }
            marker.icon = iconFactory.fromBitmap(bitmap)
            mapLibreMap.updateMarker(marker)
        } else {
            val iconFactory = IconFactory.getInstance(context)
            // attachToRoot is false and there is no parent, so the view tree stays detached and is
            // only drawn into the bitmap.
            val rootView = layoutInflater.inflate(R.layout.map_marker_feature_selected, null, false)
            // Every required child view must be present, otherwise the layout is rejected
            var missingId = R.id.rl_label
            // missingId is moved forward before each lookup, so when a check fails the exception
            // names the first view that is absent, checked in the order rl_label,
            // tv_marker_feature_tip, tv_number.
            if (ViewBindings.findChildViewById<LinearLayout?>(rootView, missingId) != null) {
                missingId = R.id.tv_marker_feature_tip
                if (ViewBindings.findChildViewById<TextView?>(rootView, missingId) != null) {
                    missingId = R.id.tv_number
                    val labelView = ViewBindings.findChildViewById<TextView?>(rootView, missingId)
                    if (labelView != null) {
                        labelView.text = markerInfo.label.toString()

                        if (rootView.measuredWidth <= 0 || rootView.measuredHeight <= 0) {
                            rootView.measure(
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                            )
                            rootView.layout(
                                0,
                                0,
                                rootView.measuredWidth,
                                rootView.measuredHeight
                            )
                        }

                        rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

                        val bitmap = Bitmap.createBitmap(
                            rootView.measuredWidth,
                            rootView.measuredHeight,
                            Bitmap.Config.ARGB_8888
                        ).also { bitmap ->
                            val canvas = Canvas(bitmap)
                            rootView.draw(canvas)
                        }
                        marker.icon = iconFactory.fromBitmap(bitmap)
                        mapLibreMap.updateMarker(marker)
                        // Returning here skips the throw below, which is reached only when one of
                        // the three views is absent.
                        return
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        }
    }

    /**
     * Redraws a cluster badge on an existing marker using markerInfo.count. A true zoomChange uses
     * the plain layout and false the selected one. Both branches size the badge the same way and
     * render on Dispatchers.IO.
     */
    suspend fun updateGroupMarker(
        markerInfo: MapMarkerInfo,
        marker: Marker,
        zoomChange: Boolean,

    ) {
        if (zoomChange) {
            val iconFactory = IconFactory.getInstance(context)
            val binding =
                MapMarkerNormalBinding.inflate(layoutInflater)
            val number = markerInfo.count
            // Uses the same four count tiers as addClusterMarker, applied as square RelativeLayout
            // params. For example, a count of 250 gives 43dp, which at density 2 is 86.5 and
            // truncates to 86 px.
            when {
                number >= 10000 -> {
                    binding.number.layoutParams =
                        RelativeLayout.LayoutParams(
                            (68 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                            (68 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                        )
                }

                number >= 1000 -> {
                    binding.number.layoutParams =
                        RelativeLayout.LayoutParams(
                            (52 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                            (52 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                        )
                }

                number >= 100 -> {
                    binding.number.layoutParams =
                        RelativeLayout.LayoutParams(
                            (43 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                            (43 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                        )
                }

                else -> {
                    binding.number.layoutParams = RelativeLayout.LayoutParams(
                        (35 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                        (35 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                    )
                }
            }
            // Unlike addClusterMarker, each call inflates a fresh binding, so no view is shared
            // between markers.
            binding.number.text = markerInfo.count.toString()
            val icon = withContext(Dispatchers.IO) {
                val rootView = binding.root
                if (rootView.measuredWidth <= 0 || rootView.measuredHeight <= 0) {
                    rootView.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    rootView.layout(0, 0, rootView.measuredWidth, rootView.measuredHeight)
                }

                rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

                val bitmap = Bitmap.createBitmap(
                    rootView.measuredWidth,
                    rootView.measuredHeight,
                    Bitmap.Config.ARGB_8888
                ).also { bitmap ->
                    val canvas = Canvas(bitmap)
                    rootView.draw(canvas)
                }
                iconFactory.fromBitmap(bitmap)
            }
            marker.icon = icon
            mapLibreMap.updateMarker(marker)
        } else {
            val iconFactory = IconFactory.getInstance(context)
            val binding =
                MapMarkerNormalSelectedBinding.inflate(layoutInflater)
            val number = markerInfo.count
            when {
                number >= 10000 -> {
                    binding.number.layoutParams =
                        RelativeLayout.LayoutParams(
                            (68 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                            (68 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                        )
                }

                number >= 1000 -> {
                    binding.number.layoutParams =
                        RelativeLayout.LayoutParams(
                            (52 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                            (52 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                        )
                }

                number >= 100 -> {
                    binding.number.layoutParams =
                        RelativeLayout.LayoutParams(
                            (43 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                            (43 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                        )
                }

                else -> {
                    binding.number.layoutParams = RelativeLayout.LayoutParams(
                        (35 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                        (35 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                    )
                }
            }
            binding.number.text = markerInfo.count.toString()

            val icon = withContext(Dispatchers.IO) {
                val rootView = binding.root
                if (rootView.measuredWidth <= 0 || rootView.measuredHeight <= 0) {
                    rootView.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    rootView.layout(0, 0, rootView.measuredWidth, rootView.measuredHeight)
                }

                rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

                val bitmap = Bitmap.createBitmap(
                    rootView.measuredWidth,
                    rootView.measuredHeight,
                    Bitmap.Config.ARGB_8888
                ).also { bitmap ->
                    val canvas = Canvas(bitmap)
                    rootView.draw(canvas)
                }
                iconFactory.fromBitmap(bitmap)
            }
            marker.icon = icon
            mapLibreMap.updateMarker(marker)
        }
    }

    /**
     * Redraws a school marker's icon on the calling thread. A true zoomChange uses the plain
     * school layout and false the selected one. In both, a score of exactly 0.0 leaves the
     * layout's own label text.
     */
    fun updateSchoolMarker(
        markerInfo: com.garterel.android.model.SchoolInfo,
        marker: Marker,
        zoomChange: Boolean
    ) {
        if (zoomChange) {
            val iconFactory = IconFactory.getInstance(context)
            val binding =
                MapMarkerSchoolBinding.inflate(layoutInflater)
            if (markerInfo.score != 0.0) {
                binding.number.text = markerInfo.score.toString()
            }
            val rootView = binding.root
            if (rootView.measuredWidth <= 0 || rootView.measuredHeight <= 0) {
                rootView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                rootView.layout(
                    0,
                    0,
                    rootView.measuredWidth,
                    rootView.measuredHeight
                )
            }

            rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

            val bitmap = Bitmap.createBitmap(
                rootView.measuredWidth,
                rootView.measuredHeight,
                Bitmap.Config.ARGB_8888
            ).also { bitmap ->
                val canvas = Canvas(bitmap)
                rootView.draw(canvas)
            }
            marker.icon = iconFactory.fromBitmap(bitmap)
            mapLibreMap.updateMarker(marker)
        } else {
            val iconFactory = IconFactory.getInstance(context)
            val rootView = layoutInflater.inflate(R.layout.map_marker_school_selected, null, false)
            // Every required child view must be present, otherwise the layout is rejected
            var missingId = R.id.rl_label
            // rl_label is checked first, then tv_number. missingId is moved before each lookup, so
            // the exception names the first view that is absent.
            if (ViewBindings.findChildViewById<LinearLayout?>(rootView, missingId) != null) {
                missingId = R.id.tv_number
                val labelView = ViewBindings.findChildViewById<TextView?>(rootView, missingId)
                if (labelView != null) {
                    if (markerInfo.score != 0.0) {
                        labelView.text = markerInfo.score.toString()
                    }

                    if (rootView.measuredWidth <= 0 || rootView.measuredHeight <= 0) {
                        rootView.measure(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        rootView.layout(
                            0,
                            0,
                            rootView.measuredWidth,
                            rootView.measuredHeight
                        )
                    }

                    rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

                    val bitmap = Bitmap.createBitmap(
                        rootView.measuredWidth,
                        rootView.measuredHeight,
                        Bitmap.Config.ARGB_8888
                    ).also { bitmap ->
                        val canvas = Canvas(bitmap)
                        rootView.draw(canvas)
                    }
                    marker.icon = iconFactory.fromBitmap(bitmap)
                    mapLibreMap.updateMarker(marker)
                    // Returning here means the throw below runs only when a required view is
                    // missing.
                    return
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        }
    }
}
