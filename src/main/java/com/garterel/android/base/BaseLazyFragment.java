/*
 * Base fragment that builds its view once and defers the first data load until the view exists and
 * the user visibility hint is true. Both onCreateView and setUserVisibleHint go through onVisible,
 * which calls lazyLoad at most once per instance and refreshLoad on each later visible call.
 */
package com.garterel.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garterel.android.views.LoadingDialog;

public abstract class BaseLazyFragment extends BaseFragment2 {
    public boolean lazyLoaded;
    public LoadingDialog loadingView;
    public View rootView;
    public boolean viewCreated;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.loadingView = new LoadingDialog(getActivity());
        // A kept rootView is returned as is, so createView and initView run once per instance;
        // only the loading dialog is rebuilt.
        if (this.rootView == null) {
            View createView = createView(inflater, container, savedInstanceState);
            this.rootView = createView;
            this.viewCreated = true;
            initView(createView);
            onVisible();
        }
        return this.rootView;
    }

    public final void onVisible() {
        // Checked before the first-load block, so the call that runs lazyLoad does not also run
        // refreshLoad.
        if (this.lazyLoaded) {
            refreshLoad();
        }
        if (!this.lazyLoaded && this.viewCreated && getUserVisibleHint()) {
            this.lazyLoaded = true;
            lazyLoad();
        }
    }

    public void refreshLoad() {
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView(View view);

    public abstract void lazyLoad();

    @Override // androidx.fragment.app.Fragment
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onVisible();
        }
    }
}
