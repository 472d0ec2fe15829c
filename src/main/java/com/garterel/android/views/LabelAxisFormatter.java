/*
 * Turns a chart axis value into a label taken from the shared ChartLabelSource list.
 */
package com.garterel.android.views;

import java.math.BigDecimal;

/**
 * 从 labelSource 中取 Label 标签
 */
public final class LabelAxisFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {

    /**
     * 数据源
     */
    public final ChartLabelSource labelSource;

    public LabelAxisFormatter(final ChartLabelSource chartLabelSource) {
        labelSource = chartLabelSource;
    }

    @Override
    public final String getFormattedValue(final float value) {

        //取不到标签就返回空（不显示）
        if (labelSource.labels.size() == 0) {
            return "";
        }

        // Positive values round up to the next whole index, so 1.2 picks index 2. Zero and
        // negative values pick index 0, and indices past the end clamp to the last label.
        final var index = value > 0 ? new BigDecimal(value).setScale(0, BigDecimal.ROUND_UP).intValue() : 0;

        return labelSource.labels.get(Math.min(index, labelSource.labels.size() - 1));
    }


}
