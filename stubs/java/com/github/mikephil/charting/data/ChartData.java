// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.x): the data sets a chart shows and their value range; the library is not served here.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected final List<T> mDataSets = new ArrayList<>();
    protected float mXMin;
    protected float mXMax;
    protected float mLeftYMin;
    protected float mLeftYMax;
    protected float mRightYMin;
    protected float mRightYMax;

    public ChartData() {
        calcMinMax();
    }

    public void addDataSet(T d) {
        if (d == null) {
            return;
        }
        mDataSets.add(d);
        calcMinMax();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public T getDataSetByIndex(int index) {
        if (index < 0 || index >= mDataSets.size()) {
            return null;
        }
        return mDataSets.get(index);
    }

    /** Recomputes the value range after the sets changed. */
    public void notifyDataChanged() {
        calcMinMax();
    }

    protected void calcMinMax() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mLeftYMin = Float.MAX_VALUE;
        mLeftYMax = -Float.MAX_VALUE;
        mRightYMin = Float.MAX_VALUE;
        mRightYMax = -Float.MAX_VALUE;
        for (T set : getSetsForRange()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            mXMin = Math.min(mXMin, set.getXMin());
            mXMax = Math.max(mXMax, set.getXMax());
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                mLeftYMin = Math.min(mLeftYMin, set.getYMin());
                mLeftYMax = Math.max(mLeftYMax, set.getYMax());
            } else {
                mRightYMin = Math.min(mRightYMin, set.getYMin());
                mRightYMax = Math.max(mRightYMax, set.getYMax());
            }
        }
    }

    protected List<T> getSetsForRange() {
        return mDataSets;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    /**
     * When no non-empty set uses the asked axis, this stub gives 0, unlike MPAndroidChart, which
     * returns the other axis's minimum.
     */
    public float getYMin(YAxis.AxisDependency axis) {
        float value = axis == YAxis.AxisDependency.LEFT ? mLeftYMin : mRightYMin;
        return value == Float.MAX_VALUE ? 0f : value;
    }

    /**
     * With no non-empty set on the asked axis, this gives 0, where MPAndroidChart returns the
     * other axis's maximum.
     */
    public float getYMax(YAxis.AxisDependency axis) {
        float value = axis == YAxis.AxisDependency.LEFT ? mLeftYMax : mRightYMax;
        return value == -Float.MAX_VALUE ? 0f : value;
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : getDataSets()) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** The entry a highlight points at: the one at the highlight's x in the set it names. */
    public Entry getEntryForHighlight(Highlight highlight) {
        T set = getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return null;
        }
        Entry e = set.getEntryForXValue(highlight.getX());
        // This stub drops the closest entry unless its x matches exactly; the library's ChartData
        // returns that closest entry without this check.
        if (e == null || e.getX() != highlight.getX()) {
            return null;
        }
        return e;
    }
}
