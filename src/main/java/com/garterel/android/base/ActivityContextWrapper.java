package com.garterel.android.base;

import androidx.fragment.app.FragmentActivity;

import wrapper.ContextWrapperBase;

public final class ActivityContextWrapper extends ContextWrapperBase {
    public ActivityContextWrapper(FragmentActivity activity) {
        // Routes resource lookups through the density adjustment in AutoSizeContextWrapper.
        super(new AutoSizeContextWrapper(activity));
    }
}
