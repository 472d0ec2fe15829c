// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.github.CymChad:BaseRecyclerViewAdapterHelper): the default load-more footer, built in code because the stand-in has no resources; the library is not served here.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Builds the footer in code, four full-size labels stacked in a 40 dp FrameLayout under ids
 * generated once, where the library inflates its own layout resource; BaseLoadMoreView.convert
 * leaves only the label for the current status visible.
 */
public class SimpleLoadMoreView extends BaseLoadMoreView {
    private static final int LOADING_ID = View.generateViewId();
    private static final int COMPLETE_ID = View.generateViewId();
    private static final int FAIL_ID = View.generateViewId();
    private static final int END_ID = View.generateViewId();

    @Override
    public View getRootView(ViewGroup parent) {
        Context context = parent.getContext();
        FrameLayout root = new FrameLayout(context);
        int height = (int) (40 * context.getResources().getDisplayMetrics().density);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        root.addView(label(context, LOADING_ID, "Loading..."));
        root.addView(label(context, COMPLETE_ID, "Tap to load more"));
        root.addView(label(context, FAIL_ID, "Load failed, tap to retry"));
        root.addView(label(context, END_ID, "No more data"));
        return root;
    }

    private static TextView label(Context context, int id, String text) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(LOADING_ID);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(COMPLETE_ID);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(END_ID);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(FAIL_ID);
    }
}
