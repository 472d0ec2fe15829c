/*
 * Returns a MapFilterIdName's name as the label text for LabelsView, ignoring label and position;
 * any other item type throws ClassCastException.
 */
package com.garterel.android.ui.map.precon;

import android.widget.TextView;
import com.donkingliang.labels.LabelsView;
import com.garterel.android.model.MapFilterIdName;

public final class PreconFilterLabelProvider implements LabelsView.LabelTextProvider {
    @Override // com.donkingliang.labels.LabelsView.LabelTextProvider
    public final String getLabelText(TextView label, int position, Object obj) {
        return ((MapFilterIdName) obj).getName();
    }
}
