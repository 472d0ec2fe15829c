// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.x): a set of bars and how they are drawn; the library is not served here.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * Setters store values unchecked; unlike the library, the constructor only sets a black highlight
 * colour and counts no stacked values.
 */
public class BarDataSet extends DataSet<BarEntry> {
    private int barShadowColor = Color.rgb(215, 215, 215);
    private int barBorderColor = Color.BLACK;
    private int highLightAlpha = 120;
    private String[] stackLabels = new String[]{"Stack"};

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
        setHighLightColor(Color.rgb(0, 0, 0));
    }

    public void setBarShadowColor(int color) {
        barShadowColor = color;
    }

    public int getBarShadowColor() {
        return barShadowColor;
    }

    public void setBarBorderColor(int color) {
        barBorderColor = color;
    }

    public int getBarBorderColor() {
        return barBorderColor;
    }

    public void setHighLightAlpha(int alpha) {
        highLightAlpha = alpha;
    }

    public int getHighLightAlpha() {
        return highLightAlpha;
    }

    public void setStackLabels(String[] labels) {
        stackLabels = labels;
    }

    public String[] getStackLabels() {
        return stackLabels;
    }
}
