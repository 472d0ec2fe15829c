/*
 * Supplies the text LabelsView shows for each label, reading the item according to the kind fixed
 * at construction.
 */
package com.garterel.android.ui.main;

import android.widget.TextView;
import com.donkingliang.labels.LabelsView;
import com.garterel.android.model.HouseTypeFilter;
import com.garterel.android.model.MapFilterIdName;

public final class FilterLabelProvider implements LabelsView.LabelTextProvider {
    /**
     * Set once in the constructor and used only to pick the cast in getLabelText.
     */
    public final int kind;

    @Override // com.donkingliang.labels.LabelsView.LabelTextProvider
    public final String getLabelText(TextView label, int position, Object obj) {
        // Kind 0 expects HouseTypeFilter items, and any other kind, such as 1 or -1, expects
        // MapFilterIdName, so an item of the wrong type throws ClassCastException.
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
