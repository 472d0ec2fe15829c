package com.garterel.android.base;

import android.content.ContextWrapper;
import android.content.res.Resources;

import androidx.fragment.app.FragmentActivity;

import me.jessyan.autosize.AutoSizeCompat;

public final class AutoSizeContextWrapper extends ContextWrapper {
    public final Resources resources;

    public AutoSizeContextWrapper(FragmentActivity activity) {
        super(activity);
        Resources resources = super.getResources();
        this.resources = new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
    }

    @Override
    public Resources getResources() {
        // Density is adjusted on the copy made at construction on every call, before returning
        // that copy.
        AutoSizeCompat.autoConvertDensityOfGlobal(this.resources);
        return this.resources;
    }
}
