/*
 * Shows a looping horizontal progress animation in which two layered bars each sweep from 0 to
 * 1000 and restart forever. The three-argument constructor reads colors and a duration from XML,
 * replaces the progress drawable with the platform horizontal one recolored layer by layer, and
 * then calls its own setIndeterminate. That override builds and starts the AnimatorSet, and while
 * a set is running, further calls leave it untouched.
 */
package com.garterel.android.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ProgressBar;

import com.garterel.android.R;

public class MaterialProgressBar extends ProgressBar {
    /**
     * Sweep time in milliseconds for each loop, taken from the duration attribute or the platform
     * medium animation time.
     */
    public final int duration;
    public AnimatorSet animatorSet = null;

    public MaterialProgressBar(Context context) {
        this(context, null);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Colors default to 0, fully transparent, when the attributes are absent.
        int backgroundColor = 0;
        int progressColor = 0;

        TypedArray a = context.obtainStyledAttributes(attrs,  R.styleable.MaterialProgressBar, defStyle, 0);

        try {
            backgroundColor = a.getColor(R.styleable.MaterialProgressBar_backgroundColour, backgroundColor);
            progressColor = a.getColor(R.styleable.MaterialProgressBar_progressColour, progressColor);

            int defaultDurationValue = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
            duration = a.getInteger(R.styleable.MaterialProgressBar_duration, defaultDurationValue);
        }
        finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            a.recycle();
        }

        setProgressDrawable(context.getResources().getDrawable(android.R.drawable.progress_horizontal));

        LayerDrawable progressDrawable = (LayerDrawable) getProgressDrawable();

        if(progressDrawable != null) {

            // mutate gives this bar its own drawable state, so recoloring layers does not change
            // other bars using the same platform drawable.
            progressDrawable.mutate();

            //  Background
            ShapeDrawable backgroundShape = new ShapeDrawable();
            backgroundShape.getPaint().setColor(backgroundColor);
            progressDrawable.setDrawableByLayerId(android.R.id.background, backgroundShape);

            //  Progress
            ShapeDrawable progressShape = new ShapeDrawable();
            progressShape.getPaint().setColor(backgroundColor);
            // A ClipDrawable reveals a share of its shape from the start edge in proportion to its
            // level, which ProgressBar sets from progress over max.
            ClipDrawable progressClip = new ClipDrawable(progressShape, Gravity.START, ClipDrawable.HORIZONTAL);
            progressDrawable.setDrawableByLayerId(android.R.id.progress, progressClip);

            //  Secondary Progress
            ShapeDrawable secondaryProgressShape = new ShapeDrawable();
            secondaryProgressShape.getPaint().setColor(progressColor);
            ClipDrawable secondaryProgressClip = new ClipDrawable(secondaryProgressShape, Gravity.START, ClipDrawable.HORIZONTAL);
            progressDrawable.setDrawableByLayerId(android.R.id.secondaryProgress, secondaryProgressClip);
        }

        // 1000 matches the animators' end value, so a full sweep fills the bar completely.
        setMax(1000);
        // Turning off the platform indeterminate mode first keeps the determinate layers in use;
        // the override below then starts the animation.
        super.setIndeterminate(false);
        setIndeterminate(true);
    }

    @Override
    public synchronized void setIndeterminate(boolean isIndeterminate) {
        // The argument is not read. If a set has already started this returns; otherwise a new
        // looping set is built and started.
        if((animatorSet != null) && animatorSet.isStarted()) {
            return;
        }
        //Secondary progress and progress loop together
        AnimatorSet animatorSet = new AnimatorSet();
        Interpolator interpolator = new DecelerateInterpolator();
        // Secondary progress decelerates while progress accelerates over the same duration, so the
        // secondary bar runs ahead and the main bar catches up at the end of each loop.
        ObjectAnimator secondaryProgress = ObjectAnimator.ofInt(this, "secondaryProgress", new int[] { 0, 1000 });
        secondaryProgress.setInterpolator(interpolator);
        secondaryProgress.setDuration(duration);
        secondaryProgress.setRepeatMode(ValueAnimator.RESTART);
        secondaryProgress.setRepeatCount(ValueAnimator.INFINITE);

        interpolator = new AccelerateInterpolator();
        ObjectAnimator progress = ObjectAnimator.ofInt(this, "progress", new int[] { 0, 1000 });
        progress.setInterpolator(interpolator);
        progress.setDuration(duration);
        progress.setRepeatMode(ValueAnimator.RESTART);
        progress.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet.playTogether(secondaryProgress, progress);
        // The set-level duration applies the same time to both children.
        animatorSet.setDuration(duration);
        this.animatorSet = animatorSet;
        animatorSet.setTarget(this);
        this.animatorSet.start();
    }
}
