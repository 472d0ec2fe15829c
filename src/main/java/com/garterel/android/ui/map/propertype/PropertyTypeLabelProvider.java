package com.garterel.android.ui.map.propertype;

import com.donkingliang.labels.LabelsView;
import com.garterel.android.model.MapFilterHouseTypeFilter;

import java.util.ArrayList;
import java.util.Map;

public final class PropertyTypeLabelProvider implements LabelsView.b_2 {
    // Stores a new empty list under the key and returns it.
    public static ArrayList putNewList(Map map, Object key) {
        ArrayList list = new ArrayList<>();
        // Replaces any list already stored under the key, so earlier entries for that key are
        // dropped.
        map.put(key, list);
        return list;
    }

    @Override // com.donkingliang.labels.LabelsView.b_2
    public final String a(Object obj) {
        // Uses the item's name as its label. Items must be MapFilterHouseTypeFilter.
        return ((MapFilterHouseTypeFilter) obj).getName();
    }
}
