/*
 * Builds the dialog by hand. onCreate inflates dialog_tos, wraps its views in TwoTextBinding,
 * makes the window full-width and transparent, and fills title and body from the cached init_app
 * terms of source. Agree goes to AgreeClickListener, which receives the binding and the dialog;
 * Reject goes to ViewActionClickListener. onStop cancels scope, ending any pending request.
 */
package com.garterel.android.ui.tos

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBindings
import app.binding.TwoTextBinding
import com.garterel.android.HSApp
import com.garterel.android.R
import com.garterel.android.ui.account.ViewActionClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * "Agreement required": shows the terms of one data source (the init_app tos text of [source]); Agree records the
 * acceptance on the server (api/auth/user/tos, with a reCAPTCHA token) and then tells [callback], Reject closes.
 */
class TosDialog(
    val viewModelStoreOwner: ViewModelStoreOwner,
    val lifecycleOwner: LifecycleOwner,
    context: Context,
    val source: String,
    val callback: SuccessCallback,
) : Dialog(context) {

    /** Called once the server has recorded the acceptance. */
    interface SuccessCallback {
        fun onSuccess()
    }

    /** Runs the agreement request; cancelled when the dialog stops. */
    var scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestFeature has to run before setContentView, or Android throws.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        val root = layoutInflater.inflate(R.layout.dialog_tos, null, false) as LinearLayout
        // Views are passed in this order. The listeners below use firstText as Agree and
        // secondText as Reject.
        val binding = TwoTextBinding(
            root,
            ViewBindings.findChildViewById<TextView>(root, R.id.tv_accept),
            ViewBindings.findChildViewById<TextView>(root, R.id.tv_title),
            ViewBindings.findChildViewById<TextView>(root, R.id.tv_reject),
            ViewBindings.findChildViewById<TextView>(root, R.id.tv_content),
        )
        setContentView(root)
        // Window background and size are set after setContentView, so the layout's own shape shows
        // on a full-width, content-height window.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        // This is null when initApp, its tos map, this source's entry or its term_text is missing.
        // Title and body then keep the layout's text.
        val terms = HSApp.initApp?.tos?.get(source)?.term_text
        if (terms != null) {
            ViewBindings.findChildViewById<TextView>(root, R.id.tv_title)?.text = Html.fromHtml(terms.header)
            ViewBindings.findChildViewById<TextView>(root, R.id.tv_content)?.text = Html.fromHtml(terms.body)
        }
        binding.firstText.setOnClickListener(AgreeClickListener(binding, this))
        binding.secondText.setOnClickListener(ViewActionClickListener(this, 4))
    }

    override fun onStop() {
        super.onStop()
        // A cancelled scope starts no new coroutines, so the dialog needs scope reassigned if it
        // is shown again after a stop.
        scope.cancel()
    }
}
