/*
 * Keeps references to a refresh layout and a RecyclerView passed in by the caller, without
 * inflating or looking up any view.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshRecyclerBinding {
	public final SmartRefreshLayout refreshLayout;
	public final RecyclerView recyclerView;
	public RefreshRecyclerBinding(LinearLayout root, SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
		this.refreshLayout = refreshLayout;
		this.recyclerView = recyclerView;
	}
}
