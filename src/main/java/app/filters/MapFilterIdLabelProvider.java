package app.filters;

import com.donkingliang.labels.LabelsView;
import com.garterel.android.model.MapFilterIdName;

/**
 * Label text is the item's name. Items must be MapFilterIdName, or the cast fails.
 */
public final class MapFilterIdLabelProvider implements LabelsView.b_2 {
    @Override // com.donkingliang.labels.LabelsView.b_2
    public final String a(Object obj) {
        return ((MapFilterIdName) obj).getName();
    }
}
