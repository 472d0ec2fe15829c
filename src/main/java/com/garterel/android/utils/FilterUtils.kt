/*
 * Maps search-filter slider positions to the values they stand for and back, and detects
 * tablet-sized screens. Price and area use piecewise-linear formulas. Building age, lot size,
 * rental yield and school score use fixed tables that are rebuilt on every call. Each get...Filter
 * method turns a position into a table entry, and the matching find...Index method turns a stored
 * value back into a position, so the two copies of each table must stay in the same order.
 * Positions or values outside a table give null or -1.
 */
package com.garterel.android.utils

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.WindowManager
import com.garterel.android.model.BuildingAgeFilter
import com.garterel.android.model.LotSizeFilter
import com.garterel.android.model.RentalYieldFilter
import com.garterel.android.model.SchoolScoreFilter
import java.text.DecimalFormat
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Holds no state; every method depends only on its arguments, except isTablet, which reads the
 * device configuration.
 */
object FilterUtils {
    /**
     * Convert price to index
     */
    fun priceToIndex(price: Int): Int {
        // Three bands with different step sizes: 50,000 below one million (indices 0–19), 100,000
        // up to 1.5 million (20–24), then 250,000 (25 and up). Integer division rounds down to the
        // band step, so 1,250,000 gives 20 + 2 = 22 and 1,230,000 also gives 22. Negative prices
        // map to 0.
        return when {
            price >= 1500000 -> 25 + (price - 1500000) / 250000
            price >= 1000000 -> 20 + (price - 1000000) / 100000
            price >= 0 -> price / 50000
            else -> 0
        }
    }
    
    /**
     * Convert index to price
     */
    fun indexToPrice(index: Int): Int {
        // Inverse of priceToIndex for prices that sit on a band step. Index 20 gives 1,000,000, 25
        // gives 1,500,000, and the top index 43 gives 1,500,000 + 18 × 250,000 = 6,000,000.
        // Indices above 43 yield 0, and negative indices go through the first branch as negative
        // prices.
        return when {
            index <= 20 -> index * 50000
            index <= 25 -> 1000000 + (index - 20) * 100000
            index <= 43 -> 1500000 + (index - 25) * 250000
            else -> 0
        }
    }
    
    /**
     * Convert index to square feet
     */
    fun indexToSquareFeet(index: Int): Int {
        // 100 sq ft per step up to index 50 (5,000), then 250 per step, so index 54 gives 5,000 +
        // 4 × 250 = 6,000; there is no upper limit.
        return when {
            index <= 50 -> index * 100
            else -> 5000 + (index - 50) * 250
        }
    }
    
    /**
     * Format number with thousands separator
     */
    fun formatThousands(value: Int): String {
        // Builds a new formatter on each call, and grouping follows the default locale, so 1234567
        // becomes 1,234,567 under an English locale.
        return DecimalFormat("#,##0").format(value)
    }
    
    /**
     * Get building age filter data
     */
    fun getBuildingAgeFilter(index: Int): BuildingAgeFilter? {
        // Position 0 holds the sentinel value 999 labelled Unspecified, then ages descend from 100
        // to 0, so a larger position means a smaller age. There are 25 entries, so valid positions
        // are 0–24.
        val filterData = listOf(
            BuildingAgeFilter(999, "100+", "Unspecified"),
            BuildingAgeFilter(100, null, "100"),
            BuildingAgeFilter(90, null, "90"),
            BuildingAgeFilter(80, null, "80"),
            BuildingAgeFilter(70, null, "70"),
            BuildingAgeFilter(60, null, "60"),
            BuildingAgeFilter(50, null, "50"),
            BuildingAgeFilter(45, null, "45"),
            BuildingAgeFilter(40, null, "40"),
            BuildingAgeFilter(35, null, "35"),
            BuildingAgeFilter(30, null, "30"),
            BuildingAgeFilter(25, null, "25"),
            BuildingAgeFilter(20, null, "20"),
            BuildingAgeFilter(15, null, "15"),
            BuildingAgeFilter(10, null, "10"),
            BuildingAgeFilter(9, null, "9"),
            BuildingAgeFilter(8, null, "8"),
            BuildingAgeFilter(7, null, "7"),
            BuildingAgeFilter(6,null, "6"),
            BuildingAgeFilter(5, null, "5"),
            BuildingAgeFilter(4, null, "4"),
            BuildingAgeFilter(3, null, "3"),
            BuildingAgeFilter(2, null, "2"),
            BuildingAgeFilter(1, null, "1"),
            BuildingAgeFilter(0, null, "0")
        )
        // getOrNull returns null instead of throwing for negative or too-large positions.
        return filterData.getOrNull(index)
    }
    
