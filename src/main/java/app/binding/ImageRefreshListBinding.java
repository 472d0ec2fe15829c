/*
 * Inflates the watched listings screen and wraps its close icon, refresh layout and list. Nested
 * null checks run the lookups in order. id is reassigned before each one, so when any check fails
 * the single throw at the end names that view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ImageRefreshListBinding {
	public final LinearLayout root;
	public final ImageView icon;
	public final SmartRefreshLayout refreshLayout;
	public final RecyclerView recyclerView;
	/**
	 * Keeps the root, icon, refresh layout and list.
	 */
	public ImageRefreshListBinding(LinearLayout root, ImageView icon, SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
		this.root = root;
		this.icon = icon;
		this.refreshLayout = refreshLayout;
		this.recyclerView = recyclerView;
	}

	/** Inflates R.layout.activity_watched_properties, the watched-area listings screen. */
	public static ImageRefreshListBinding inflate(LayoutInflater inflater) {
		View root = inflater.inflate(com.garterel.android.R.layout.activity_watched_properties, null, false);
		// Example: if icon and refreshLayout are found but rv is missing, id stays at R.id.rv.
		// Control falls out of all three ifs, and the message names rv.
		int id = com.garterel.android.R.id.iv_close;
		ImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
		if (icon != null) {
			id = com.garterel.android.R.id.refreshLayout;
			SmartRefreshLayout refreshLayout = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
			if (refreshLayout != null) {
				id = com.garterel.android.R.id.rv;
				RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
				if (recyclerView != null) {
					// The root is cast to LinearLayout, so the layout's top element must be one.
					return new ImageRefreshListBinding((LinearLayout) root, icon, refreshLayout, recyclerView);
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
	}
}
