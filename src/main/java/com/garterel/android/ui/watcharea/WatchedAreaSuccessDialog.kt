/*
 * A confirmation dialog shown after a watched area is saved. It reads the area name, center, zoom
 * and polygon path from its arguments, shows the saved name and loads a static map thumbnail with
 * Glide. It also observes saveWatchPolygon on its own fragment-scoped WatchedViewModel. In onStart
 * the window is pinned to the bottom, drawn without dimming and made not focusable, so the screen
 * behind stays visible.
 */
package com.garterel.android.ui.watcharea

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.measurement.internal.p9
import com.garterel.android.R
import com.garterel.android.base.BaseDialogFragment
import com.garterel.android.ui.watched.WatchedViewModel
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import logging.Logger2
import org.maplibre.android.geometry.LatLng
import storage.KeyValueStore
import com.bumptech.glide.load.MultiTransformation
import helper.DialogHelper

class WatchedAreaSuccessDialog : BaseDialogFragment() {
    var helper: p9? = null
    private lateinit var watchedViewModel: WatchedViewModel

    private var watchedAreaName: String? = null
    private var centerLatLng: LatLng? = null
    private var cameraZoom: Double? = null
    private var polygonPath: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        watchedViewModel = ViewModelProvider(this).get(WatchedViewModel::class.java)
        val root = inflater.inflate(R.layout.dialog_wathed_area_success, container, false)
        val imageView = root.findViewById<ImageView>(R.id.iv_pic)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.iv_pic))
        val tvManage = root.findViewById<TextView>(R.id.tv_manage_watch_area)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_manage_watch_area))
        val tvName = root.findViewById<TextView>(R.id.tv_save_name)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_save_name))

        // Without an arguments bundle all four fields stay null.
        centerLatLng = arguments?.getParcelable("centerLatLng")
        watchedAreaName = arguments?.getString("watchedAreaName")
        // If a bundle exists but lacks the key, getDouble returns 0.0 rather than null.
        cameraZoom = arguments?.getDouble("cameraZoom")
        polygonPath = arguments?.getString("polygonPath")

        // A missing name is rendered by the template as the text null inside the quotes.
        tvName.text = "Saved as “$watchedAreaName”"

        tvManage.setOnClickListener {
            dismiss()
        }

        // 16dp corner radius in pixels
        val radius = (Resources.getSystem().displayMetrics.density * 16.0f + 0.5f).toInt()
        // With density 2.75 the radius is (44 + 0.5).toInt() = 44 px. The crop runs before the
        // rounding, so the corners are cut on the final thumbnail bounds.
        val transformation = MultiTransformation(
            com.bumptech.glide.load.resource.bitmap.CenterCrop(),
            RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL)
        )

        val propertyLatLong = centerLatLng
        // Stays empty when there is neither a polygon path nor a center.
        var imageUrl = ""

        // Static map preview: the polygon path if there is one, else the camera position
        if (!polygonPath.isNullOrEmpty())
            // The base prefix comes from KeyValueStore, or is empty when absent. The path is drawn
            // filled and stroked at a fixed 112x80 size at 2x scale.
            imageUrl = (KeyValueStore.getString("map_static", "key", "map_static") ?: "") + "auto/112x80@2x.png?path=$polygonPath&fill=rgba(40,163,179,0.4)&stroke=rgba(40,163,179,1)&width=1.5"
        else if (propertyLatLong != null)
            // Coordinates are written longitude first, then latitude and zoom. A null zoom is
            // written as the text null.
            imageUrl = (KeyValueStore.getString("map_static", "key", "map_static") ?: "") + propertyLatLong.longitude + "," + propertyLatLong.latitude + "," + cameraZoom + "/182x150@2x.png?ver=20211012"

        Logger2.log(imageUrl)
        // Loads only while attached to an activity. The request is bound to this fragment's
        // lifecycle, and the placeholder is shown both while loading and on failure.
        activity?.run { com.bumptech.glide.Glide.with(this@WatchedAreaSuccessDialog).load(imageUrl).transform(transformation).placeholder(R.drawable.shape_pic_place_holder).error(R.drawable.shape_pic_place_holder).into(imageView) }

        watchedViewModel.saveWatchPolygon.observe(this) {
            // The handler receives this fragment, so it can act on the dialog when a save result
            // arrives.
            WatchedAreaSavedHandler(this).invoke(it)
        }
        dialog?.run { setCanceledOnTouchOutside(false) }
        return root as LinearLayout
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        this.dialog?.run { DialogHelper.onDismiss(this@WatchedAreaSuccessDialog, this) }
        // Nothing follows the activity check, so both branches end the same way.
        if (activity == null)
            return
    }

    override fun onStart() {
        super.onStart()
        val dialog = this.dialog
        val window = dialog?.window
        val params = window?.attributes

        // Assigning replaces every existing window flag with this single one. It also keeps the
        // window from taking key input focus, and touches outside pass to the windows behind.
        params?.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        params?.dimAmount = 0.0f
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params?.gravity = Gravity.BOTTOM
        window?.attributes = params ?: return
    }
}