    /**
     * Get lot size filter data
     */
    fun getLotSizeFilter(index: Int): LotSizeFilter? {
        // 16 entries in ascending square feet, from 0 (Unspecified) at position 0 to 10,000,000
        // (Max) at position 15. Acre entries use 43,560 sq ft per acre, so 1/4 acre is 10,890.
        val filterData = listOf(
            LotSizeFilter(0, "0", "Unspecified"),
            LotSizeFilter(1000, null, "1000 sqft"),
            LotSizeFilter(2000, null, "2000 sqft"),
            LotSizeFilter(3000, "3000 sqft", "3000 sqft"),
            LotSizeFilter(4000, null, "4000 sqft"),
            LotSizeFilter(5000, null, "5000 sqft"),
            LotSizeFilter(7500, null, "7500 sqft"),
            LotSizeFilter(10890, null, "1/4 acre"),
            LotSizeFilter(21780, null, "1/2 acre"),
            LotSizeFilter(43560, "1 acre", "1 acre"),
            LotSizeFilter(87120, null, "2 acres"),
            LotSizeFilter(217800, null, "5 acres"),
            LotSizeFilter(435600, null, "10 acres"),
            LotSizeFilter(871200, "20 acres", "20 acres"),
            LotSizeFilter(2178000, null, "50 acres"),
            LotSizeFilter(10000000, "Max", "Max")
        )
        return filterData.getOrNull(index)
    }
    
    /**
     * Find building age index by value
     */
    fun findBuildingAgeIndex(value: Int): Int {
        // Must list the same values in the same order as getBuildingAgeFilter, or a position found
        // here would select a different entry there.
        val filterData = listOf(
            BuildingAgeFilter(999, "100+", "Unspecified"),
            BuildingAgeFilter(100, null, "100"),
            BuildingAgeFilter(90, null, "90"),
            BuildingAgeFilter(80, null, "80"),
            BuildingAgeFilter(70, null, "70"),
            BuildingAgeFilter(60, null, "60"),
            BuildingAgeFilter(50, null, "50"),
            BuildingAgeFilter(45, null, "45"),
            BuildingAgeFilter(40, null, "40"),
            BuildingAgeFilter(35, null, "35"),
            BuildingAgeFilter(30, null, "30"),
            BuildingAgeFilter(25, null, "25"),
            BuildingAgeFilter(20, null, "20"),
            BuildingAgeFilter(15, null, "15"),
            BuildingAgeFilter(10, null, "10"),
            BuildingAgeFilter(9, null, "9"),
            BuildingAgeFilter(8, null, "8"),
            BuildingAgeFilter(7, null, "7"),
            BuildingAgeFilter(6,null, "6"),
            BuildingAgeFilter(5, null, "5"),
            BuildingAgeFilter(4, null, "4"),
            BuildingAgeFilter(3, null, "3"),
            BuildingAgeFilter(2, null, "2"),
            BuildingAgeFilter(1, null, "1"),
            BuildingAgeFilter(0, null, "0")
        )
        // Exact match only, so an age between steps such as 12 returns -1, while the sentinel 999
        // returns 0.
        return filterData.indexOfFirst { it.value == value }
    }
    
