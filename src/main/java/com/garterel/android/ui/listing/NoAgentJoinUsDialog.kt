/*
 * Bottom dialog that tells the user no community agent covers the municipality and offers a join
 * action, with the title chosen by listing type. When showTrustPilot is set, it borrows the
 * companion's shared WebView. It sizes the container for the screen width, points the WebView's
 * MutableContextWrapper at this dialog, moves the view into the container and installs a client
 * tied to this dialog. onDestroyView undoes those steps so the next dialog can take the WebView.
 * Window size, gravity and dim are applied in onStart, once the dialog window exists.
 */
package com.garterel.android.ui.listing

import android.content.DialogInterface
import android.content.MutableContextWrapper
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import app.binding.JoinUsDialogBinding
import com.garterel.android.HSApp
import com.garterel.android.R
import com.garterel.android.base.BaseDialogFragment
import com.garterel.android.ui.account.SaveFilterClickListener
import com.garterel.android.ui.watched.WatchedViewModel
import com.garterel.android.views.HSNoScrollWebView
import helper.DialogHelper

class NoAgentJoinUsDialog : BaseDialogFragment() {

    lateinit var binding: JoinUsDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewModel = ViewModelProvider(this).get(WatchedViewModel::class.java)
        binding = JoinUsDialogBinding.inflate(inflater, container, false)

        // Each argument has a default when missing: not a for-sale type, an empty municipality,
        // and no Trust Pilot.
        val isForSellType = arguments?.getBoolean("is_for_sell_type") ?: false
        val municipalityName = arguments?.getString("municipality_name") ?: ""
        val showTrustPilot = arguments?.getBoolean("showTrustPilot") ?: false

        if (showTrustPilot)  {
            val appContext = HSApp.appContext
            // Without an application context, the container keeps the height it has in the layout.
            if (appContext != null) {
                val displayMetrics = appContext.resources.displayMetrics
                // Narrow screens (under 420dp wide) get a taller container
                val rowHeight =
                    if (displayMetrics.widthPixels / displayMetrics.density < 420f) {
                        (55 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                    } else {
                        (28 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                    }
                // Example at density 2.0: a 400dp-wide screen gets 55*2+0.5, which truncates to
                // 110 px, and a 480dp screen gets 28*2+0.5, which truncates to 56 px. The +0.5
                // makes the truncation round to the nearest pixel.
                val layoutParams: LinearLayout.LayoutParams = binding.webviewContainer.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = rowHeight
                binding.webviewContainer.layoutParams = layoutParams
            }
            // Rebind the shared WebView to this dialog's context
            (webView?.context as? MutableContextWrapper)?.baseContext = context
            // The WebView is moved in only when this container is empty, and it is first removed
            // from any previous parent, since a view can have just one parent.
            if (binding.webviewContainer.childCount == 0 && webView != null) {
                val parent = webView!!.parent
                if (parent != null) {
                    (parent as ViewGroup).removeView(webView)
                }
                binding.webviewContainer.addView(
                    webView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // This client holds a reference to the dialog and is swapped for a plain
                // WebViewClient in onDestroyView.
                webView?.webViewClient = TrustPilotWebViewClient(this)
            }
            binding.webviewContainer.visibility = View.VISIBLE
            val d: LinearLayout.LayoutParams = binding.tvMessage.layoutParams as LinearLayout.LayoutParams
            // The margin is 10 raw pixels, not converted from dp.
            d.topMargin = 10
            binding.tvMessage.layoutParams = d
        } else {
            binding.webviewContainer.visibility = View.GONE
        }
        binding.tvJoin.setOnClickListener(SaveFilterClickListener(this, 1))

        // A for-sale listing gets the schedule-viewing title and the visible viewing note; any
        // other listing gets a fixed title and the note is hidden.
        if (isForSellType) {
            binding.tvTitle.text = getString(R.string.schedule_viewing)
            binding.tvViewingNote.visibility = View.VISIBLE
        } else {
            binding.tvTitle.text = "Contact Brightkey Agent"
            binding.tvViewingNote.visibility = View.GONE
        }

        binding.tvMessage.text =
            "Sorry we don't have a community agent working in this area. " +
                "Are you REALTOR® working actively in this community? " +
                "Join us to become a Brightkey Agent in $municipalityName."
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        this.dialog?.let { DialogHelper.detach(this, it) }
    }

    override fun onDestroyView() {
        // The WebView is detached only if it still sits in this dialog's container, so a later
        // dialog that has already taken it is left alone. Its client is reset and its context
        // wrapper is pointed back at the application context, so the shared view stops referencing
        // this dialog.
        webView?.let { wv ->
            if (wv.parent == binding.webviewContainer) {
                binding.webviewContainer.removeView(wv)
                wv.webViewClient = WebViewClient()
                (wv.context as? MutableContextWrapper)?.let { it.baseContext = it.applicationContext }
            }
        }
        super.onDestroyView()
    }

    /**
     * Same window setup as ListingDotMenuDialog: full width, wrap-content height, bottom gravity
     * and a 70% dim, with each step skipped when there is no window.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window: Window? = dialog?.window
        var attributes: WindowManager.LayoutParams? = null
        if (window != null) {
            attributes = window.attributes
        }
        if (attributes != null) {
            attributes.dimAmount = 0.7f
        }
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        attributes?.gravity = Gravity.BOTTOM
        window?.attributes = attributes
    }

    companion object {
        /**
         * Shared across dialog instances and assigned from outside this class; while it is null,
         * the Trust Pilot container is shown with nothing added to it.
         */
        var webView: HSNoScrollWebView? = null
    }
}
