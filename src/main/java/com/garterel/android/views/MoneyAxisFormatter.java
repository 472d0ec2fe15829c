/*
 * Formats axis values as dollar amounts: 2,500,000 gives $2.5M, 45,300 gives $45k, and exactly 0
 * gives 0.
 */
package com.garterel.android.views;

public final class MoneyAxisFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {

    @Override
    public final String getFormattedValue(final float value) {

        if (value == 0) {
            return "0";
        }

        if (((value + 0.001) / 1000000) >= 1) {
            return "$" + String.format("%.1f", value / 1000000) + "M";
        } else {
            return "$" + String.format("%.0f", value / 1000) + "k";
        }
    }

}