    /**
     * Find lot size index by value
     */
    fun findLotSizeIndex(value: Int): Int {
        // Same order as getLotSizeFilter, so 43560 returns 9 and an unlisted 6000 returns -1.
        val filterData = listOf(
            LotSizeFilter(0, "0", "Unspecified"),
            LotSizeFilter(1000, null, "1000 sqft"),
            LotSizeFilter(2000, null, "2000 sqft"),
            LotSizeFilter(3000, "3000 sqft", "3000 sqft"),
            LotSizeFilter(4000, null, "4000 sqft"),
            LotSizeFilter(5000, null, "5000 sqft"),
            LotSizeFilter(7500, null, "7500 sqft"),
            LotSizeFilter(10890, null, "1/4 acre"),
            LotSizeFilter(21780, null, "1/2 acre"),
            LotSizeFilter(43560, "1 acre", "1 acre"),
            LotSizeFilter(87120, null, "2 acres"),
            LotSizeFilter(217800, null, "5 acres"),
            LotSizeFilter(435600, null, "10 acres"),
            LotSizeFilter(871200, "20 acres", "20 acres"),
            LotSizeFilter(2178000, null, "50 acres"),
            LotSizeFilter(10000000, "Max", "Max")
        )
        return filterData.indexOfFirst { it.value == value }
    }
    
    /**
     * Linear scan of 21 yields stored as fractions, from 0.0 (Unspecified) to 0.10 (Max) in steps
     * of 0.005. The order must match getRentalYieldFilter so that the returned position selects
     * the same entry there.
     */
    fun findRentalYieldIndex(value: Double): Int {

        // Create data array
        val filterData = arrayOf(
            RentalYieldFilter(0.0, "0%", "Unspecified"),
            RentalYieldFilter(0.005, null, "0.5%"),
            RentalYieldFilter(0.010, null, "1%"),
            RentalYieldFilter(0.015, null, "1.5%"),
            RentalYieldFilter(0.020, null, "2%"),
            RentalYieldFilter(0.025, "2.5%", "2.5%"),
            RentalYieldFilter(0.03, null, "3%"),
            RentalYieldFilter(0.035, null, "3.5%"),
            RentalYieldFilter(0.04, null, "4%"),
            RentalYieldFilter(0.045, null, "4.5%"),
            RentalYieldFilter(0.05, "5%", "5%"),
            RentalYieldFilter(0.055, null, "5.5%"),
            RentalYieldFilter(0.06, null, "6%"),
            RentalYieldFilter(0.065, null, "6.5%"),
            RentalYieldFilter(0.07, null, "7%"),
            RentalYieldFilter(0.075, "7.5%", "7.5%"),
            RentalYieldFilter(0.08, null, "8%"),
            RentalYieldFilter(0.085, null, "8.5%"),
            RentalYieldFilter(0.09, null, "9%"),
            RentalYieldFilter(0.095, null, "9.5%"),
            RentalYieldFilter(0.10, "Max", "Max")
        )

        // Use for loop to traverse
        for (index in filterData.indices) {
            // Exact Double equality: 0.03 returns 6, but 0.01 + 0.02, which evaluates to
            // 0.030000000000000002, finds nothing and falls through to -1.
            if (filterData[index].value == value) {
                return index
            }
        }
        // If not found, return -1
        return -1
    }
    
    /**
     * Scores 0 to 10 sit at the position equal to their value, so any score in 0–10 returns itself
     * and anything else returns -1.
     */
    fun findSchoolScoreIndex(value: Int): Int {
        val filterData = listOf(
            SchoolScoreFilter(0, "0", "0"),
            SchoolScoreFilter(1, null, "1"),
            SchoolScoreFilter(2, "2", "2"),
            SchoolScoreFilter(3, null, "3"),
            SchoolScoreFilter(4, "4", "4"),
            SchoolScoreFilter(5, null, "5"),
            SchoolScoreFilter(6, "6", "6"),
            SchoolScoreFilter(7, null, "7"),
            SchoolScoreFilter(8, "8", "8"),
            SchoolScoreFilter(9, null, "9"),
            SchoolScoreFilter(10, "10", "10")
        )
        return filterData.indexOfFirst { it.value == value }
    }
    
