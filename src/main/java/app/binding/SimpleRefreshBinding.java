/*
 * Stores a caller-built SmartRefreshLayout and the RecyclerView it wraps. Construction only copies
 * the two references and performs no lookups.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SimpleRefreshBinding {
	public final SmartRefreshLayout refreshLayout;
	public final RecyclerView recyclerView;
	public SimpleRefreshBinding(LinearLayout root, SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
		this.refreshLayout = refreshLayout;
		this.recyclerView = recyclerView;
	}
}
