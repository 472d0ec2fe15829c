package com.google.android.material.internal;

import android.view.ViewGroup;
import android.widget.ActionMenuView;

/**
 * The app's own toolbar helper (an R8 merge that landed in this package): the toolbar's menu view
 * (its first ActionMenuView child), or null when it has none.
 */
public final class x_2 {
    private x_2() {
    }

    public static ViewGroup a(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ActionMenuView
                    || toolbar.getChildAt(i) instanceof androidx.appcompat.widget.ActionMenuView) {
                return (ViewGroup) toolbar.getChildAt(i);
            }
        }
        return null;
    }
}
