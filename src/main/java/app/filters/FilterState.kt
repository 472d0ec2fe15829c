/*
 * Holds the filter panel's current values as plain mutable fields, which the slider listeners and
 * the description watcher write into, and puts saved values back onto the panel's views.
 * restoreState reads every value under a key prefixed with isSale, so isSale must be set before it
 * runs. Those keys match the ones the listeners write. A field keeps its current value when
 * nothing is stored, because that value is passed as the read fallback.
 */
package app.filters

import com.garterel.android.model.MapFilter
import android.text.TextUtils
import app.binding.MapFiltersBinding
import com.garterel.android.utils.FilterUtils
import com.garterel.android.utils.SharedPrefs

class FilterState {
    // 临街宽度(英尺)
    var feetLeft = 0
    /**
     * 100 is the value LotFrontListener shows as "100+", so this default leaves the upper end
     * open.
     */
    var feetRight = 100

    // 平方英尺 平方英尺
    var squareLeft = 0
    /**
     * 4000 is the value SquareFootageListener shows as "Max", so this default leaves the upper end
     * open.
     */
    var squareRight = 4000

    // 土地大小
    var lotSizeLeft = 0
    var lotSizeRight = 15

    //建筑年龄
    var buildingAgeLeft = 0
    var buildingAgeRight = 24

    //租金收益
    var rentalYieldLeft = 0
    var rentalYieldRight = 20

    //学校评分
    var schoolScoreLeft = 0
    var schoolScoreRight = 10

    // 售卖 or 租房过滤，及价格区间
    var isSale = true
    /**
     * These two also serve as the fallbacks for the rental price ends in restoreState, not only
     * the sale ones.
     */
    var salePriceLeft = 0
    var salePriceRight = 10000
    var maxPrice = 10000

    /*相关ui*/
    var description = ""
    var fee = "0"

    /** The maintenance fee under the name the map screen reads it by. */
    var maxMaintenanceFee: String
        get() = fee
        set(value) {
            fee = value
        }

    /** The map filter the panel was built from. */
    var mapFilter: MapFilter? = null


    /**
     * Each slider's pair is loaded into the fields first and then pushed to the view with
     * setProgress. Because the current fields are the fallbacks, a second call with nothing stored
     * keeps the values already held.
     */
    fun restoreState(binding: MapFiltersBinding) {

        val descriptionEt = binding.etDescription
        val feeEt = binding.etFee

        val rsbFeet = binding.rsbFeet
        val rsbSquare = binding.rsbSquare
        val rsbLotSize = binding.rsbLotSize
        val rsbBuildingAge = binding.rsbBuildingAge
        val rsbRentalYield = binding.rsbRentalYield
        val rsbSchoolScore = binding.rsbSchoolScore
        //description
        description = SharedPrefs.getString("${isSale}description") ?: ""
        // With nothing stored, the fee falls back to "0", which matches the field's default.
        fee = SharedPrefs.getString("${isSale}fee") ?: "0"

        //滑动条
        feetLeft = SharedPrefs.getInt("${isSale}rsb_feet_left", feetLeft)
        feetRight = SharedPrefs.getInt("${isSale}rsb_feet_right", feetRight)
        rsbFeet.setProgress(feetLeft.toFloat(), feetRight.toFloat())

        squareLeft = SharedPrefs.getInt("${isSale}rsb_square_left", squareLeft)
        squareRight = SharedPrefs.getInt("${isSale}rsb_square_right", squareRight)
        rsbSquare.setProgress(squareLeft.toFloat(), squareRight.toFloat())

        lotSizeLeft = SharedPrefs.getInt("${isSale}rsb_lot_size_left", lotSizeLeft)
        lotSizeRight = SharedPrefs.getInt("${isSale}rsb_lot_size_right", lotSizeRight)
        rsbLotSize.setProgress(lotSizeLeft.toFloat(), lotSizeRight.toFloat())

        buildingAgeLeft = SharedPrefs.getInt("${isSale}rsb_building_age_left", buildingAgeLeft)
        buildingAgeRight = SharedPrefs.getInt("${isSale}rsb_building_age_right", buildingAgeRight)
        rsbBuildingAge.setProgress(buildingAgeLeft.toFloat(), buildingAgeRight.toFloat())

        rentalYieldLeft = SharedPrefs.getInt("${isSale}rsb_rental_yield_left", rentalYieldLeft)
        rentalYieldRight = SharedPrefs.getInt("${isSale}rsb_rental_yield_right", rentalYieldRight)
        rsbRentalYield.setProgress(rentalYieldLeft.toFloat(), rentalYieldRight.toFloat())

        schoolScoreLeft = SharedPrefs.getInt("${isSale}rsb_school_score_left", schoolScoreLeft)
        schoolScoreRight = SharedPrefs.getInt("${isSale}rsb_school_score_right", schoolScoreRight)
        rsbSchoolScore.setProgress(schoolScoreLeft.toFloat(), schoolScoreRight.toFloat())

        if (isSale) {
            // Sale prices are stored as prices and converted to slider indexes through
            // FilterUtils.priceToIndex before they reach the seek bar.
            val left = SharedPrefs.getInt("${isSale}sale_sb_left", salePriceLeft)
            val saleSliderL: Int = FilterUtils.priceToIndex(left)

            val right = SharedPrefs.getInt("${isSale}sale_sb_right", salePriceRight)
            val saleSliderH: Int = FilterUtils.priceToIndex(right)

            binding.saleSeekBar.rangeSeekBar.setProgress(saleSliderL.toFloat(), saleSliderH.toFloat())
        } else {
            // 租金转换为滑动条刻度：5000以下每100一格，5000以上每250一格
            val left = SharedPrefs.getInt("${isSale}rental_sb_left", salePriceLeft)
            // For example, 3200 gives 32 and 6000 gives (1000 / 250) + 50 = 54. Integer division
            // drops remainders, so both 5000 and 5100 give 50, and 4999 gives 49.
            val l = if (left >= 5000) {
                (left - 5000) / 250 + 50
            } else {
                (left / 100)
            }

            val right = SharedPrefs.getInt("${isSale}rental_sb_right", salePriceRight)
            // This is the same mapping for the upper end. The fallback of 10000 gives (5000 / 250)
            // + 50 = 70.
            val r = if (right >= 5000) (right - 5000) / 250 + 50 else (right / 100)
            binding.rentalSeekBar.rangeSeekBar.setProgress(l.toFloat(), r.toFloat())
        }


        //Des || Fee
        if (!TextUtils.isEmpty(description)) {
            descriptionEt.setText(description)
        } else {
            descriptionEt.setText("")
        }
        // An empty fee shows an empty field rather than "0".
        if (!TextUtils.isEmpty(fee)) {
            feeEt.setText(fee)
        } else {
            feeEt.setText("")
        }

        //restore end
    }
}
