/*
 * Gives LabelsView the text of each label by reading the name of the MapFilterIdName item at that
 * position.
 */
package app.filters;

import android.widget.TextView;
import com.donkingliang.labels.LabelsView;
import com.garterel.android.model.MapFilterIdName;

public final class MapFilterNameLabelProvider implements LabelsView.LabelTextProvider {
    @Override // com.donkingliang.labels.LabelsView.LabelTextProvider
    public final String getLabelText(TextView label, int position, Object obj) {
        // Items must be MapFilterIdName or the cast throws; label and position are unused.
        return ((MapFilterIdName) obj).getName();
    }
}
