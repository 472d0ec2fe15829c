/*
 * Shows a two-button confirmation dialog built from plain strings. onCreate inflates
 * dialog_hs_alert, checks that the title, content and both button views exist, fills them, and
 * hides any whose text is empty. Only the positive button reports back, through
 * ConfirmCallback.onSuccess, before dismissing; the negative button just dismisses. The cancelable
 * flag, fixed at construction, decides whether back presses and outside taps close the dialog.
 */
package com.garterel.android.views

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.garterel.android.R
import com.garterel.android.ui.map.MapPlaceholder
import androidx.viewbinding.ViewBindings

class HsAlertDialog(
    context: Context,
    private val title: String,
    private val content: String,
    private val leftBtn: String,
    private val rightBtn: String,
    val cb: ConfirmCallback,
    val cancelable: Boolean
) : Dialog(context) {


    var mapController: MapPlaceholder? = null

    init {
        setCancelable(cancelable)
    }

    /**
     * The caller implements this to run its confirm action; the positive button's click invokes it
     * before dismiss.
     */
    interface ConfirmCallback {
        fun onSuccess()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView below, or the window throws. FEATURE_NO_TITLE
        // removes the platform title bar, so only the layout's tv_title appears.
        window?.requestFeature(Window.FEATURE_NO_TITLE)

        val view = layoutInflater.inflate(R.layout.dialog_hs_alert, null, false)
        val root = view as LinearLayout
        // Each required child view is looked up in turn; the first missing one is reported by its id
        var missingId = R.id.tv_content
        val tvContent = ViewBindings.findChildViewById(view, missingId) as TextView?
        if (tvContent != null) {
            missingId = R.id.tv_negative
            val tvNegative = ViewBindings.findChildViewById(view, missingId) as TextView?
            if (tvNegative != null) {
                missingId = R.id.tv_positive
                val tvPositive = ViewBindings.findChildViewById(view, missingId) as TextView?
                if (tvPositive != null) {
                    missingId = R.id.tv_title
                    val tvTitle = ViewBindings.findChildViewById(view, missingId) as TextView?
                    if (tvTitle != null) {
                        setContentView(root)

                        try {
                            tvTitle.text = title.toString()
                            tvContent.text = content.toString()
                            // Text is assigned first and hidden afterwards, so an empty title or
                            // content collapses with View.GONE instead of leaving an empty row.
                            if (TextUtils.isEmpty(title)) {
                                tvTitle.visibility = View.GONE
                            }
                            if (TextUtils.isEmpty(content)) {
                                tvContent.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // An empty label hides its button, so passing "" for leftBtn gives a
                        // single-button dialog.
                        if (!TextUtils.isEmpty(leftBtn)) {
                            tvNegative.text = leftBtn
                            tvNegative.visibility = View.VISIBLE
                        } else {
                            tvNegative.visibility = View.GONE
                        }
                        if (!TextUtils.isEmpty(rightBtn)) {
                            tvPositive.text = rightBtn
                            tvPositive.visibility = View.VISIBLE
                        } else {
                            tvPositive.visibility = View.GONE
                        }

                        tvNegative.setOnClickListener {
                            dismiss()
                        }
                        tvPositive.setOnClickListener {
                            // The callback runs before dismiss, so the dialog is still showing
                            // while it executes.
                            cb.onSuccess()
                            dismiss()
                        }

                        // A transparent window background lets the layout's own shape show, and
                        // MATCH_PARENT stretches the dialog across the window width.
                        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                        window?.setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        return
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. missingId then holds the id tried
        // last; for example, R.id.tv_positive when the negative button exists but the positive one
        // does not.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
