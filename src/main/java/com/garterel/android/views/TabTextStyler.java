/*
 * Restyles a tab's TextView from the indicator's transform value v. The color comes from
 * colorEvaluator at v times 100, the size grows by centreDiff times v, and the weight switches at
 * the end values.
 */
package com.garterel.android.views;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.measurement.internal.s8_2;
import com.garterel.android.HSApp;
import com.garterel.android.R;

import androidx.core.content.res.ResourcesCompat;

/**
 * Tab 文字随选中比例变化颜色、字号和字重
 */
public final class TabTextStyler implements com.garterel.android.views.viewpagerindicator.view.indicator.Indicator.PageTransformer {

    /**
     * 颜色缩放器
     */
    public s8_2 colorEvaluator;
    public float textSize;
    public float selectSize;
    public float centreDiff;

    @Override
    public final void transformPage(View view, float v) {
        // The indicator must pass TextView tabs, or this cast throws.
        final var textView = (TextView) view;

        //颜色
        if (colorEvaluator != null) {
            int color = colorEvaluator.a((int) (v * 100));
            textView.setTextColor(color);
        }

        //框体大小
        if (textSize > 0 && selectSize > 0) {
            // For example, textSize 14, centreDiff 4 and v 0.5 give 16; selectSize only gates
            // whether this block runs.
            float size = textSize + centreDiff * v;
            textView.setTextSize(size);

            //字体加粗
            final var context = HSApp.appContext;
            if (context != null) {
                // Only the exact values 1 and 0 switch the typeface, so values in between keep
                // whichever weight was last set.
                if (v == 1) {
                    textView.setTypeface(ResourcesCompat.getFont(context, R.font.poppins_medium), Typeface.BOLD);
                } else if (v == 0) {
                    textView.setTypeface(ResourcesCompat.getFont(context, R.font.poppins_medium), Typeface.NORMAL);
                }
            }
        }
    }
}
