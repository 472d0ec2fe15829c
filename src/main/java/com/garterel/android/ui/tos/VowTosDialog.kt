/*
 * Shows the terms of service for one listing in a full-width dialog whose text and up to four
 * buttons come from TosViewModel. onCreate builds the layout, takes the view model from the
 * supplied ViewModelStoreOwner, prepares an observer and requests the terms for idListing. onStart
 * registers that observer on termText under the supplied LifecycleOwner, and onStop removes it, so
 * updates reach the views only while the dialog is started.
 */
package com.garterel.android.ui.tos

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.binding.DialogVowTosBinding
import com.garterel.android.model.VowTosButtonModel
import com.garterel.android.model.VowTosTermText
import com.garterel.android.ui.home.ActionClickListener
import com.garterel.android.views.HtmlLinkText

class VowTosDialog(
    idListing: String,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val lifecycle: LifecycleOwner,
    context: Context,
) : Dialog(context) {
    private val idListing: String = idListing
    private lateinit var tosViewModel: TosViewModel
    /**
     * Null until onCreate, so the null checks in onStart and onStop also keep them away from
     * tosViewModel before it is set.
     */
    private var termObserver: Observer<VowTosTermText?>? = null

    override fun onStart() {
        super.onStart()
        termObserver?.let { tosViewModel.termText.observe(lifecycle, it) }
    }

    override fun onStop() {
        termObserver?.let { tosViewModel.termText.removeObserver(it) }
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this comes first.
        window?.requestFeature(Window.FEATURE_NO_TITLE)

        val binding = DialogVowTosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Scoped to the supplied owner rather than the dialog, so the view model outlives
        // dismissal.
        tosViewModel = ViewModelProvider(viewModelStoreOwner)[TosViewModel::class.java]

        // The transparent background leaves only the inflated layout visible, at full width with
        // content height.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        // The observer follows the passed lifecycle while the dialog is showing: onStart attaches it.
        termObserver = Observer {
            binding.run {
                HtmlLinkText.setHtmlWithLinks(context, it?.header ?: "", tvTitle)
                HtmlLinkText.setHtmlWithLinks(context, it?.body ?: "", tvContent)

                // A null term makes every button model null, so all four buttons and both
                // subtitles are hidden and the title and body are empty.
                val button = it?.buttons
                val bottomLeft = button?.bottom_left
                val bottomRight = button?.bottom_right
                val centerBottom = button?.center_bottom
                val centerUp = button?.center_up
                bindButton(this@VowTosDialog, tvBottomLeftButton,bottomLeft)
                bindButton(this@VowTosDialog, tvBottomRightButton,bottomRight)
                bindButton(this@VowTosDialog, tvCenterBottom,centerBottom)
                bindButton(this@VowTosDialog, tvCenterUp,centerUp)

                // Only a null sub_title hides the subtitle; an empty string still shows it with no
                // text.
                if (centerBottom?.sub_title == null) {
                    tvCenterBottomSubtitle.visibility = GONE
                } else {
                    tvCenterBottomSubtitle.visibility = VISIBLE
                    tvCenterBottomSubtitle.text = centerBottom.sub_title
                }

                if (centerUp?.sub_title == null) {
                    tvCenterUpSubtitle.visibility = GONE
                } else {
                    tvCenterUpSubtitle.visibility = VISIBLE
                    tvCenterUpSubtitle.text = centerUp.sub_title
                }

            }
        }

        // The result is rendered through termText once onStart has attached the observer.
        tosViewModel.getVowTosInfo(idListing)
    }

    companion object {
        /**
         * A null model hides the view; otherwise its text is shown and an ActionClickListener is
         * attached with the dialog and the model's url, or an empty string when the url is
         * missing.
         */
        private fun bindButton(dialog: VowTosDialog, view: TextView, model: VowTosButtonModel?) {
            if (model == null) {
                view.visibility = GONE
            } else {
                view.visibility = VISIBLE
                view.text = model.text
                view.setOnClickListener(ActionClickListener(model, dialog, model.url ?: "", 1))
            }
        }
    }

}
