/*
 * Combined chart that claims touch gestures from its parent until a finger drifts far enough
 * vertically, and that reports the x of each drawn marker to a callback. With full-bar
 * highlighting on, a touch swaps the highlights for two at the touched x, for data indices 0 and
 * 1. drawMarkers then draws only the one for data index 0 and passes its entry's x to
 * selectListener.
 */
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
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.garterel.android.utils.ResultCallback;

public class TouchCombinedChart extends CombinedChart {
    /**
     * Receives the drawn entry's x as an int; it stays null until setSelectListener is called.
     */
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

    /**
     * Runs for every event, including each move, so the parent is barred from intercepting again
     * before onTouchEvent decides whether to release it.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 绘制高亮的 marker，并回调选中的 x 值
     * @param c canvas
     */
    @Override
    public final void drawMarkers(Canvas c) {
        if (mMarker == null || !mDrawMarkers || !valuesToHighlight()) {
            return;
        }
        for (int i = 0; i < mIndicesToHighlight.length; i++) {
            Highlight highlight = mIndicesToHighlight[i];

            IDataSet set = ((CombinedData) mData).getDataSetByHighlight(highlight);

            Entry e = mData.getEntryForHighlight(highlight);

            if (e == null)
                continue;

            float val = set.getEntryIndex(e);
            float barCrossAxis = set.getEntryCount();

            if (val > barCrossAxis * 1.0F) {
                continue;
            }

            // A highlight with another data index ends the whole pass, not just this step: with
            // the pair built in getHighlightByTouchPoint, the index-0 highlight is drawn and the
            // index-1 highlight returns.
            if (highlight.getDataIndex() != 0) return;

            float[] pos = {highlight.getDrawX(), highlight.getDrawY()};

            if (!mViewPortHandler.isInBoundsX(pos[0]) || !mViewPortHandler.isInBoundsY(pos[1]))
                continue;

            mMarker.refreshContent(e, highlight);
            ((MarkerView)mMarker).draw(c, pos[0], pos[1]);
            // The x is truncated to an int (3.7 gives 3); any exception from the callback,
            // including none being set, is printed and the loop goes on.
            try {
                selectListener.onResult((int) e.getX());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Without data this logs and returns null, and without full-bar highlighting it returns the
     * highlighter's result unchanged. Otherwise it installs its own two highlights and redraws,
     * but returns a new highlight built from the found one's values and pixel position.
     */
    @Override
    public final Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            Log.e("MPAndroidChart", "Can't select by touch. No data set.");
            return null;
        } else {
            Highlight h = getHighlighter().getHighlight(x, y);
            if (h == null || !mHighlightFullBarEnabled) {
                return h;
            } else {
                float x1 = h.getX();
                Highlight h1 = new Highlight(h.getX(), h.getY(), h.getXPx(), h.getYPx(), h.getDataSetIndex(), h.getAxis());
                Highlight h2 = new Highlight(x1, 0, -1);
                h2.setDataIndex(0);
                Highlight h3 = new Highlight(x1, 0, -1);
                h3.setDataIndex(1);
                mIndicesToHighlight = new Highlight[]{h2, h3};
                setLastHighlighted(mIndicesToHighlight);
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
                    float diff = Math.abs(event.getY() - touchDownPoint.y);
                    // For example, with a touch down at y=100, a move to y=191 (diff 91) lets the
                    // parent intercept, but y=190 (diff 90) doesn't; horizontal movement never
                    // does.
                    if (diff > 90) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
            }
            // Any exception from the chart's own handling makes the event count as not consumed.
            return super.onTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }
}
