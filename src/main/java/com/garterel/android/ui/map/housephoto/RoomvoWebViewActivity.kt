/*
 * Hosts a web page built around the photo from the photo_url extra, which is passed to it as a
 * query parameter. getLayout binds the views by hand, and initView reads binding, so getLayout
 * must have run first. The page can close the activity through a JavaScript bridge. After each
 * page load a message listener is injected that forwards a close action to the bridge, and the
 * bridge finishes the activity on the UI thread. The WebView is destroyed together with the
 * activity.
 */
package com.garterel.android.ui.map.housephoto

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import app.binding.WebViewBinding
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.utils.AnalyticsTracker
import androidx.viewbinding.ViewBindings

class RoomvoWebViewActivity : BaseActivity() {

    /**
     * Assigned in getLayout; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: WebViewBinding

    override fun getLayout(): Any {
        val rootView = layoutInflater.inflate(R.layout.activity_roomvo_webview, null, false)
        // missingId is updated before each lookup so that the exception below names the first view
        // that was not found.
        var missingId = R.id.closeButton
        val closeButton = ViewBindings.findChildViewById(rootView, missingId) as ImageButton?
        if (closeButton != null) {
            missingId = R.id.loadingSpinner
            val loadingSpinner = ViewBindings.findChildViewById(rootView, missingId) as ProgressBar?
            if (loadingSpinner != null) {
                missingId = R.id.webView
                val webView = ViewBindings.findChildViewById(rootView, missingId) as WebView?
                if (webView != null) {
                    val root = rootView as FrameLayout
                    binding = WebViewBinding(root, closeButton, loadingSpinner, webView)
                    return root
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        // Without a photo URL there is nothing to show, so the screen closes immediately.
        val photoUrl = intent.getStringExtra("photo_url") ?: run {
            finish()
            return
        }
        val webSettings = binding.webView.settings
        webSettings.apply {
            // Scripts and DOM storage serve the page and the injected listener; overview mode with
            // a wide viewport fits the page to the screen width.
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        // JavascriptInterface methods are called on a WebView background thread, so finish is
        // posted to the UI thread.
        binding.webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun onRoomvoClose() {
                runOnUiThread {
                    finish()
                }
            }
        }, "RoomvoBridge")
        binding.webView.webViewClient = object : WebViewClient() {
            // Runs on every finished page load, hiding the spinner and adding the close listener
            // to that page.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progress.visibility = View.GONE
                // Only messages whose origin contains the service's domain and whose action is the
                // close action reach the bridge.
                view?.evaluateJavascript("""
                    window.addEventListener('message', function(event) {
                        if (event.origin.includes('roomvo.com')) {
                            if (event.data && event.data.action === 'roomvoCloseVisualizer') {
                                RoomvoBridge.onRoomvoClose();
                            }
                        }
                    });
                """.trimIndent(), null)
            }
        }

        // 返回按钮关闭
        with(binding) {
            backButton.setOnClickListener {
                    finish()
                }
        }
        // Roomvo 固定地址格式
        val roomvoUrl = Uri.Builder()
            .scheme("https")
            .authority("www.roomvo.com")
            .path("/my/listinghub/")
            .appendQueryParameter("iframe_id", "ffPopup")
            .appendQueryParameter("domain", "listinghub.example")
            .appendQueryParameter("is_in_top_window", "0")
            .appendQueryParameter("use_history_padding", "0")
            .appendQueryParameter("product_type", "5")
            .appendQueryParameter("room_image_url", photoUrl)
            .build()
            .toString()

        // Uri.Builder query-encodes the photo URL, so its own slashes, ampersands and question
        // marks do not break the address.
        binding.webView.loadUrl(roomvoUrl)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Logs the close before the default back handling finishes the activity.
        AnalyticsTracker.logEvent2("detail_photoswiper_redesign_close")
        super.onBackPressed()
    }

    override fun initData() {
        // No extra initialization needed
    }

    override fun onDestroy() {
        // Frees the WebView's internal resources; the WebView cannot be used after this call.
        binding.webView.destroy()
        super.onDestroy()
    }
}
