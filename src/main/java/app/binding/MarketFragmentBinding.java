package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.garterel.android.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of the Market tab (fragment_market): status-bar spacer, title and share button above a
 * pull-to-refresh layout holding the container the WebView is added to.
 */
public final class MarketFragmentBinding {
	public final LinearLayout root;
	public final View vTop;
	public final TextView titleText;
	public final ImageView ivShare;
	public final SmartRefreshLayout refreshLayout;
	public final FrameLayout webviewContainer;

	public MarketFragmentBinding(LinearLayout root, View vTop, TextView titleText, ImageView ivShare,
			SmartRefreshLayout refreshLayout, FrameLayout webviewContainer) {
		this.root = root;
		this.vTop = vTop;
		this.titleText = titleText;
		this.ivShare = ivShare;
		this.refreshLayout = refreshLayout;
		this.webviewContainer = webviewContainer;
	}

	/** Looks up each view by id; the first one missing is named in the exception. */
	public static MarketFragmentBinding bind(View rootView) {
		int[] ids = {R.id.v_top, R.id.tv_title, R.id.iv_share, R.id.refresh_layout, R.id.webview_container};
		View[] views = new View[ids.length];
		for (int i = 0; i < ids.length; i++) {
			views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
			if (views[i] == null) {
				throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
			}
		}
		return new MarketFragmentBinding((LinearLayout) rootView, views[0], (TextView) views[1], (ImageView) views[2],
				(SmartRefreshLayout) views[3], (FrameLayout) views[4]);
	}
}
