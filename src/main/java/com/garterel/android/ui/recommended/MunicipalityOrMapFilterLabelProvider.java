/*
 * Label-text provider for LabelsView whose fixed kind picks the item type: kind 0 reads a
 * MunicipalityItemFilter's name, and every other kind reads a MapFilterIdName's.
 */
package com.garterel.android.ui.recommended;

import android.widget.TextView;
import com.donkingliang.labels.LabelsView;
import com.garterel.android.model.MapFilterIdName;
import com.garterel.android.model.MunicipalityItemFilter;


public final class MunicipalityOrMapFilterLabelProvider implements LabelsView.LabelTextProvider {
    public final int kind;

    @Override // com.donkingliang.labels.LabelsView.LabelTextProvider
    public final String getLabelText(TextView label, int position, Object obj) {
        // The item must match the kind; for example, kind 2 with a MunicipalityItemFilter throws
        // ClassCastException.
        switch (kind) {
            case 0:
                return ((MunicipalityItemFilter) obj).getName();
            default:
                return ((MapFilterIdName) obj).getName();
        }
    }

    public MunicipalityOrMapFilterLabelProvider(int kind) {
        this.kind = kind;
    }
}
