package com.garterel.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the main tabs. The view is built once per instance by {@link #createView}; the first time
 * the tab is shown {@link #lazyLoad()} runs, later showings run {@link #refreshLoad()}. The status
 * bar is set up by {@link #initImmersionBar()} each time the tab is shown.
 */
public abstract class BaseFragment extends BaseFragment2 {
    public View rootView;
    public boolean viewCreated;
    public boolean lazyLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = createView(inflater, container, savedInstanceState);
            viewCreated = true;
            initView(rootView);
            initListener();
        } else if (rootView.getParent() instanceof ViewGroup) {
            // A recreated view hierarchy reuses the view, which must first leave its old parent.
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!viewCreated) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /** The tab is shown: loads it the first time, refreshes it afterwards. */
    public void onVisible() {
        if (!viewCreated || !isResumed()) {
            return;
        }
        initImmersionBar();
        if (!lazyLoaded) {
            lazyLoaded = true;
            lazyLoad();
        } else {
            refreshLoad();
        }
    }

    public void onInvisible() {
    }

    public void refreshLoad() {
    }

    /** Name of the page, used for analytics. */
    public abstract String tag();

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initImmersionBar();

    public abstract void initView(View view);

    public abstract void initListener();

    public abstract void lazyLoad();
}
