/*
 * Bottom-sheet dialog that lets the user switch a map driven by a MapStyleSwitcher between street
 * and satellite style. The two style buttons call setMapStyle, which tells preconPresenter,
 * updates isSatellite and restyles the buttons. The close button and a tap on the style already
 * shown just dismiss. The host must set preconPresenter and isSatellite before the view is
 * created, since onCreateView reads isSatellite once.
 */
package com.garterel.android.ui.map.propertype

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.MapSettingsBinding2
import com.garterel.android.R
import com.garterel.android.base.BaseDialogFragment
import com.garterel.android.ui.map.precon.MapStyleSwitcher
import helper.DialogHelper

class PreconMapSettingsDialog : BaseDialogFragment() {
    /**
     * When null, taps still restyle the sheet but the map is not told.
     */
    var preconPresenter: MapStyleSwitcher? = null
    lateinit var binding: MapSettingsBinding2

    /**
     * Initial style for the buttons; set it before the view is built.
     */
    var isSatellite = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen dialog style; onStart then shapes the window into a bottom sheet.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MapSettingsBinding2.inflate(inflater, container, false)

        // Only the satellite look is applied here; otherwise the inflated layout's look stands.
        if (isSatellite) {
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
            // No argument means street (false).
            setMapStyle()
        }

        binding.flSatellite.setOnClickListener {
            setMapStyle(true)
        }

        binding.ivCloseDialog.setOnClickListener {
            dismissDialog()
        }

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        this.dialog?.let { DialogHelper.dismissDialog(this, it) }
        val bundle = arguments
    }

    private fun setMapStyle(isChecked: Boolean = false) {
        // Selecting the style already shown closes the sheet without notifying preconPresenter.
        if (isChecked == isSatellite) {
            dismissDialog()
            return
        }
        // setSatelliteMode goes first, then isSatellite is updated and reported with the new
        // value.
        preconPresenter?.setSatelliteMode(isChecked)
        isSatellite = isChecked
        preconPresenter?.isSatellite(isSatellite)
        // Swaps shapes, text colours and icons so the chosen side shows as selected.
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
        // Full width, content height, anchored to the bottom with 70% dim; the attributes are
        // assigned back so they apply.
        windowParams?.dimAmount = 0.7f
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        windowParams?.gravity = Gravity.BOTTOM
        if (window != null && windowParams != null) {
            window.attributes = windowParams
        }
    }

}
