package com.garterel.android.ui.map.precon;

import com.donkingliang.labels.LabelsView;
import com.garterel.android.model.MapFilterIdName;

public final class PreconFilterLabelProvider implements LabelsView.b_2 {
    @Override // com.donkingliang.labels.LabelsView.b_2
    public final String a(Object obj) {
        // Items must be MapFilterIdName. Any other type throws ClassCastException.
        return ((MapFilterIdName) obj).getName();
    }
}
