/*
 * Puts a HomePage onto the fragment: slogan and chart texts, the notification banner, a combined
 * chart of total sold and median price, and an onboarding launch. invoke turns the chart entries
 * into three parallel lists and passes them to initializeChart. initializeChart configures the
 * chart and builds bars through generateBarData and a line through generateLineData. A
 * ChartLabelSource made for each call ties together the chart, its label list, the x-axis
 * formatter and the value-selection listener.
 */
package com.garterel.android.ui.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.DashPathEffect
import android.view.View
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.garterel.android.model.HomePage
import com.garterel.android.ui.onboard.OnBoardActivity
import com.garterel.android.utils.ResultCallback
import com.garterel.android.views.ChartLabelSource
import com.garterel.android.views.HomeCombinedChartMarkerView
import com.garterel.android.views.LabelAxisFormatter
import com.garterel.android.views.MoneyAxisFormatter
import com.garterel.android.views.TouchCombinedChart
import logging.Logger2
import kotlin.math.abs

class HomePageObserver(private val homeFragment: HomeFragment) : Function1<HomePage, Unit> {
    /**
     * Hex colors parsed with Color.parseColor: the bar color, the color shared by the line, axes
     * and grid, and the highlight color of both data sets.
     */
    companion object {
        private const val TOTAL_SOLD_COLOR = "#B3B3B3"
        private const val MEDIAN_PRICE_COLOR = "#28A3B3"
        private const val LABEL_VALUE_COLOR = "#FF5F05"
    }

    override fun invoke(page: HomePage) {
        // Every text falls back to an empty string when its page field is null.
        homeFragment.binding.bottomSlogan.text = page.bottom_slogan ?: ""

        homeFragment.binding.chartTitle.text = page.chart_title ?: ""
        homeFragment.binding.chartTips.text = page.chart_tips ?: ""
        homeFragment.binding.chartTips.text = page.chart_tips ?: ""
        homeFragment.binding.chartSubtitle.text = page.chart_subtitle ?: ""
        // Banner
        val notificationList = page.notification.native

        if (notificationList == null || notificationList.isEmpty()) {
            homeFragment.binding.bannerView.stop()
            homeFragment.binding.bannerView.isAutoLoop(false)

            homeFragment.binding.notificationLayout.visibility = View.GONE
            homeFragment.binding.bannerIndicator.visibility = View.GONE
        } else {
            val activity = homeFragment.activity
            // Without an attached activity, a non-empty list leaves the banner and its layout as
            // they were.
            if (activity != null) {
                homeFragment.binding.notificationLayout.visibility = View.VISIBLE
                homeFragment.binding.bannerView.setAdapter(HomeBannerAdapter(notificationList, activity))
                homeFragment.binding.bannerView.setLoopTime(6000L)
                // Looping and the indicator apply only with more than one notification: one
                // notification stays still with no indicator, while three rotate every 6000 ms
                // with the indicator shown.
                homeFragment.binding.bannerView.isAutoLoop(notificationList.size > 1)
                homeFragment.binding.bannerView.setIndicator(homeFragment.binding.bannerIndicator, false)
                homeFragment.binding.bannerView.start()
                homeFragment.binding.bannerIndicator.visibility =
                    if (notificationList.size > 1) View.VISIBLE else View.GONE
            }
        }

        // Chart data initialization
        val labels: MutableList<String> = mutableListOf()
        for (i in 0 until 7) {
            labels.add(i.toString())
        }

        val totalSold: MutableList<Float> = mutableListOf()
        val medianPrice: MutableList<Float> = mutableListOf()
        val chartLabels: MutableList<String?> = mutableListOf()
        if (page.chart != null) {
            page.chart?.forEach {
                // Null or non-numeric counts and prices become 0f, and generateBarData and
                // generateLineData skip zeros. For example, sold counts "5", null and "8" give [5,
                // 0, 8] and bars only at x 0 and 2. All three lists get one item per chart period,
                // so indexes line up.
                totalSold.add(it.sold_count?.toFloatOrNull() ?: 0f)
                medianPrice.add(it.price_sold?.toFloatOrNull() ?: 0f)
                chartLabels.add(it.period)
            }

            // An empty but non-null chart list still configures the chart, with empty sets; the
            // check below then swaps in the empty view.
            initializeChart(
                homeFragment.binding.combinedChart,
                homeFragment.activity,
                totalSold,
                medianPrice,
                chartLabels,
                HomeChartSelectionCallback(page, homeFragment)
            )
        }

        // Empty view handling
        if (page.chart == null || page.chart.size == 0) {
            homeFragment.binding.chartEmptyView.visibility = View.VISIBLE
            homeFragment.binding.combinedChart.visibility = View.GONE
        } else {
            homeFragment.binding.chartEmptyView.visibility = View.GONE
            homeFragment.binding.combinedChart.visibility = View.VISIBLE
        }

        Logger2.info("show onboard : " + page.show_onboard)
        // Every page delivered with show_onboard equal to 1 starts OnBoardActivity again; any
        // other value starts nothing.
        if (page.show_onboard == 1) {
            val intent = Intent(homeFragment.activity, OnBoardActivity::class.java)
            homeFragment.startActivity(intent)
        }
    }

