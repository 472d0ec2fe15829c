/*
 * Lets the user draw one watched area on a MapLibre map and returns it to the calling screen. Each
 * map tap creates a draggable symbol and records its position in polygonLayers, under the key of
 * the first symbol placed. redrawPolygon then turns those vertices into a filled polygon and an
 * outline. After a save, SaveListener stores the follow-up action and the area name and opens the
 * filter dialog. When the view model reports the update, action 1 opens the add-email dialog and
 * any other action finishes with a result Intent. binding must be assigned in getLayout before
 * onCreate reads it, and mapLibreMap must be assigned before redrawPolygon or finishWithResult
 * run.
 */
package com.garterel.android.ui.watcharea

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.DataSaveWatchPolygon
import com.garterel.android.model.WatchPolygon
import com.garterel.android.ui.account.AddEmailDialog
import com.garterel.android.ui.account.DispatchClickListener
import com.garterel.android.ui.account.PopupClickListener
import com.garterel.android.ui.account.ActionClickListener
import com.garterel.android.ui.forgot.ClickDispatcher
import com.garterel.android.ui.map.helper.MapHelper
import com.garterel.android.ui.watched.WatchedViewModel
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.JsonUtils
import viewbinding.ActivityWatchedAreaBinding
import org.maplibre.android.plugins.annotation.SymbolManager
import org.maplibre.android.plugins.annotation.SymbolOptions
import app.tip.TipClickListener
import toast.ToastMessage
import toast.Toaster
import unnamed.applyStatusBar
import org.maplibre.android.MapLibre
import org.maplibre.android.annotations.Polygon
import org.maplibre.android.annotations.PolygonOptions
import org.maplibre.android.annotations.Polyline
import org.maplibre.android.annotations.PolylineOptions
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.VisibleRegion
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Point

class WatchedAreaActivity : BaseActivity() {


    companion object {
        /**
         * Initial value of saveAction; the update observer treats every action other than 1 like
         * this one and finishes at once.
         */
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun showAddDialog(activity: WatchedAreaActivity) {
            activity.watchedViewModel.stopPrompt()
            AddEmailDialog(
                "add_watched_area", activity, activity, activity,
                ContactEditCallbackImpl(activity, activity)
            ).show()
        }
    }


    lateinit var watchedViewModel: WatchedViewModel
    /**
     * Set from the saved polygon's description and returned as the "watchedAreaName" extra.
     */
    var areaName = ""

    lateinit var binding: ActivityWatchedAreaBinding

    var mapView: MapView? = null

    lateinit var mapLibreMap: MapLibreMap

    lateinit var mapHelper: MapHelper
    var geoJsonSource: GeoJsonSource? = null

    /**
     * Holds the id of the first symbol created while polygonLayers was empty; every later vertex
     * is filed under this key.
     */
    var selectedLayerKey: String? = null

    var pending = false
    /**
     * Only a result with this request code triggers finishWithResult in onActivityResult.
     */
    val requestCode = 1001

    /**
     * While this is null, taps create no symbol, so nothing is recorded or drawn.
     */
    var annotationManager: SymbolManager? = null

    var editMode = false

    /**
     * Read from the "watchPolygon" extra in onCreate; editMode comes from "edit" and defaults to
     * false.
     */
    var watchPolygon: WatchPolygon? = null

    /**
     * Created on the first redraw that has at least three vertices, then updated in place on every
     * later redraw.
     */
    var fillPolygon: Polygon? = null
    var outlinePolyline: Polyline? = null

    var saveAction = DEFAULT_MODE // 用于表示保存后的操作


    // 经纬度边界
    var maxLng = -78.58055638270632
    var minLng = -81.01519252786112
    var maxLat = 45.76564085405049
    var minLat = 42.61891628556286

    /**
     * Maps a layer key to a pair of an ordered symbol-id-to-position map and a closed flag.
     * Insertion order is tap order, which gives the vertex order. Shown code only ever stores
     * false as the flag.
     */
    val polygonLayers = HashMap<String, Pair<LinkedHashMap<String, LatLng>, Boolean>>()

