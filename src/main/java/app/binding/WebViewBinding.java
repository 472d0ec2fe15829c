/*
 * Holds a back button, a progress bar and a WebView supplied by the caller. The constructor copies
 * these references and performs no lookup.
 */
package app.binding;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

public final class WebViewBinding {
	public final ImageButton backButton;
	public final ProgressBar progress;
	public final WebView webView;
	public WebViewBinding(FrameLayout root, ImageButton backButton, ProgressBar progress, WebView webView) {
		this.backButton = backButton;
		this.progress = progress;
		this.webView = webView;
	}
}
