// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.x): a plain View that keeps bar and line data with their axes and draws them on its canvas (bars, lines, grid, labels, legend, highlight and marker); no rendering engine, zoom or animation; the library is not served here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CombinedChart extends Chart<CombinedData> {

    public enum DrawOrder {
        BAR,
        BUBBLE,
        LINE,
        CANDLE,
        SCATTER
    }

    protected boolean mHighlightFullBarEnabled = false;
    private DrawOrder[] drawOrder = new DrawOrder[]{DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final XAxis xAxis = new XAxis();
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom = false;
    private boolean drawGridBackground = false;
    private boolean drawBarShadow = false;
    private boolean drawBorders = false;
    private boolean highlightPerDragEnabled = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float xMin;
    private float xMax;

    public CombinedChart(Context context) {
        super(context);
        init();
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mHighlighter = this::findHighlight;
        mChartTouchListener = new TapAndDragListener(this);
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) {
            drawOrder = order;
        }
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /**
     * Only stored in this stub: nothing in this view reads the scale or pinch-zoom flags, and the
     * view never zooms. In the library these flags control the zoom gestures.
     */
    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /**
     * Only stored in this stub. The library uses it to highlight a whole stacked bar instead of a
     * single stack segment.
     */
    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return highlightPerDragEnabled;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mData.notifyDataChanged();
        boolean hasBars = mData.getBarData() != null && mData.getBarData().getEntryCount() > 0;
        float half = hasBars ? mData.getBarData().getBarWidth() / 2f : 0f;
        xAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        xMin = xAxis.mAxisMinimum;
        xMax = Math.max(xAxis.mAxisMaximum, mData.getXMax() + half);
        axisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), withHeadroom(mData.getYMax(YAxis.AxisDependency.LEFT)));
        axisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), withHeadroom(mData.getYMax(YAxis.AxisDependency.RIGHT)));
    }

    /**
     * Pads by 10% of |max|. The library's YAxis pads by its spaceTop percentage (10 by default) of
     * the min-to-max range. For example, with min 90 and max 100 this stub tops out at 110, while
     * the library would top out near 101.
     */
    private static float withHeadroom(float max) {
        return max + Math.abs(max) * 0.1f;
    }

    // ---- coordinates ----

    private float toPixelX(float x) {
        RectF r = mViewPortHandler.getContentRect();
        return r.left + (x - xMin) / Math.max(1e-6f, xMax - xMin) * r.width();
    }

    private float toPixelY(float y, YAxis.AxisDependency dependency) {
        YAxis axis = dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
        RectF r = mViewPortHandler.getContentRect();
        return r.bottom - (y - axis.mAxisMinimum) / Math.max(1e-6f, axis.mAxisRange) * r.height();
    }

    private float toValueX(float px) {
        RectF r = mViewPortHandler.getContentRect();
        return xMin + (px - r.left) / Math.max(1f, r.width()) * (xMax - xMin);
    }

    /** The value nearest the touch in x, taken from the first data (line before bar) that has one. */
    private Highlight findHighlight(float x, float y) {
        if (mData == null) {
            return null;
        }
        float xValue = toValueX(x);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<ChartData<? extends IDataSet<? extends Entry>>> all = mData.getAllData();
        for (int dataIndex = 0; dataIndex < all.size(); dataIndex++) {
            List<? extends IDataSet<? extends Entry>> sets = all.get(dataIndex).getDataSets();
            for (int setIndex = 0; setIndex < sets.size(); setIndex++) {
                IDataSet<? extends Entry> set = sets.get(setIndex);
                if (!set.isHighlightEnabled()) {
                    continue;
                }
                Entry e = set.getEntryForXValue(xValue);
                if (e == null) {
                    continue;
                }
                // This stub ranks candidates by x distance alone, and on a tie it keeps the
                // earlier one. The library's highlighter compares pixel distance in both x and y,
                // and it ignores hits beyond a minimum selection distance.
                float distance = Math.abs(e.getX() - xValue);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), toPixelX(e.getX()),
                            toPixelY(e.getY(), set.getAxisDependency()), setIndex, set.getAxisDependency());
                    best.setDataIndex(dataIndex);
                }
            }
        }
        return best;
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This stub also shows the no-data text when data is set but holds no entries. The library
        // shows it only when the data is null, and draws empty axes otherwise.
        if (mData == null || mData.getEntryCount() == 0) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(Utils.convertDpToPixel(12f));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        calculateOffsets();
        RectF content = mViewPortHandler.getContentRect();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawGridAndLeftLabels(canvas, content);
        drawXAxis(canvas, content);
        int save = canvas.save();
        canvas.clipRect(content);
        // Only BAR and LINE entries are drawn here. BUBBLE, CANDLE and SCATTER in the order are
        // skipped, whereas the library renders all five kinds of combined data.
        for (DrawOrder order : drawOrder) {
            if (order == DrawOrder.BAR && mData.getBarData() != null) {
                drawBars(canvas, mData.getBarData());
            } else if (order == DrawOrder.LINE && mData.getLineData() != null) {
                drawLines(canvas, mData.getLineData());
            }
        }
        drawHighlights(canvas);
        canvas.restoreToCount(save);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1f);
            paint.setPathEffect(null);
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }
        // No description text is ever drawn in this stub. The library draws the text of an enabled
        // description in a corner of the chart.
        drawLegend(canvas);
        drawMarkers(canvas);
    }

    private void calculateOffsets() {
        float left = mExtraLeftOffset;
        float top = mExtraTopOffset;
        float right = getWidth() - mExtraRightOffset;
        float bottom = getHeight() - mExtraBottomOffset;
        if (mLegend.isEnabled() && mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
            top += mLegend.getTextSize() + mLegend.getYOffset() * 2;
        } else if (mLegend.isEnabled()) {
            bottom -= mLegend.getTextSize() + mLegend.getYOffset() * 2;
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            textPaint.setTextSize(axisLeft.getTextSize());
            left += textPaint.measureText(axisLeft.getValueFormatter().getAxisLabel(axisLeft.mAxisMaximum, axisLeft))
                    + axisLeft.getXOffset() * 2;
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            textPaint.setTextSize(axisRight.getTextSize());
            right -= textPaint.measureText(axisRight.getValueFormatter().getAxisLabel(axisRight.mAxisMaximum, axisRight))
                    + axisRight.getXOffset() * 2;
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            textPaint.setTextSize(xAxis.getTextSize());
            float labelWidth = textPaint.measureText(xAxis.getValueFormatter().getAxisLabel(xMax, xAxis));
            double angle = Math.toRadians(xAxis.getLabelRotationAngle());
            float height = (float) (Math.abs(Math.sin(angle)) * labelWidth + Math.abs(Math.cos(angle)) * xAxis.getTextSize());
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += height + xAxis.getYOffset();
            } else {
                bottom -= height + xAxis.getYOffset();
            }
        }
        // This stub keeps no minimum margin, where the library keeps 15dp on each side. It also
        // sizes the left and right label space from the label of the axis maximum only.
        mViewPortHandler.restrainViewPort(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    /**
     * Only the left axis is drawn. Right-axis labels, grid lines and axis line never appear, even
     * though calculateOffsets reserves room for the right labels. The library renders both Y axes.
     */
    private void drawGridAndLeftLabels(Canvas canvas, RectF content) {
        if (!axisLeft.isEnabled()) {
            return;
        }
        int count = axisLeft.getLabelCount();
        textPaint.setTextSize(axisLeft.getTextSize());
        textPaint.setColor(axisLeft.getTextColor());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < count; i++) {
            float value = axisLeft.mAxisMinimum + axisLeft.mAxisRange * i / (count - 1);
            float y = toPixelY(value, YAxis.AxisDependency.LEFT);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(axisLeft.getGridColor());
                paint.setStrokeWidth(axisLeft.getGridLineWidth());
                paint.setPathEffect(axisLeft.getGridDashPathEffect());
                canvas.drawLine(content.left, y, content.right, y, paint);
                paint.setPathEffect(null);
            }
            if (axisLeft.isDrawLabelsEnabled()) {
                canvas.drawText(axisLeft.getValueFormatter().getAxisLabel(value, axisLeft),
                        content.left - axisLeft.getXOffset(), y + axisLeft.getTextSize() / 3f, textPaint);
            }
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axisLeft.getAxisLineColor());
            paint.setStrokeWidth(axisLeft.getAxisLineWidth());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, RectF content) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float lineY = top ? content.top : content.bottom;
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(xAxis.getAxisLineWidth());
            canvas.drawLine(content.left, lineY, content.right, lineY, paint);
        }
        if (!xAxis.isDrawLabelsEnabled()) {
            return;
        }
        // X labels sit on multiples of the granularity (or of 1 when granularity is off), and the
        // step widens so their count stays within getLabelCount. The library's axis renderer
        // derives its own interval from the range, so label positions can differ.
        float step = xAxis.isGranularityEnabled() ? Math.max(xAxis.getGranularity(), 1e-3f) : 1f;
        float first = (float) Math.ceil(xMin / step) * step;
        int labels = (int) Math.floor((xMax - first) / step) + 1;
        if (labels > xAxis.getLabelCount()) {
            step *= (float) Math.ceil(labels / (float) xAxis.getLabelCount());
        }
        textPaint.setTextSize(xAxis.getTextSize());
        textPaint.setColor(xAxis.getTextColor());
        Rect bounds = new Rect();
        for (float x = first; x <= xMax + 1e-3f; x += step) {
            String label = xAxis.getValueFormatter().getAxisLabel(x, xAxis);
            float px = toPixelX(x);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(xAxis.getGridColor());
                paint.setStrokeWidth(xAxis.getGridLineWidth());
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
            textPaint.getTextBounds(label, 0, label.length(), bounds);
            float py = top ? content.top - xAxis.getYOffset() : content.bottom + xAxis.getYOffset() + bounds.height();
            float angle = xAxis.getLabelRotationAngle();
            int save = canvas.save();
            canvas.rotate(angle, px, py);
            textPaint.setTextAlign(angle < 0 ? Paint.Align.RIGHT : angle > 0 ? Paint.Align.LEFT : Paint.Align.CENTER);
            canvas.drawText(label, px, py, textPaint);
            canvas.restoreToCount(save);
        }
    }

    private void drawBars(Canvas canvas, BarData data) {
        float half = data.getBarWidth() / 2f;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                YAxis.AxisDependency axis = set.getAxisDependency();
                float base = toPixelY(Math.max(0f, axisFor(axis).mAxisMinimum), axis);
                float left = toPixelX(e.getX() - half);
                float right = toPixelX(e.getX() + half);
                if (drawBarShadow) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getBarShadowColor());
                    // This stub ends the shadow at the bar's base. The library's bar shadow spans
                    // the full content height, from top to bottom.
                    canvas.drawRect(left, mViewPortHandler.getContentRect().top, right, base, paint);
                }
                paint.setStyle(Paint.Style.FILL);
                // Every bar in a set takes set.getColor() here. The library gives each bar its own
                // entry from the set's colour list when that list holds several colours.
                paint.setColor(set.getColor());
                canvas.drawRect(left, toPixelY(e.getY(), axis), right, base, paint);
            }
            drawValues(canvas, set);
        }
    }

    private void drawLines(Canvas canvas, LineData data) {
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = new ArrayList<>(set.getEntries());
            entries.sort((a, b) -> Float.compare(a.getX(), b.getX()));
            if (entries.isEmpty()) {
                continue;
            }
            YAxis.AxisDependency axis = set.getAxisDependency();
            Path path = new Path();
            float prevX = toPixelX(entries.get(0).getX());
            float prevY = toPixelY(entries.get(0).getY(), axis);
            path.moveTo(prevX, prevY);
            for (int i = 1; i < entries.size(); i++) {
                float x = toPixelX(entries.get(i).getX());
                float y = toPixelY(entries.get(i).getY(), axis);
                if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER || set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    // In this stub, CUBIC_BEZIER keeps a horizontal tangent at each point and uses
                    // the intensity only to scale the control offsets. The library's cubic mode
                    // follows the slopes toward the neighbouring points, so the curves take a
                    // different shape.
                    float dx = (x - prevX) * (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER ? set.getCubicIntensity() : 0.5f);
                    path.cubicTo(prevX + dx, prevY, x - dx, y, x, y);
                } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                    path.lineTo(x, prevY);
                    path.lineTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(null);
            paint.setStrokeWidth(set.getLineWidth());
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                for (Entry e : entries) {
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(toPixelX(e.getX()), toPixelY(e.getY(), axis), set.getCircleRadius(), paint);
                    if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                        paint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(toPixelX(e.getX()), toPixelY(e.getY(), axis), set.getCircleHoleRadius(), paint);
                    }
                }
            }
            drawValues(canvas, set);
        }
    }

    private void drawValues(Canvas canvas, DataSet<? extends Entry> set) {
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        textPaint.setTextSize(set.getValueTextSize());
        textPaint.setColor(set.getValueTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : set.getEntries()) {
            // Values are printed with String.valueOf here, so 12 shows as "12.0". The library
            // formats drawn values through the data set's value formatter.
            canvas.drawText(String.valueOf(e.getY()), toPixelX(e.getX()),
                    toPixelY(e.getY(), set.getAxisDependency()) - Utils.convertDpToPixel(4f), textPaint);
        }
    }

    private YAxis axisFor(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    /** Records where each highlighted value is drawn and draws its highlight line or bar. */
    private void drawHighlights(Canvas canvas) {
        if (!valuesToHighlight()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        for (Highlight h : mIndicesToHighlight) {
            if (h == null) {
                continue;
            }
            IDataSet set = mData.getDataSetByHighlight(h);
            Entry e = mData.getEntryForHighlight(h);
            if (set == null || e == null || !set.isHighlightEnabled()) {
                continue;
            }
            float x = toPixelX(e.getX());
            float y = toPixelY(e.getY(), set.getAxisDependency());
            h.setDraw(x, y);
            if (set instanceof LineDataSet) {
                LineDataSet line = (LineDataSet) set;
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(line.getHighLightColor());
                paint.setStrokeWidth(line.getHighlightLineWidth());
                if (line.isVerticalHighlightIndicatorEnabled()) {
                    canvas.drawLine(x, content.top, x, content.bottom, paint);
                }
                if (line.isHorizontalHighlightIndicatorEnabled()) {
                    canvas.drawLine(content.left, y, content.right, y, paint);
                }
            } else if (set instanceof BarDataSet && mData.getBarData() != null) {
                BarDataSet bar = (BarDataSet) set;
                float half = mData.getBarData().getBarWidth() / 2f;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(bar.getHighLightColor());
                paint.setAlpha(bar.getHighLightAlpha());
                canvas.drawRect(toPixelX(e.getX() - half), y, toPixelX(e.getX() + half),
                        toPixelY(Math.max(0f, axisFor(bar.getAxisDependency()).mAxisMinimum), bar.getAxisDependency()), paint);
                paint.setAlpha(255);
            }
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled() || mLegend.getForm() == Legend.LegendForm.NONE) {
            return;
        }
        // This stub makes one legend entry per data set, coloured by set.getColor(), and lays all
        // entries out in a single row. The library builds its legend entries from each set's
        // colour list.
        List<IDataSet<? extends Entry>> sets = mData.getDataSets();
        float formSize = Utils.convertDpToPixel(mLegend.getFormSize());
        float formToText = Utils.convertDpToPixel(mLegend.getFormToTextSpace());
        float entrySpace = Utils.convertDpToPixel(mLegend.getXEntrySpace());
        textPaint.setTextSize(mLegend.getTextSize());
        textPaint.setColor(mLegend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float total = 0f;
        for (IDataSet<? extends Entry> set : sets) {
            total += formSize + formToText + textPaint.measureText(set.getLabel() == null ? "" : set.getLabel()) + entrySpace;
        }
        total -= entrySpace;
        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case CENTER:
                x = (getWidth() - total) / 2f + mLegend.getXOffset();
                break;
            case RIGHT:
                x = getWidth() - total - mLegend.getXOffset();
                break;
            default:
                x = mLegend.getXOffset();
                break;
        }
        float baseline = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? mExtraTopOffset + mLegend.getYOffset() + mLegend.getTextSize()
                : getHeight() - mExtraBottomOffset - mLegend.getYOffset();
        float centerY = baseline - mLegend.getTextSize() / 3f;
        for (IDataSet<? extends Entry> set : sets) {
            paint.setColor(set.getColor());
            paint.setPathEffect(null);
            if (mLegend.getForm() == Legend.LegendForm.LINE) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(Utils.convertDpToPixel(mLegend.getFormLineWidth()));
                canvas.drawLine(x, centerY, x + formSize, centerY, paint);
            } else if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x + formSize / 2f, centerY, formSize / 2f, paint);
            } else if (mLegend.getForm() != Legend.LegendForm.EMPTY) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, paint);
            }
            x += formSize + formToText;
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, baseline, textPaint);
            x += textPaint.measureText(label) + entrySpace;
        }
    }

    /** Highlights on tap, and while dragging when that is enabled. */
    private static final class TapAndDragListener extends ChartTouchListener {
        private final CombinedChart chart;

        TapAndDragListener(CombinedChart chart) {
            super(chart);
            this.chart = chart;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mGestureDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_MOVE && chart.isHighlightPerDragEnabled()) {
                Highlight h = chart.getHighlightByTouchPoint(event.getX(), event.getY());
                if (h != null && !h.equalTo(mLastHighlighted)) {
                    mLastHighlighted = h;
                    chart.highlightValue(h, true);
                }
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (chart.isHighlightPerTapEnabled()) {
                performHighlight(chart.getHighlightByTouchPoint(e.getX(), e.getY()));
            }
            return true;
        }
    }
}
