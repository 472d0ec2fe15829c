package com.garterel.android.ui.main;

import com.donkingliang.labels.LabelsView;
import com.garterel.android.model.HouseTypeFilter;
import com.garterel.android.model.MapFilterIdName;

/**
 * Uses the item's name as its label. Kind 0 expects HouseTypeFilter items and every other kind
 * expects MapFilterIdName. A mismatched item throws ClassCastException.
 */
public final class FilterLabelProvider implements LabelsView.b_2 {
    public final int kind;

    @Override // com.donkingliang.labels.LabelsView.b_2
    public final String a(Object obj) {
        switch (kind) {
            case 0: {
                HouseTypeFilter filter = (HouseTypeFilter) obj;
                int code = PersonalizeListingsActivity.code;
                return filter.getName();
            }
            default:
                return ((MapFilterIdName) obj).getName();
        }
    }

    public FilterLabelProvider(int kind) {
        this.kind = kind;
    }
}
