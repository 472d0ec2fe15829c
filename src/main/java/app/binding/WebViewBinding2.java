package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.garterel.android.R;

/**
 * Binding of the native web page screen (activity_web_view): a title bar with back, title, open,
 * search, share and more buttons above the container the WebView is added to.
 */
public final class WebViewBinding2 {
	public final LinearLayout root;
	public final ImageView ivClose;
	public final TextView titleView;
	public final ImageView ivOpen;
	public final ImageView ivSearch;
	public final ImageView ivShare;
	public final ImageView moreButton;
	public final FrameLayout webviewContainer;

	public WebViewBinding2(LinearLayout root, ImageView ivClose, TextView titleView, ImageView ivOpen, ImageView ivSearch,
			ImageView ivShare, ImageView moreButton, FrameLayout webviewContainer) {
		this.root = root;
		this.ivClose = ivClose;
		this.titleView = titleView;
		this.ivOpen = ivOpen;
		this.ivSearch = ivSearch;
		this.ivShare = ivShare;
		this.moreButton = moreButton;
		this.webviewContainer = webviewContainer;
	}

	public static WebViewBinding2 inflate(LayoutInflater inflater) {
		return bind(inflater.inflate(R.layout.activity_web_view, null, false));
	}

	/** Looks up each view by id; the first one missing is named in the exception. */
	public static WebViewBinding2 bind(View rootView) {
		int[] ids = {R.id.iv_close, R.id.tv_title, R.id.iv_open, R.id.iv_search, R.id.iv_share, R.id.iv_menu,
				R.id.webview_container};
		View[] views = new View[ids.length];
		for (int i = 0; i < ids.length; i++) {
			views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
			if (views[i] == null) {
				throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
			}
		}
		return new WebViewBinding2((LinearLayout) rootView, (ImageView) views[0], (TextView) views[1], (ImageView) views[2],
				(ImageView) views[3], (ImageView) views[4], (ImageView) views[5], (FrameLayout) views[6]);
	}
}