    /**
     * Configures the chart and sets its data. labelSourceList needs at least as many items as
     * totalSoldList, because generateBarData reads labelSource.labels by the same index.
     */
    private fun initializeChart(
        chart: TouchCombinedChart,
        context: Context?,
        totalSoldList: List<Float>,
        medianPriceList: List<Float>,
        labelSourceList: List<String?>,
        selectedListener: ResultCallback
    ) {
        // Initialize LabelSource
        val labelSource = ChartLabelSource()
        // labelSource holds the chart and serves as the value-selected listener and the x-axis
        // formatter's source; its chart reference also installs selectedListener at the end.
        labelSource.chart = chart
        val leftAxis = chart.axisLeft
        val xAxis = chart.xAxis

        chart.setLogEnabled(false)

        // Set labels for x axis
        labelSource.labels = ArrayList(labelSourceList)

        chart.description.isEnabled = false
        chart.axisRight.isEnabled = false

        // draw bars behind lines
        chart.setDrawOrder(arrayOf(CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE))

        // Clearing any highlight and redrawing means a reused chart starts with no selected point
        // or marker.
        chart.marker = HomeCombinedChartMarkerView(context).apply {
            setChartView(chart)
        }
        chart.highlightValues(null)
        chart.setLastHighlighted(null)
        chart.invalidate()

        // Scaling related settings
        chart.setScaleEnabled(false)
        chart.setScaleXEnabled(false)
        chart.setScaleYEnabled(false)
        chart.setPinchZoom(false)

        chart.setBackgroundColor(Color.WHITE)
        chart.setDrawGridBackground(false)
        chart.setDrawBarShadow(false)
        // Taps and drags both highlight, a whole bar is highlighted, and each selection reaches
        // labelSource as the registered listener.
        chart.setHighlightPerTapEnabled(true)
        chart.setHighlightFullBarEnabled(true)

        chart.setOnChartValueSelectedListener(labelSource)

        chart.setHighlightPerDragEnabled(true)

        chart.setDrawBorders(false)

        chart.setExtraLeftOffset(0f)
        chart.setExtraTopOffset(0f)
        chart.setExtraRightOffset(20f)
        chart.setExtraBottomOffset(20f)

        val priceLegend = chart.legend
        priceLegend.isWordWrapEnabled = true
        priceLegend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        priceLegend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        priceLegend.orientation = Legend.LegendOrientation.HORIZONTAL
        priceLegend.form = Legend.LegendForm.LINE
        priceLegend.formToTextSpace = 10f
        priceLegend.formLineWidth = 4f
        priceLegend.formSize = 20f
        priceLegend.xEntrySpace = 24f
        priceLegend.xOffset = -25f

        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(true)
        leftAxis.enableGridDashedLine(12f, 4f, 2f)
        leftAxis.gridColor = Color.parseColor(MEDIAN_PRICE_COLOR)

        // Axis minimum 0
        leftAxis.axisMinimum = 0f
        leftAxisAxisRange(leftAxis)
        leftAxis.textColor = Color.parseColor(MEDIAN_PRICE_COLOR)
        leftAxis.textSize = 13f
        leftAxis.valueFormatter = MoneyAxisFormatter()

        // Set x axis
        xAxis.textColor = Color.parseColor(MEDIAN_PRICE_COLOR)
        xAxis.axisLineColor = Color.parseColor(MEDIAN_PRICE_COLOR)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.labelRotationAngle = -45f
        xAxis.textSize = 12f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // x positions are list indexes, so granularity 1 keeps steps on whole indexes;
        // setLabelCount with true forces exactly 6 labels.
        xAxis.granularity = 1f
        xAxis.isGranularityEnabled = true
        xAxis.setLabelCount(6, true)

        // Axis minimum 0
        xAxis.axisMinimum = 0f
        xAxisAxisRange(xAxis)
        // The formatter is built on labelSource, whose labels list holds one period per index.
        xAxis.valueFormatter = LabelAxisFormatter(labelSource)

        // Create combined data
        val data = CombinedData()
        // Uses the labels assigned to labelSource above, so that assignment has to come before
        // this call.
        data.setData(generateBarData(totalSoldList, labelSource))
        // Only bar data is set at this point, so lineData is still null and needs the safe call;
        // each notify recomputes min and max.
        data.lineData?.notifyDataChanged()
        data.barData?.notifyDataChanged()
        data.notifyDataChanged()
        val lineData = generateLineData(medianPriceList)
        // The line joins the bars in the same CombinedData, and the whole set is recomputed before
        // it reaches the chart.
        data.setData(lineData)
        lineData.notifyDataChanged()
        data.barData?.notifyDataChanged()
        data.notifyDataChanged()
        chart.setData(data)
        chart.invalidate()

        labelSource.chart.setSelectListener(selectedListener)
    }

