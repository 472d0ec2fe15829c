package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ImageRefreshListBinding {
	public final ImageView icon;
	public final SmartRefreshLayout refreshLayout;
	public final RecyclerView recyclerView;
	/**
	 * Keeps the icon, refresh layout and list; the LinearLayout root passed in is not stored.
	 */
	public ImageRefreshListBinding(LinearLayout root, ImageView icon, SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
		this.icon = icon;
		this.refreshLayout = refreshLayout;
		this.recyclerView = recyclerView;
	}
}
