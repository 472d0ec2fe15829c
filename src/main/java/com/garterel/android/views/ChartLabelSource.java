/*
 * Holds the label strings that LabelAxisFormatter indexes and the chart they belong to.
 */
package com.garterel.android.views;

import java.util.ArrayList;

/**
 * 图表的 Label 数据源
 */
public final class ChartLabelSource implements com.github.mikephil.charting.listener.OnChartValueSelectedListener {

    /**
     * 标签列表
     */
    public ArrayList<String> labels;

    public TouchCombinedChart chart;

}
