// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.github.CymChad:BaseRecyclerViewAdapterHelper): keeps the load-more footer's state and asks the listener for the next page when the list nears its end; the library is not served here.
package com.chad.library.adapter.base.module;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class BaseLoadMoreModule {
    private final BaseQuickAdapter<?, ?> baseQuickAdapter;
    private OnLoadMoreListener loadMoreListener;
    private boolean nextLoadEnable = true;
    private LoadMoreStatus loadMoreStatus = LoadMoreStatus.Complete;
    private BaseLoadMoreView loadMoreView = new SimpleLoadMoreView();
    private boolean isEnableLoadMore = false;
    private boolean isAutoLoadMore = true;
    private boolean isEnableLoadMoreIfNotFullPage = true;
    private int preLoadNumber = 1;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        this.baseQuickAdapter = baseQuickAdapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        setEnableLoadMore(true);
    }

    public LoadMoreStatus getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void setLoadMoreStatus(LoadMoreStatus loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public BaseLoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    public void setLoadMoreView(BaseLoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public boolean isEnableLoadMore() {
        return isEnableLoadMore;
    }

    public void setEnableLoadMore(boolean value) {
        boolean oldHas = hasLoadMoreView();
        isEnableLoadMore = value;
        boolean newHas = hasLoadMoreView();
        if (oldHas && !newHas) {
            baseQuickAdapter.notifyItemRemoved(getLoadMoreViewPosition());
        } else if (!oldHas && newHas) {
            loadMoreStatus = LoadMoreStatus.Complete;
            baseQuickAdapter.notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    public boolean isAutoLoadMore() {
        return isAutoLoadMore;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        isAutoLoadMore = autoLoadMore;
    }

    public int getPreLoadNumber() {
        return preLoadNumber;
    }

    public void setPreLoadNumber(int preLoadNumber) {
        if (preLoadNumber > 1) {
            this.preLoadNumber = preLoadNumber;
        }
    }

    /** True when the footer row is part of the list. */
    public boolean hasLoadMoreView() {
        if (loadMoreListener == null || !isEnableLoadMore) {
            return false;
        }
        return !baseQuickAdapter.getData().isEmpty();
    }

    public int getLoadMoreViewPosition() {
        if (baseQuickAdapter.hasEmptyView()) {
            return -1;
        }
        return baseQuickAdapter.getHeaderLayoutCount() + baseQuickAdapter.getData().size()
                + baseQuickAdapter.getFooterLayoutCount();
    }

    /**
     * Takes no argument in this stub and always keeps the footer showing the end state. The
     * library's loadMoreEnd(gone) can also remove the footer from the list when gone is true.
     */
    public void loadMoreEnd() {
        if (!hasLoadMoreView()) {
            return;
        }
        loadMoreStatus = LoadMoreStatus.End;
        baseQuickAdapter.notifyItemChanged(getLoadMoreViewPosition());
    }

    public void loadMoreToLoading() {
        if (loadMoreStatus == LoadMoreStatus.Loading) {
            return;
        }
        loadMoreStatus = LoadMoreStatus.Loading;
        baseQuickAdapter.notifyItemChanged(getLoadMoreViewPosition());
        invokeLoadMoreListener();
    }

    /** When loading more is allowed on a short list only, turns it off if the rows do not fill the screen. */
    public void checkDisableLoadMoreIfNotFullPage() {
        if (isEnableLoadMoreIfNotFullPage) {
            return;
        }
        nextLoadEnable = false;
        final RecyclerView recyclerView = baseQuickAdapter.getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        recyclerView.postDelayed(() -> {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager linear = (LinearLayoutManager) manager;
                if (linear.findLastCompletelyVisibleItemPosition() + 1 != baseQuickAdapter.getItemCount()) {
                    nextLoadEnable = true;
                }
            } else {
                nextLoadEnable = true;
            }
        }, 50);
    }

    /** Back to the start state, when the adapter gets a new list. */
    public void reset() {
        if (loadMoreListener != null) {
            nextLoadEnable = true;
            loadMoreStatus = LoadMoreStatus.Complete;
        }
    }

    /** Called as rows are bound; starts loading when the row is within preLoadNumber of the end. */
    public void autoLoadMore(int position) {
        if (!isAutoLoadMore || !hasLoadMoreView()) {
            return;
        }
        if (position < baseQuickAdapter.getItemCount() - preLoadNumber) {
            return;
        }
        if (loadMoreStatus != LoadMoreStatus.Complete || !nextLoadEnable) {
            return;
        }
        loadMoreStatus = LoadMoreStatus.Loading;
        invokeLoadMoreListener();
    }

    private void invokeLoadMoreListener() {
        RecyclerView recyclerView = baseQuickAdapter.getRecyclerView();
        Runnable call = () -> {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        };
        if (recyclerView != null) {
            recyclerView.post(call);
        } else {
            call.run();
        }
    }

    /** Taps on the footer retry after a failure, or load when automatic loading is off. */
    public void setupViewHolder(final BaseViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(v -> {
            if (loadMoreStatus == LoadMoreStatus.Fail
                    || (loadMoreStatus == LoadMoreStatus.Complete && !isAutoLoadMore)) {
                loadMoreToLoading();
            }
        });
    }
}
