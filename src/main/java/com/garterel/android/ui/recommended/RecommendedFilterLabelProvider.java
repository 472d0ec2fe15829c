/*
 * Serves two roles: it gives LabelsView label text, where kind 0 reads an InvestmentFilter's name
 * and any other kind reads a MapFilterIdName's, and its apply method turns a Cursor into whether
 * it holds rows. A static helper passes one array element, boxed as UShort, to a Kotlin function.
 */
package com.garterel.android.ui.recommended;

import android.database.Cursor;

import android.widget.TextView;
import com.donkingliang.labels.LabelsView;
import com.garterel.android.model.InvestmentFilter;
import com.garterel.android.model.MapFilterIdName;

import j3.m_2;

import kotlin.UShort;
import kotlin.UShortArray;
import kotlin.jvm.functions.Function1;

public final class RecommendedFilterLabelProvider implements LabelsView.LabelTextProvider, m_2.a_2 {
    public final int kind;

    // Applies the function to the boxed unsigned element at the given index.
    public static Object applyToElement(short[] array, int index, Function1 function) {
        // This method does no bounds check of its own, so the caller must supply a valid index.
        return function.invoke(UShort.box_impl(UShortArray.get_Mh2AYeg(array, index)));
    }

    @Override // com.donkingliang.labels.LabelsView.LabelTextProvider
    public final String getLabelText(TextView label, int position, Object obj) {
        switch (kind) {
            case 0:
                return ((InvestmentFilter) obj).getName();
            default:
                return ((MapFilterIdName) obj).getName();
        }
    }

    @Override // j3.m_2.a_2
    public final Object apply(Object obj) {
        // True only when getCount is above zero; for example, 0 rows gives false and 3 gives true.
        // The cursor is neither moved nor closed here.
        return Boolean.valueOf(((Cursor) obj).getCount() > 0);
    }

    public RecommendedFilterLabelProvider(int kind) {
        this.kind = kind;
    }
}
