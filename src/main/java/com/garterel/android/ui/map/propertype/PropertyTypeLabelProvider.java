/*
 * Supplies LabelsView text from a MapFilterHouseTypeFilter's name, and also holds a static helper
 * that puts a fresh list into a map.
 */
package com.garterel.android.ui.map.propertype;

import android.widget.TextView;
import com.donkingliang.labels.LabelsView;
import com.garterel.android.model.MapFilterHouseTypeFilter;

import java.util.ArrayList;
import java.util.Map;

public final class PropertyTypeLabelProvider implements LabelsView.LabelTextProvider {
    // Stores a new empty list under the key and returns it.
    public static ArrayList putNewList(Map map, Object key) {
        ArrayList list = new ArrayList<>();
        // An existing value under the key is replaced, not merged, and adding to the returned list
        // changes the map's entry.
        map.put(key, list);
        return list;
    }

    @Override // com.donkingliang.labels.LabelsView.LabelTextProvider
    public final String getLabelText(TextView label, int position, Object obj) {
        return ((MapFilterHouseTypeFilter) obj).getName();
    }
}
