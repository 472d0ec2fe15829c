/*
 * Asks the user to rate the app with thumbs-down, thumbs-up and later choices. onCreate inflates
 * dialog_review, checks that the three views exist, attaches click listener objects to them, makes
 * the dialog non-cancelable and logs a "displayed" event. Each private handler logs its own
 * analytics value, asks the optional ActivityHolder listener to record the review count, and
 * dismisses. Thumbs-up also opens the store rating, while the other two handlers log "dismissed"
 * through the listener.
 */
package com.garterel.android.views

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garterel.android.R
import com.garterel.android.ui.account.AccountClickListener
import com.garterel.android.ui.account.MultiActionClickListener3
import com.garterel.android.ui.account.SwitchClickListener
import com.garterel.android.ui.webview.WebViewActivity.ActivityHolder
import com.garterel.android.utils.AnalyticsTracker
import androidx.viewbinding.ViewBindings

class ReviewDialog(context: Context) : Dialog(context) {
    /**
     * When this is null, the handlers still log to AnalyticsTracker and dismiss, but they skip
     * every listener call.
     */
    var listener: ActivityHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, because the window accepts feature requests only
        // before content is set.
        window?.requestFeature(Window.FEATURE_NO_TITLE)

        val view = layoutInflater.inflate(R.layout.dialog_review, null, false)
        // Each required child view is looked up in turn; the first missing one is reported by its id
        var missingId = R.id.iv_bad
        val ivBad = ViewBindings.findChildViewById(view, missingId) as ImageView?
        if (ivBad != null) {
            missingId = R.id.iv_good
            val ivGood = ViewBindings.findChildViewById(view, missingId) as ImageView?
            if (ivGood != null) {
                missingId = R.id.tv_later
                val tvLater = ViewBindings.findChildViewById(view, missingId) as TextView?
                if (tvLater != null) {
                    // The root is cast only after all three children are found, so a layout whose
                    // root is not a LinearLayout fails here with ClassCastException.
                    val root = view as LinearLayout
                    setContentView(root)

                    // 设置点击事件
                    ivBad.setOnClickListener(MultiActionClickListener3(this, 6))
                    ivGood.setOnClickListener(SwitchClickListener(this, 4))
                    tvLater.setOnClickListener(AccountClickListener(this, 4))

                    // 设置窗口属性
                    window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                    window?.setLayout(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    // 设置dialog属性，防止点击外部区域关闭弹窗
                    setCancelable(false)

                    // 记录review_prompt显示事件
                    AnalyticsTracker.setEvent("app_review_prompt", "displayed")
                    return
                }
            }
        }
        // This is reached when any lookup returns null, and missingId names the first absent view;
        // for example, R.id.tv_later if both images exist.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    private fun onBadClick() {
        AnalyticsTracker.setEvent("app_review_prompt", "thumbs_down")
        listener?.setEvent("app_review_prompt", "dismissed")
        listener?.setReviewCount()
        dismiss()
    }

    /**
     * Unlike the other two handlers, this one sends no "dismissed" event to the listener and opens
     * the store rating instead.
     */
    private fun onGoodClick() {
        AnalyticsTracker.setEvent("app_review_prompt", "thumbs_up")
        listener?.openStoreRating()
        listener?.setReviewCount()
        dismiss()
    }

    private fun onLaterClick() {
        AnalyticsTracker.setEvent("app_review_prompt", "later")
        listener?.setEvent("app_review_prompt", "dismissed")
        listener?.setReviewCount()
        dismiss()
    }
}
