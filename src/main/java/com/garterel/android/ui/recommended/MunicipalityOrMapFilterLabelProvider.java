package com.garterel.android.ui.recommended;

import android.widget.TextView;
import com.donkingliang.labels.LabelsView;
import com.garterel.android.model.MapFilterIdName;
import com.garterel.android.model.MunicipalityItemFilter;

import kotlin.UInt;
import kotlin.UIntArray;
import kotlin.jvm.functions.Function1;

/**
 * Label source whose kind picks the item type: 0 for MunicipalityItemFilter, anything else for
 * MapFilterIdName. A mismatch throws ClassCastException.
 */
public final class MunicipalityOrMapFilterLabelProvider implements LabelsView.LabelTextProvider {
    public final int kind;

    // Applies the function to the boxed unsigned element at the given index.
    public static Object applyToElement(int[] array, int index, Function1 function) {
        // The int is read as unsigned before boxing, so -1 becomes 4294967295.
        return function.invoke(UInt.box_impl(UIntArray.get_pVg5ArA(array, index)));
    }

    @Override // com.donkingliang.labels.LabelsView.LabelTextProvider
    public final String getLabelText(TextView label, int position, Object obj) {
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