    /**
     * Builds the median-price line with one Entry for each non-zero price, at x equal to its
     * index, so points stay aligned with the bars. For example, prices [0, 300000, 310000] give
     * points only at x 1 and 2.
     */
    private fun generateLineData(medianPriceList: List<Float>): LineData {
        val medianLineColor = Color.parseColor(MEDIAN_PRICE_COLOR)

        // Generate line data
        val lineData = LineData()
        val entries: ArrayList<Entry> = ArrayList()
        for (i in medianPriceList.indices) {
            if (medianPriceList[i] != 0f) {
                val entry = Entry(i.toFloat(), medianPriceList[i])
                entry.x = i.toFloat()
                entries.add(entry)
            }
        }

        val lineDataSet = LineDataSet(entries, "Median Price")
        lineDataSet.setDrawVerticalHighlightIndicator(true)
        lineDataSet.setDrawHorizontalHighlightIndicator(true)
        lineDataSet.highlightLineWidth = 0.5f
        lineDataSet.highlightLineWidth = 0.5f
        Color.rgb(140, 234, 255)
        lineDataSet.lineWidth = 2.5f
        lineDataSet.mode = LineDataSet.Mode.LINEAR
        lineDataSet.circleHoleColor = -1
        lineDataSet.circleRadius = 8f
        lineDataSet.circleHoleRadius = 4f
        lineDataSet.cubicIntensity = 0.2f
        lineDataSet.setDrawCircles(true)
        lineDataSet.setDrawCircleHole(true)
        lineDataSet.setCircleColor(Color.rgb(140, 234, 255))

        // These come after the earlier settings and replace them: the set ends with width 3, no
        // circles, cubic Bézier mode and no value text.
        lineDataSet.lineWidth = 3f
        lineDataSet.setDrawCircles(false)
        lineDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        lineDataSet.setDrawValues(false)

        lineDataSet.color = medianLineColor

        lineDataSet.setCircleColor(medianLineColor)

        lineDataSet.valueTextColor = medianLineColor

        lineDataSet.circleRadius = 1f
        lineDataSet.valueTextSize = 10f
        lineDataSet.axisDependency = YAxis.AxisDependency.LEFT
        lineDataSet.highLightColor = Color.parseColor(LABEL_VALUE_COLOR)
        lineDataSet.isHighlightEnabled = true
        // Highlights use LABEL_VALUE_COLOR but draw no crosshair lines, since both indicators end
        // disabled.
        lineDataSet.setDrawVerticalHighlightIndicator(false)
        lineDataSet.setDrawHorizontalHighlightIndicator(false)

        lineData.addDataSet(lineDataSet)

        return lineData
    }

    /**
     * Builds the total-sold bars with one BarEntry for each non-zero count, at x equal to its
     * index. Each entry carries, as its data, the label at that index in labelSource.labels.
     */
    private fun generateBarData(
        totalSoldList: List<Float>,
        labelSource: ChartLabelSource
    ): BarData {
        val barColor = Color.parseColor(TOTAL_SOLD_COLOR)

        val d = BarData()
        val yVals: ArrayList<BarEntry> = ArrayList()
        for (i in totalSoldList.indices) {
            if (totalSoldList[i] != 0f) {
                val labelSourceLabel = labelSource.labels[i]
                val `val` = BarEntry(i.toFloat(), totalSoldList[i])
                `val`.data = labelSourceLabel
                `val`.x = i.toFloat()
                yVals.add(`val`)
            }
        }

        val barDataSet = BarDataSet(yVals, "Total Sold")
        barDataSet.barShadowColor = Color.rgb(215, 215, 215)
        barDataSet.barBorderColor = Color.BLACK
        barDataSet.highLightAlpha = 120
        barDataSet.stackLabels = arrayOf("Stack")
        barDataSet.highLightColor = Color.rgb(0, 0, 0)

        barDataSet.color = barColor

        // Replaces the black highlight set above with LABEL_VALUE_COLOR, shared with the line.
        barDataSet.highLightColor = Color.parseColor(LABEL_VALUE_COLOR)
        barDataSet.isHighlightEnabled = true
        barDataSet.setDrawValues(false)
        barDataSet.axisDependency = YAxis.AxisDependency.RIGHT

        d.addDataSet(barDataSet)

        return d
    }

    /**
     * Sets mAxisRange to the distance from 0 to the current mAxisMaximum, matching the 0 minimum
     * set just before; xAxisAxisRange does the same for the x axis.
     */
    private fun leftAxisAxisRange(leftAxis: YAxis) {
        leftAxis.mAxisRange = abs(leftAxis.mAxisMaximum - 0f)
    }

    private fun xAxisAxisRange(xAxis: XAxis) {
        xAxis.mAxisRange = abs(xAxis.mAxisMaximum - 0f)
    }
}
