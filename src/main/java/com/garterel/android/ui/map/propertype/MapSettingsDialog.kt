/*
 * Shows a bottom-anchored settings sheet where the user picks street or satellite map style and
 * toggles whether nearby recently sold homes are shown. Style taps go through setMapStyle, which
 * reports the change to mapListener and restyles the two buttons. The sold toggle is read from
 * MMKV when the view is built and written back by NearbySoldSwitchListener under the same
 * isSale-prefixed key. The host should set mapListener and isSatellite before the view is created,
 * and arguments supply isSale.
 */
package com.garterel.android.ui.map.propertype

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.MapSettingsBinding
import com.garterel.android.R
import com.garterel.android.base.BaseDialogFragment
import com.garterel.android.ui.map.MapSettingsCallback
import com.tencent.mmkv.MMKV
import helper.DialogHelper
import helper.showAlertDialog

class MapSettingsDialog : BaseDialogFragment() {
    /**
     * Receives style changes; when null, taps still restyle the buttons but nothing outside the
     * dialog is told.
     */
    var mapListener: MapSettingsCallback? = null
    lateinit var binding: MapSettingsBinding

    /**
     * Current style; onCreateView reads it once to pick the initial look, and setMapStyle keeps it
     * in step afterwards.
     */
    var isSatellite = false
    /**
     * Overwritten from arguments in onCreateView; it prefixes the MMKV key, so sale and non-sale
     * maps keep separate toggle states.
     */
    var isSale: Boolean? = true
    var nearbySold: Boolean = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen dialog style; onStart then narrows the window to a bottom sheet.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MapSettingsBinding.inflate(inflater, container, false)
        // getBoolean yields false when the key is absent; with no arguments at all isSale becomes
        // null and the key below starts with "null".
        isSale = arguments?.getBoolean("isSale")
        //默认地图样式
        if (isSatellite) {
            // Only the satellite case is restyled here; when isSatellite is false the inflated
            // layout's look is left as it is.
            binding.flStreet.setBackgroundResource(R.drawable.shape_map_settings_left_normal)
            binding.flSatellite.setBackgroundResource(R.drawable.shape_map_settings_right_selected)
            binding.tvStreet.setTextColor(resources.getColor(R.color.color_black))
            binding.tvSatellite.setTextColor(resources.getColor(R.color.color_white))
            binding.tvSatellite.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(
                    R.drawable.ic_map_settings_satellite_select
                ), null, null, null
            )
            binding.tvStreet.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(
                    R.drawable.ic_map_settings_street_normal
                ), null, null, null
            )
        }

        binding.flStreet.setOnClickListener {
            // The default argument false means street.
            setMapStyle()
        }

        binding.flSatellite.setOnClickListener {
            setMapStyle(true)
        }

        binding.ivCloseDialog.setOnClickListener {
            dismissDialog()
        }

        //已售卖 默认开启
        val key = isSale.toString() + "nearbySold"
        // Example: isSale true gives the key "truenearbySold"; a key never written leaves the
        // toggle on.
        nearbySold = if(MMKV.defaultMMKV().containsKey(key)){
            MMKV.defaultMMKV().decodeBool(key)
        }else{
            true
        }
        binding.sbNearbySold.isChecked = nearbySold
        // The listener writes each change back under the same key and tells the host.
        binding.sbNearbySold.setOnCheckedChangeListener(NearbySoldSwitchListener(this))

        binding.ivSoldListingsTip.setOnClickListener { view ->
            val context = view.context
            // Informational alert only; its confirm callback does nothing.
            DialogHelper.showAlertDialog(
                context,
                "For-sale listings shown first",
                "Turn off the toggle “Show recently sold properties nearby” to display only for-sale properties on the map. Otherwise, nearby recently-sold properties will also be shown.",
                "Got it",
                NoOpSuccessCallback()
            )
        }

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        this.dialog?.let { DialogHelper.dismissDialog(this, it) }
        val bundle = arguments
    }

    private fun setMapStyle(isChecked: Boolean = false) {
        // Tapping the style already in use just closes the sheet, with no callback.
        if (isChecked == isSatellite) {
            dismissDialog()
            return
        }
        // The listener is told to switch before isSatellite changes, then told the new value.
        mapListener?.switchMapStyle(isChecked)
        isSatellite = isChecked
        mapListener?.isSatellite(isSatellite)
        // The chosen side gets the selected shape, white text and select icon; the other side gets
        // the normal ones.
        if (isSatellite) {
            binding.flStreet.setBackgroundResource(R.drawable.shape_map_settings_left_normal)
            binding.flSatellite.setBackgroundResource(R.drawable.shape_map_settings_right_selected)
            binding.tvStreet.setTextColor(resources.getColor(R.color.color_black, null))
            binding.tvSatellite.setTextColor(resources.getColor(R.color.color_white, null))
            binding.tvSatellite.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(
                    R.drawable.ic_map_settings_satellite_select,
                    null
                ), null, null, null
            )
            binding.tvStreet.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(
                    R.drawable.ic_map_settings_street_normal,
                    null
                ), null, null, null
            )
        } else {
            binding.flStreet.setBackgroundResource(R.drawable.shape_map_settings_left_selected)
            binding.flSatellite.setBackgroundResource(R.drawable.shape_map_settings_right_normal)
            binding.tvStreet.setTextColor(resources.getColor(R.color.color_white, null))
            binding.tvSatellite.setTextColor(resources.getColor(R.color.color_black, null))
            binding.tvSatellite.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(
                    R.drawable.ic_map_settings_satellite_normal,
                    null
                ), null, null, null
            )
            binding.tvStreet.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(
                    R.drawable.ic_map_settings_street_select,
                    null
                ), null, null, null
            )

        }
    }

    private fun dismissDialog() {
        this.dialog?.let { DialogHelper.dismissDialog(this, it) }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val windowParams = window?.attributes
        // Full width, content height, anchored to the bottom with 70% dim; the edited attributes
        // are assigned back below so they take effect.
        windowParams?.dimAmount = 0.7f
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        windowParams?.gravity = Gravity.BOTTOM
        if (window != null && windowParams != null) {
            window.attributes = windowParams
        }
    }

    // The listener under the names the map screen and the shared listeners set and read it by.
    var callback: MapSettingsCallback?
        get() = mapListener
        set(value) {
            // Backed by mapListener, so setting callback also changes what mapStyleListener and
            // NearbySoldSwitchListener see.
            mapListener = value
        }
    val mapStyleListener: MapSettingsCallback? get() = mapListener
}
