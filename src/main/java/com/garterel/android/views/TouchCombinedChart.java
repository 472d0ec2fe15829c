package com.garterel.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TouchDelegate;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.garterel.android.utils.ResultCallback;

public class TouchCombinedChart extends CombinedChart {
    public ResultCallback selectListener;
    //记录手指按下的点，竖直方向移动超过阈值时交给父布局处理

    public final PointF touchDownPoint = new PointF();

    public TouchCombinedChart(Context context) {
        super(context);
    }

    public TouchCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchCombinedChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public TouchDelegate getTouchDelegate() {
        return super.getTouchDelegate();
    }

    @Override
    public void setOnTouchListener(ChartTouchListener l) {
        super.setOnTouchListener(l);
    }

    @Override
    public ChartTouchListener getOnTouchListener() {
        return super.getOnTouchListener();
    }

    public void setSelectListener(ResultCallback selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event first claims the gesture from the parent; onTouchEvent can hand it back
        // later in the same dispatch.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 绘制高亮的 marker，并回调选中的 x 值
     * @param c canvas
     */
    @Override
    public final void f(Canvas c) {
        if (G == null || !F || !m()) {
            return;
        }
        for (int i = 0; i < D.length; i++) {
            t2.d_2 highlight = D[i];

            v2.e_2 set = ((r2.j_2) b).k(highlight);

            Entry e = b.f(highlight);

            if (e == null)
                continue;

            float val = set.l(e);
            float barCrossAxis = set.s0();

            if (val > barCrossAxis * 1.0F) {
                continue;
            }

            // Returns rather than skips: drawing stops at the first entry whose e is not 0, so g()
            // puts the e = 0 one first.
            if (highlight.e != 0) return;

            float[] pos = {highlight.h, highlight.i};

            if (!w.g(pos[0]) || !w.h(pos[1]))
                continue;

            G.a(e, highlight);
            ((MarkerView)G).b(c, pos[0], pos[1]);
            try {
                // A null listener or an exception from it is caught so drawing goes on; the int
                // cast drops any fraction.
                selectListener.onResult((int) e.b());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public final t2.d_2 g(float x, float y) {
        if (b == null) {
            Log.e("MPAndroidChart", "Can't select by touch. No data set.");
            return null;
        } else {
            t2.d_2 h = getHighlighter().a(x, y);
            // With no hit, or when r0 is false, D is left unchanged.
            if (h == null || !r0) {
                return h;
            } else {
                float x1 = h.a;
                // The caller gets a copy of the hit, while D becomes two new values built from its
                // x alone, with e 0 and 1.
                t2.d_2 h1 = new t2.d_2(h.a, h.b, h.c, h.d, h.f, h.g);
                t2.d_2 h2 = new t2.d_2(x1);
                h2.e = 0;
                t2.d_2 h3 = new t2.d_2(x1);
                h3.e = 1;
                D = new t2.d_2[]{h2, h3};
                setLastHighlighted(D);
                invalidate();
                return h1;
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownPoint.y = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Measured in pixels from the down point, not the last move; past 90 the
                    // parent may take the gesture.
                    float diff = Math.abs(event.getY() - touchDownPoint.y);
                    if (diff > 90) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
            }
            return super.onTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }
}
