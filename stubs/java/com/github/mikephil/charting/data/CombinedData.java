// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.x): line and bar data shown together; the library is not served here.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    /** The sub-data in the order a highlight's data index counts them: line, then bar. */
    public List<ChartData<? extends IDataSet<? extends Entry>>> getAllData() {
        List<ChartData<? extends IDataSet<? extends Entry>>> all = new ArrayList<>();
        if (mLineData != null) {
            all.add(mLineData);
        }
        if (mBarData != null) {
            all.add(mBarData);
        }
        return all;
    }

    /** The sub-data at a highlight's data index; the index must not be negative. */
    public ChartData<? extends IDataSet<? extends Entry>> getDataByIndex(int index) {
        return getAllData().get(index);
    }

    @Override
    public void notifyDataChanged() {
        if (mLineData != null) {
            mLineData.notifyDataChanged();
        }
        if (mBarData != null) {
            mBarData.notifyDataChanged();
        }
        calcMinMax();
    }

    @Override
    protected List<IDataSet<? extends Entry>> getSetsForRange() {
        List<IDataSet<? extends Entry>> sets = new ArrayList<>();
        for (ChartData<? extends IDataSet<? extends Entry>> data : getAllData()) {
            sets.addAll(data.getDataSets());
        }
        return sets;
    }

    @Override
    public List<IDataSet<? extends Entry>> getDataSets() {
        return getSetsForRange();
    }

    public IDataSet getDataSetByHighlight(Highlight highlight) {
        if (highlight.getDataIndex() >= getAllData().size()) {
            return null;
        }
        ChartData<? extends IDataSet<? extends Entry>> data = getDataByIndex(highlight.getDataIndex());
        return data.getDataSetByIndex(highlight.getDataSetIndex());
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.getDataIndex() >= getAllData().size()) {
            return null;
        }
        ChartData<? extends IDataSet<? extends Entry>> data = getDataByIndex(highlight.getDataIndex());
        // MPAndroidChart also needs the entry's y to equal the highlight's y, unless that y is
        // NaN; this stub matches on x alone.
        return data.getEntryForHighlight(highlight);
    }
}
