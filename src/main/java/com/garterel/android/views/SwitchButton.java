/*
 * Two values describe the switch. checked changes at once, and progress, the drawn thumb position,
 * catches up through a 150 ms animator. onDraw reads only progress: it blends the track colour
 * from it and places the thumb along the track. setChecked and toggle both cancel any running
 * animation first, so only one animator writes progress at a time.
 */
package com.garterel.android.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.garterel.android.R;

/**
 * On/off switch: a rounded track with a round thumb that slides to the right when checked. A tap
 * toggles it and tells the listener; setChecked changes it silently.
 */
public class SwitchButton extends View {

    /** Told when the user toggles the switch. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final int onColor;
    private final int offColor;
    private boolean checked;
    /** Thumb position, 0 = off (left) to 1 = on (right). */
    private float progress;
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onColor = ContextCompat.getColor(context, R.color.app_main_color);
        offColor = ContextCompat.getColor(context, R.color.color_cccccc);
        setClickable(true);
        setOnClickListener(v -> toggle());
    }

    public boolean isChecked() {
        return checked;
    }

    /** Sets the state without telling the listener. */
    public void setChecked(boolean checked) {
        // Without this cancel, an unfinished toggle animation would keep overwriting the progress
        // that is snapped below.
        if (animator != null) {
            animator.cancel();
        }
        this.checked = checked;
        progress = checked ? 1f : 0f;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /** Flips the state, slides the thumb and tells the listener. */
    public void toggle() {
        checked = !checked;
        if (animator != null) {
            animator.cancel();
        }
        // The animation starts from the current progress, not from 0 or 1. A second tap in
        // mid-slide therefore reverses from where the thumb is.
        animator = ValueAnimator.ofFloat(progress, checked ? 1f : 0f);
        animator.setDuration(150);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
        // The listener is called at once, before the slide ends, and isChecked already returns the
        // new state.
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The switch is 44 x 24 dp unless the parent's measure spec demands otherwise. At density
        // 3 that is 132 x 72 px.
        int width = resolveSize((int) (44 * density), widthMeasureSpec);
        int height = resolveSize((int) (24 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(blend(offColor, onColor, progress));
        canvas.drawRoundRect(track, radius, radius, paint);
        // The thumb keeps a margin of 10% of the height, so its radius is 40% of the height.
        float inset = h * 0.1f;
        float thumbRadius = radius - inset;
        // The centre moves from radius to w - radius. For w = 132 and h = 72 this gives radius 36,
        // thumb radius 28.8, and cx 36 at progress 0 and 96 at progress 1.
        float cx = radius + (w - 2 * radius) * progress;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, thumbRadius, paint);
    }

    /**
     * Interpolates each ARGB channel linearly and truncates the result. For example, a channel
     * going from 0 to 200 at t = 0.5 gives 100.
     */
    private static int blend(int from, int to, float t) {
        return Color.argb(
                (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }
}
