package com.garterel.android.ui.main;

import com.donkingliang.labels.LabelsView;
import com.garterel.android.model.MunicipalityItemFilter;

public final class MunicipalityFilterLabelProvider implements LabelsView.b_2 {
    @Override // com.donkingliang.labels.LabelsView.b_2
    public final String a(Object obj) {
        return ((MunicipalityItemFilter) obj).getName();
    }
}