    /**
     * Same 21 yields in the same order as findRentalYieldIndex; position 10 gives 0.05 and
     * position 20 gives the 0.10 Max entry.
     */
    fun getRentalYieldFilter(index: Int): RentalYieldFilter? {
        val filterData = listOf(
            RentalYieldFilter(0.0, "0%", "Unspecified"),
            RentalYieldFilter(0.005, null, "0.5%"),
            RentalYieldFilter(0.010, null, "1%"),
            RentalYieldFilter(0.015, null, "1.5%"),
            RentalYieldFilter(0.020, null, "2%"),
            RentalYieldFilter(0.025, "2.5%", "2.5%"),
            RentalYieldFilter(0.03, null, "3%"),
            RentalYieldFilter(0.035, null, "3.5%"),
            RentalYieldFilter(0.04, null, "4%"),
            RentalYieldFilter(0.045, null, "4.5%"),
            RentalYieldFilter(0.05, "5%", "5%"),
            RentalYieldFilter(0.055, null, "5.5%"),
            RentalYieldFilter(0.06, null, "6%"),
            RentalYieldFilter(0.065, null, "6.5%"),
            RentalYieldFilter(0.07, null, "7%"),
            RentalYieldFilter(0.075, "7.5%", "7.5%"),
            RentalYieldFilter(0.08, null, "8%"),
            RentalYieldFilter(0.085, null, "8.5%"),
            RentalYieldFilter(0.09, null, "9%"),
            RentalYieldFilter(0.095, null, "9.5%"),
            RentalYieldFilter(0.10, "Max", "Max")
        )
        // This bounds check works like getOrNull: positions outside 0–20 give null.
        return if (index >= 0 && index < filterData.size) filterData[index] else null
    }
    
    /**
     * Positions 0–10 return the score with the same value; any other position returns null.
     */
    fun getSchoolScoreFilter(index: Int): SchoolScoreFilter? {
        val filterData = listOf(
            SchoolScoreFilter(0, "0", "0"),
            SchoolScoreFilter(1, null, "1"),
            SchoolScoreFilter(2, "2", "2"),
            SchoolScoreFilter(3, null, "3"),
            SchoolScoreFilter(4, "4", "4"),
            SchoolScoreFilter(5, null, "5"),
            SchoolScoreFilter(6, "6", "6"),
            SchoolScoreFilter(7, null, "7"),
            SchoolScoreFilter(8, "8", "8"),
            SchoolScoreFilter(9, null, "9"),
            SchoolScoreFilter(10, "10", "10")
        )
        return if (index >= 0 && index < filterData.size) filterData[index] else null
    }

    /**
     * Reports a tablet when the screen-size class is large or bigger, or when the physical
     * diagonal is at least 7 inches. Any exception, such as a failed window-service cast, is
     * printed and treated as not a tablet.
     */
    fun isTablet(context: Context): Boolean {
        return try {
            // The mask isolates the size class from the other screenLayout bits. The size
            // constants rise from small to xlarge, so >= LARGE covers both large and xlarge.
            val xlarge = (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val metrics = DisplayMetrics()
            display.getMetrics(metrics)
            // Pixels divided by physical dots per inch give inches per axis. For example, 1200 ×
            // 1920 pixels at 320 dpi on both axes is 3.75 × 6 inches, a diagonal of about 7.08,
            // which counts as a tablet.
            val widthInches = metrics.widthPixels / metrics.xdpi
            val heightInches = metrics.heightPixels / metrics.ydpi
            val diagonalInches = sqrt(widthInches.toDouble().pow(2.0) + heightInches.toDouble().pow(2.0))
            xlarge || (diagonalInches >= 7)
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
    }
}