    class SaveListener(private val activity: WatchedAreaActivity) {
        // saveAction is stored before the dialog opens because the view model observer reads it
        // later to pick between the email dialog and finishing.
        fun onPolygonSaved(saveWatchPolygon: DataSaveWatchPolygon, action: Int) {
            // 存动作标识
            activity.saveAction = action
            activity.areaName = saveWatchPolygon.description

            val toastText = "Saved"
            if (toastText != "") {
                val message = ToastMessage()
                message.text = toastText
                Toaster.show(message)
            }

            val dialog = WatchedAreaFilterDialog().apply {
                arguments = Bundle().apply {
                    // The save object travels to the filter dialog as JSON under
                    // "saveWatchPolygonJson".
                    putString("saveWatchPolygonJson", JsonUtils.toJson(saveWatchPolygon))
                }
            }
            dialog.watchedAreaCallback = DialogCallback(activity)
            dialog.show(activity.supportFragmentManager, "")
        }

        class DialogCallback(val activity: WatchedAreaActivity)
    }

    override fun getLayout(): Any {
        // MapLibre must be initialised before the layout inflates, because the layout holds a
        // MapView.
        MapLibre.getInstance(this)
        var rootView = layoutInflater.inflate(R.layout.activity_watched_area, null, false)
        binding = ActivityWatchedAreaBinding.bind(rootView)
        // The layout's root view must be a LinearLayout, or this cast throws ClassCastException.
        return rootView as LinearLayout
    }

    override fun initData() {
        watchedViewModel =
            ViewModelProvider(this).get(WatchedViewModel::class.java)

        // Runs on each update result, so the branch taken depends on the saveAction recorded by
        // the most recent save.
        watchedViewModel.updateWatchPolygonResult.observe(this) {
            if (saveAction == 1) {

                // 显示添加邮箱窗口
                WatchedAreaActivity.showAddDialog(this)
            }else{
                finishWithResult(areaName)
            }
        }
    }

    override fun initView() {
        ImmersionBar.with(this, false)
            .navigationBarColor(R.color.navigation_bar_color)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.color_white)
            .fitsSystemWindows(true)
            .init()


        binding.ivClose.setOnClickListener(TipClickListener(this, 4))
        binding.ivToolZoomPlus.setOnClickListener(PopupClickListener(this, 5))
        binding.ivToolZoomMin.setOnClickListener(DispatchClickListener(this, 4))



        binding.tvCancel.setOnClickListener(
            ActionClickListener(this, 3)
        )

