/*
 * Handles clicks for two kinds of views with one listener: kind 0 is a home banner page, and any
 * other kind is a button in the VowTosDialog. For a banner, it logs an analytics event, then
 * passes the banner's action value and URL params to Router with the owning adapter's activity.
 * For a dialog button, it dispatches on the button's action string to dismiss the dialog and then
 * open a web page, an external URL or chat. The model and owner are typed Any and cast per kind,
 * so a mismatched pair throws ClassCastException.
 */
package com.garterel.android.ui.home

import android.content.Intent
import android.view.View
import com.garterel.android.model.NativeRouter
import com.garterel.android.model.VowTosButtonModel
import com.garterel.android.model.isBlogItem
import com.garterel.android.ui.tos.VowTosDialog
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.ui.webview.WebViewLauncher
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.ChatLauncher
import app.binding.Router

class ActionClickListener(
    private val model: Any,
    private val owner: Any,
    private val value: String,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val banner = model as NativeRouter
                // A blog item logs home_blog_carousel_click labelled with its text, and any other
                // banner logs home_notification_click labelled with its ga_event.
                val id = if (banner.isBlogItem()) "home_blog_carousel_click" else "home_notification_click"
                val label = if (banner.isBlogItem()) banner.text else banner.ga_event
                AnalyticsTracker.logEvent(id, label)
                Router.navigate((owner as HomeBannerAdapter).activity, value, banner.url.params)
            }
            else -> onVowDialogButtonClick(model as VowTosButtonModel, owner as VowTosDialog, value)
        }
    }

    private fun onVowDialogButtonClick(button: VowTosButtonModel, dialog: VowTosDialog, url: String) {
        // An action string that matches no branch does nothing and leaves the dialog open.
        // inside_browser and inside_webview start the same WebViewActivity and differ only in the
        // web_view_tool extra, true versus false.
        when (button.action) {
            "inside_browser" -> {
                dialog.dismiss()
                dialog.context.startActivity(Intent(dialog.context, WebViewActivity::class.java).apply {
                    putExtra("web_view_url", url)
                    putExtra("web_view_tool", true)
                })
            }
            "outside_browser" -> {
                dialog.dismiss()
                WebViewLauncher.openUrl(dialog.context, url)
            }
            "inside_webview" -> {
                dialog.dismiss()
                dialog.context.startActivity(Intent(dialog.context, WebViewActivity::class.java).apply {
                    putExtra("web_view_url", url)
                    putExtra("web_view_tool", false)
                })
            }
            "close_popup" -> dialog.dismiss()
            "live_chat" -> {
                dialog.dismiss()
                ChatLauncher.openChat(dialog.context)
            }
        }
    }
}
