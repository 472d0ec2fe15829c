package com.garterel.android.base;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Fragment base that tracks whether the fragment is really on screen: resumed, selected in its
 * pager (user-visible hint), not hidden, and inside a parent that is itself on screen. Each change
 * is reported once through {@link #onVisibilityChanged(boolean)}, and passed on to child fragments.
 */
public abstract class BaseFragment2 extends Fragment {
    private boolean fragmentVisible;

    public boolean isFragmentVisible() {
        return fragmentVisible;
    }

    /** Called when the fragment comes on screen or leaves it. */
    public void onVisibilityChanged(boolean visible) {
        onFragmentVisibilityChanged(visible);
    }

    /** The base reaction to a visibility change; subclasses call it from their override. */
    public void onFragmentVisibilityChanged(boolean visible) {
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    /** Recomputes visibility; on a change, reports it and lets the child fragments recompute theirs. */
    final void updateVisibility() {
        Fragment parent = getParentFragment();
        boolean parentVisible = parent == null
                || (parent instanceof BaseFragment2 ? ((BaseFragment2) parent).isFragmentVisible() : parent.isVisible());
        boolean visible = isResumed() && getUserVisibleHint() && !isHidden() && parentVisible;
        if (visible == fragmentVisible) {
            return;
        }
        fragmentVisible = visible;
        onVisibilityChanged(visible);
        if (isAdded()) {
            List<Fragment> children = getChildFragmentManager().getFragments();
            for (Fragment child : children) {
                if (child instanceof BaseFragment2) {
                    ((BaseFragment2) child).updateVisibility();
                }
            }
        }
    }
}
