/*
 * Holds a pull-to-refresh container and the list inside it, both supplied by the caller. The
 * constructor copies references and looks nothing up.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshGridBinding {
	public final SmartRefreshLayout refreshLayout;
	public final RecyclerView recyclerView;
	public RefreshGridBinding(LinearLayout root, SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
		this.refreshLayout = refreshLayout;
		this.recyclerView = recyclerView;
	}
}
