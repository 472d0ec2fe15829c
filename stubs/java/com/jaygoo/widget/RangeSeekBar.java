// Stand-in for RangeSeekBar (com.github.Jay-Goo:RangeSeekBar): a two-thumb bar over [min, max].
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private float minValue = 0f;
    private float maxValue = 100f;
    private float leftValue = 0f;
    private float rightValue = 100f;
    private OnRangeChangedListener listener;
    private boolean draggingLeft;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        // Colours and the 12dp thumb radius are fixed here; of the rsb_ attributes the real bar
        // reads, only rsb_min and rsb_max are taken below.
        trackPaint.setColor(0xFFD7D7D7);
        trackPaint.setStrokeWidth(thumbRadius / 3);
        rangePaint.setColor(0xFF2F6BFF);
        rangePaint.setStrokeWidth(thumbRadius / 3);
        thumbPaint.setColor(0xFFFFFFFF);
        if (attrs != null) {
            // app:rsb_min / app:rsb_max, as the real bar reads them.
            String ns = "http://schemas.android.com/apk/res-auto";
            minValue = attrs.getAttributeFloatValue(ns, "rsb_min", minValue);
            maxValue = attrs.getAttributeFloatValue(ns, "rsb_max", maxValue);
            leftValue = minValue;
            rightValue = maxValue;
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Sets the bounds and moves both thumbs to them. */
    public void setRange(float min, float max) {
        if (max < min) {
            throw new IllegalArgumentException("max must not be less than min: " + min + " > " + max);
        }
        minValue = min;
        maxValue = max;
        update(min, max, false);
    }

    public void setProgress(float leftValue, float rightValue) {
        update(leftValue, rightValue, false);
    }

    private void update(float left, float right, boolean fromUser) {
        left = clamp(left);
        right = clamp(right);
        if (left > right) {
            float t = left;
            left = right;
            right = t;
        }
        leftValue = left;
        rightValue = right;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, fromUser);
        }
    }

    private float clamp(float v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float valueToX(float v) {
        float span = maxValue - minValue;
        return trackStart() + (span == 0 ? 0 : (v - minValue) / span) * trackWidth();
    }

    private float xToValue(float x) {
        float fraction = Math.max(0f, Math.min(1f, (x - trackStart()) / trackWidth()));
        return minValue + fraction * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float lx = valueToX(leftValue);
        float rx = valueToX(rightValue);
        canvas.drawLine(trackStart(), cy, trackStart() + trackWidth(), cy, trackPaint);
        canvas.drawLine(lx, cy, rx, cy, rangePaint);
        canvas.drawCircle(lx, cy, thumbRadius, rangePaint);
        canvas.drawCircle(lx, cy, thumbRadius * 0.7f, thumbPaint);
        canvas.drawCircle(rx, cy, thumbRadius, rangePaint);
        canvas.drawCircle(rx, cy, thumbRadius * 0.7f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float dl = Math.abs(x - valueToX(leftValue));
                float dr = Math.abs(x - valueToX(rightValue));
                draggingLeft = dl < dr || (dl == dr && x < valueToX(leftValue));
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, draggingLeft);
                moveThumb(x);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            // Lifting or cancelling the touch tells the listener nothing, as this stub's listener
            // has no onStopTrackingTouch; the real bar calls it here.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float v = xToValue(x);
        if (draggingLeft) {
            update(Math.min(v, rightValue), rightValue, true);
        } else {
            update(leftValue, Math.max(v, leftValue), true);
        }
    }
}