        binding.tvDone.setOnClickListener(
            ClickDispatcher(this, 3)
        )

    }

    /** Drawing starts once the map has settled: each tap on the map adds a vertex. */
    fun next() {
        // Returning true marks the click as consumed by this listener.
        mapLibreMap.addOnMapClickListener { latLng ->
            onMapClicked(latLng)
            true
        }
    }

    /**
     * Example: if the first symbol gets id 7, selectedLayerKey becomes "7" and polygonLayers holds
     * "7" mapped to ({"7": p1}, false). A second tap with id 8 adds "8": p2 to the same ordered
     * map.
     */
    fun onMapClicked(latLng: LatLng) {

        Log.d("hkj", "Map clicked")
        val  symbolOptions: SymbolOptions = SymbolOptions()
            .withGeometry(Point.fromLngLat(latLng.longitude, latLng.latitude))
            .withIconImage("location")
            .withDraggable(true)
            .withIconSize(1f)
        val symbol = annotationManager?.create(symbolOptions)


        // 1 判断当前图层 靠map中的length判断


        if (symbol != null){
            // 判断当前的图层下标

            if (polygonLayers.values.isEmpty()){
                // Only checked while no layer exists, so the key stays fixed for the rest of the
                // drawing.
                selectedLayerKey = symbol.id.toString()
            }


            annotationManager?.apply {
                setIconAllowOverlap(true)
            }



            if (polygonLayers[selectedLayerKey] == null){

                // When polygonLayers was empty, selectedLayerKey was set just above, so this
                // branch starts the single layer with the closed flag false.
                polygonLayers[selectedLayerKey!!] = Pair(linkedMapOf(symbol.id.toString() to latLng),false)

            }else{

                polygonLayers[selectedLayerKey]?.first?.put(symbol.id.toString(), latLng)
            }

            Log.d("hkj", "layer id " + symbol.id)
            Log.d("hkj", polygonLayers.toString())



            redrawPolygon()
        }
    }

    //每次只画一个多边形
    fun redrawPolygon() {
        // Builds vertex lists for every layer, but only the first list is drawn. If the closed
        // flag is true, the first vertex is repeated at the end.
        val polygonLatLngListList = polygonLayers.values.toList().map { latLngLis ->

            val latLngList = latLngLis.first.values.toList()

            var list = latLngList.map {
                LatLng(it.latitude, it.longitude)
            }.toMutableList()

            //如果isPolygonClose为ture ，则最后一个点和第一个点相连
            if (latLngLis.second){
                val firstLatLng = list.first()
                list.add(firstLatLng)
            }

            list
        }

        // redrawPolygon is only called after onMapClicked inserts a vertex, so the list has at
        // least one entry here.
        val polygonLatLngList = polygonLatLngListList.first()

        // Fewer than three vertices enclose no area, so no polygon is created or updated. For
        // example, taps A and B alone show only their symbols.
        if (polygonLatLngList.size < 3) return

        var polygonPolylineList = polygonLayers.values.toList().map { latLngLis ->

            val latLngList = latLngLis.first.values.toList()

            var list = latLngList.map {
                LatLng(it.latitude, it.longitude)
            }.toMutableList()

            //如果isPolygonClose为ture ，则最后一个点和第一个点相连
            if (latLngLis.second){
                val firstLatLng = list.first()
                list.add(firstLatLng)
            }

            list
        }

        var polygonPolyline = polygonPolylineList.first().toMutableList()

        // Repeats the first vertex so the outline closes. For example, A, B, C gives the fill
        // [A,B,C] and the outline [A,B,C,A].
        polygonPolyline.add(LatLng(polygonPolyline[0].latitude, polygonPolyline[0].longitude))

        // Both are null only before the first draw; after that the existing shapes are reused.
        if (fillPolygon == null && outlinePolyline == null) {
            fillPolygon = mapLibreMap.addPolygon(
                PolygonOptions()
                    .addAll(polygonLatLngList)
                    .fillColor(Color.parseColor("#1092F0"))
                    .alpha(0.3f)
            )

            outlinePolyline = mapLibreMap.addPolyline(
                PolylineOptions()
                    .addAll(polygonPolyline)
                    .color(Color.parseColor("#1E91FB"))
                    .width(3f)
                    .alpha(1f)
            )
        } else {

            fillPolygon?.let {
                // Assigning the points alone does not change the map; updatePolygon pushes the new
                // geometry.
                it.points = polygonLatLngList
                mapLibreMap.updatePolygon(it)
            }

            outlinePolyline?.let {
                it.points = polygonPolyline
                mapLibreMap.updatePolyline(it)
            }
        }
    }


    /**
     * Returns the name, the centre of the visible region's bounds and the rounded zoom. The
     * polygon path is "lng,lat" pairs joined by "|". For example, (-80.0, 43.0) and (-79.5, 43.2)
     * give "-80.0,43.0|-79.5,43.2", with the first pair appended again when the closed flag is
     * true. With no layer, the path is "".
     */
    fun finishWithResult(watchedName: String) {
        val visibleRegion: VisibleRegion = mapLibreMap.projection.visibleRegion

        val center = visibleRegion.latLngBounds.center

        val centerLat =center.latitude
        val centerLng = center.longitude

        val cameraZoom = mapHelper.getRoundedZoom(mapLibreMap)

        val polygonPath = polygonLayers.values.firstOrNull()?.let {
            val path = it.first.values.map {
                "${it.longitude},${it.latitude}"
            }

            if (it.second && path.isNotEmpty()) {
                path.joinToString("|") + "|" + path.first()
            } else {
                path.joinToString("|")
            }
        } ?: ""

        val resultIntent = Intent().apply {
            putExtra("watchedAreaName", watchedName)
            putExtra("centerLat", centerLat)
            putExtra("centerLng", centerLng)
            putExtra("cameraZoom", cameraZoom)
            putExtra("polygonPath", polygonPath)
        }

        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result code for this request finishes the screen, including a cancelled one.
        if (requestCode == this.requestCode){
            finishWithResult(areaName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        editMode = intent.getBooleanExtra("edit", false)
        // Both extras are read before the map loads. getMapAsync later calls back into
        // MapReadyListener with this activity.
        watchPolygon = intent.getParcelableExtra("watchPolygon")


        val bar = ImmersionBar.with(this, false)
            .navigationBarColor(R.color.navigation_bar_color)
            .fitsSystemWindows(true)

        applyStatusBar(
            bar, R.color.app_main_color, false
        )

        mapView = binding.mapView

        // MapView must receive the saved state so it can restore its own camera and state.
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(MapReadyListener(this))
    }

    override fun onStart() {
        super.onStart()
        // MapView needs every lifecycle callback forwarded in step with the activity; each
        // override below passes its event on.
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()

        // Logged on every resume, so returning to this screen counts as another page view.
        AnalyticsTracker.EventLogger.logPageView("add_watched_area")

    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
        // The symbol manager is released together with the map view.
        annotationManager?.onDestroy()
    }


}
