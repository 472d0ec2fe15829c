/*
 * Wraps a fragment activity in an AutoSizeContextWrapper, so resources fetched here come
 * density-adjusted.
 */
package com.garterel.android.base;

import androidx.fragment.app.FragmentActivity;

import android.content.ContextWrapper;

public final class ActivityContextWrapper extends ContextWrapper {
    public ActivityContextWrapper(FragmentActivity activity) {
        super(new AutoSizeContextWrapper(activity));
    }
}
