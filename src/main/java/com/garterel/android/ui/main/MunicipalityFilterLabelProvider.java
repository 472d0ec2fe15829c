/*
 * Gives LabelsView the label text for a MunicipalityItemFilter item by returning its name.
 */
package com.garterel.android.ui.main;

import android.widget.TextView;
import com.donkingliang.labels.LabelsView;
import com.garterel.android.model.MunicipalityItemFilter;

public final class MunicipalityFilterLabelProvider implements LabelsView.LabelTextProvider {
    @Override // com.donkingliang.labels.LabelsView.LabelTextProvider
    public final String getLabelText(TextView label, int position, Object obj) {
        // An item of any other type fails this cast with ClassCastException.
        return ((MunicipalityItemFilter) obj).getName();
    }
}
