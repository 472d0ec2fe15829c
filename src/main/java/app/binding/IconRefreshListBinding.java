/*
 * Keeps an icon, a pull-to-refresh container, its list and a label built elsewhere. The
 * constructor copies references only and performs no lookups.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class IconRefreshListBinding {
	public final ImageView icon;
	public final SmartRefreshLayout refreshLayout;
	public final RecyclerView recyclerView;
	public final TextView text;
	public IconRefreshListBinding(LinearLayout root, ImageView icon, SmartRefreshLayout refreshLayout, RecyclerView recyclerView, TextView hint) {
		this.icon = icon;
		this.refreshLayout = refreshLayout;
		this.recyclerView = recyclerView;
		// The field named text receives the argument passed as hint.
		this.text = hint;
	}
}
