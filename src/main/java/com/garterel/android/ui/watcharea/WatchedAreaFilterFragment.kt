/*
 * A full-screen dialog lets the user set search filters for one watched area. The area arrives as
 * JSON in the arguments and is decoded once when the view is built. Each range slider reports to a
 * listener class that receives this fragment, and the fragment's public fields hold the current
 * bounds and selections. A MapViewModel loads the available filter options, and
 * WatchedAreaFilterOptionsFiller writes each non-null result into the dialog. Save and skip
 * buttons are handled by separate listeners that also get this fragment.
 */
package com.garterel.android.ui.watcharea

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.garterel.android.R
import com.garterel.android.base.BaseDialogFragment
import com.garterel.android.model.BuildingAgeFilter
import com.garterel.android.model.DataSaveWatchPolygon
import com.garterel.android.model.LotSizeFilter
import com.garterel.android.model.RentalYieldFilter
import com.garterel.android.model.SchoolScoreFilter
import com.garterel.android.ui.account.SaveFilterClickListener
import com.garterel.android.ui.account.WatchListClickListener
import com.garterel.android.ui.map.MapViewModel
import app.binding.WatchedAreaBinding
import helper.DialogHelper
import logging.Logger2

class WatchedAreaFilterDialog : BaseDialogFragment() {
    
    lateinit var mapViewModel: MapViewModel
    lateinit var binding: WatchedAreaBinding
    val lotSizeItems = ArrayList<Int>()
    var lotSizeFilters: List<LotSizeFilter>? = null
    val buildingAgeItems = ArrayList<String>()
    var buildingAgeFilters: List<BuildingAgeFilter>? = null
    /**
     * The price and fee bounds are kept as strings, starting at "0", alongside the integer slider
     * bounds below.
     */
    var minPrice = "0"
    var maxPrice = "0"
    var saleSliderMin: Int = 0

    var squareFeetMin: Int = 0

    var buildingAgeMin: Int = 0
    var feeMin: Int = 0
    var minFee = "0"

    var description = ""

    var maxFee = "0"
    /**
     * These defaults are the upper ends used to build the slider ranges in onCreateView, so
     * changing one changes that slider's scale.
     */
    var saleSliderMax = 100
    var squareFeetMax: Int = 4000
    var buildingAgeMax: Int = 15
    var feeMax: Int = 24
    var rentalYieldMin = 0
    var rentalYieldMax = 20
    var schoolScoreMin = 0
    var schoolScoreMax = 10
    var rentalYieldFilters: List<RentalYieldFilter>? = null
    var schoolScoreFilters: List<SchoolScoreFilter>? = null
    /**
     * The chosen labels are tracked twice, by position and by name, so both lists need to be
     * changed together.
     */
    val selectedLabelIndexes = ArrayList<Int>()
    val selectedLabelNames = ArrayList<String>()
    lateinit var saveWatchPolygon: DataSaveWatchPolygon
    /**
     * The callback is lateinit and is never set here, so the creator must assign it before
     * anything reads it.
     */
    lateinit var watchedAreaCallback: WatchedAreaActivity.SaveListener.DialogCallback
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is scoped to this fragment, so the filter options load again each time
        // the dialog is created.
        mapViewModel = ViewModelProvider(this).get(MapViewModel::class.java)
        binding =
            WatchedAreaBinding.inflate(inflater, container, false)

        val args = arguments

        val saveWatchPolygonJson = args?.getString("saveWatchPolygonJson")
        val gson = Gson()
        // The arguments must hold valid JSON under this key; a missing value gives null, and the
        // non-null lateinit property then fails on assignment.
        saveWatchPolygon = gson.fromJson(saveWatchPolygonJson, DataSaveWatchPolygon::class.java)
        binding.tvWatchedAreaName.text = saveWatchPolygon.description
        binding.priceSlider.setOnChangeListener(PriceSliderListener(this))
        // The price slider runs from 0 to 43 in steps, not in currency, so its listener has to map
        // positions to prices.
        binding.priceSlider.rangeSeekBar.setRange(0F, 43F)
        binding.rsbFeet.setOnRangeChangedListener(LotFrontSliderListener(this))
        binding.rsbFeet.setRange(0F, 100F)
        binding.rsbSquare.setOnRangeChangedListener(SquareFootageSliderListener(this))
        binding.rsbSquare.setRange(0F, 4000F)
        binding.lotSizeSlider.setRange(buildingAgeMin.toFloat(), buildingAgeMax.toFloat())
        binding.lotSizeSlider.setOnRangeChangedListener(LotSizeSliderListener(this))

        binding.buildingAgeSlider.setRange(feeMin.toFloat(), feeMax.toFloat())
        binding.buildingAgeSlider.setOnRangeChangedListener(BuildingAgeSliderListener(this))

        binding.rentalYieldSlider.setRange(rentalYieldMin.toFloat(), rentalYieldMax.toFloat())
        binding.rentalYieldSlider.setOnRangeChangedListener(RentalYieldSliderListener(this))

        binding.schoolScoreSlider.setRange(schoolScoreMin.toFloat(), schoolScoreMax.toFloat())
        binding.schoolScoreSlider.setOnRangeChangedListener(SchoolScoreSliderListener(this))
        binding.tvSave.setOnClickListener(SaveFilterClickListener(this, 3))
        binding.tvSkip.setOnClickListener(WatchListClickListener(this, 6))
        Logger2.log("saveWatchPolygon $saveWatchPolygon")

        mapViewModel.loadMapFilter()
        // The observer is bound to the fragment's lifecycle; null emissions are skipped, and every
        // non-null filter fills the options again.
        mapViewModel.mapFilter.observe(this) { mapFilter ->
            if (mapFilter == null) return@observe
            WatchedAreaFilterOptionsFiller(this).invoke(mapFilter)
        }
        // Tapping outside closes the dialog, and onDismiss below then runs DialogHelper.
        dialog?.setCanceledOnTouchOutside(true)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        this.dialog?.let { DialogHelper.onDismiss(this, it) }
        activity
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        // params is changed before the null check; if there is no window, the early return leaves
        // these changes unapplied.
        params?.dimAmount = 0.3F
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params?.gravity = Gravity.BOTTOM
        if (window == null) {
            return
        }
        // Setting the attributes back on the window applies the 0.3 dim and the bottom gravity, so
        // the sheet sits at the foot of the screen at full width.
        window.attributes = params
    }
}
