/*
 * Shows a dialog with four checkboxes for choosing which of the types "new", "sold", "delisted"
 * and "price_change" apply to a community. The caller must set community, activity and watchTypes
 * before the dialog is created, because onCreate reads all three. Checkbox taps edit watchTypes in
 * place, and taps on the add text go to WatchCommunityClickListener. When the view model's
 * watchlistRemoveResult fires, the edited types are written onto the target row's community, that
 * row is redrawn, any message is toasted and the dialog closes.
 */
package com.garterel.android.ui.watched

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.garterel.android.R
import com.garterel.android.model.Community
import logging.Logger2
import toast.ToastMessage
import toast.Toaster

/**
 * Builds its own WatchedViewModel in onCreate and keeps it in viewModel, so the shared result
 * observer and the listeners work against that instance.
 */
class WatchCommunityDialog(context: Context) : Dialog(context) {
    lateinit var community: Community
    /**
     * Row to update when a result arrives; when it is null, the result still toasts and dismisses,
     * but no row changes.
     */
    var adapterTarget: WatchedCommunityMenuCallback.WatchEditCallback? = null
    lateinit var activity: FragmentActivity
    /**
     * The checkbox listeners mutate this list, and the result observer assigns this same list
     * object to the target community's watch_types.
     */
    lateinit var watchTypes: MutableList<String>
    /**
     * Overwritten in onCreate with a fresh instance from AndroidViewModelFactory, so any value
     * assigned before the dialog is created is replaced.
     */
    lateinit var viewModel: WatchedViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        val application = getContext().applicationContext as Application
        viewModel = ViewModelProvider.AndroidViewModelFactory(application).create(WatchedViewModel::class.java)
        // With the activity as lifecycle owner, results are delivered only while that activity is
        // at least started.
        viewModel.watchlistRemoveResult.observe(activity) { res ->                                         // update adapter
            adapterTarget?.let {
                val types = watchTypes
                val position = it.position
                Logger2.log("watchTypes $types position $position")
                it.community.watch_types = types
                it.adapter.notifyItemChanged(position)
            }
            // toast msg
            val message = res.message
            if (message != null && message != "") {

                val toastMessage = ToastMessage()
                toastMessage.text = message
                Toaster.show(toastMessage)
            }
            // The dialog closes on every result, whether or not a message was shown.
            dismiss()
        }
        val view = layoutInflater.inflate(R.layout.dialog_watch_community, null, false)
        val cbDelisted = view.findViewById<AppCompatCheckBox>(R.id.cb_delisted)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cb_delisted))
        val cbNew = view.findViewById<AppCompatCheckBox>(R.id.cb_new)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cb_new))
        val cbPriceChange = view.findViewById<AppCompatCheckBox>(R.id.cb_price_change)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cb_price_change))
        val cbSold = view.findViewById<AppCompatCheckBox>(R.id.cb_sold)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cb_sold))
        val root = view as LinearLayout
        val addWatchCommunity = view.findViewById<TextView>(R.id.tv_add_watch_community)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_add_watch_community))
        setContentView(root)
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows. The window then spans the full width and wraps its content's height.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)


        // The checkboxes start from the community's saved types, not from watchTypes; with an
        // empty list all four keep their layout defaults.
        val types = community.watch_types
        if (types.size != 0) {
            cbNew.isChecked = types.contains("new")
            cbSold.isChecked = types.contains("sold")
            cbDelisted.isChecked = types.contains("delisted")
            cbPriceChange.isChecked = types.contains("price_change")
        }

        addWatchCommunity.setOnClickListener(WatchCommunityClickListener(this))

        // Each listener adds its type once when checked and removes it when unchecked. For
        // example, checking new when watchTypes is [sold] gives [sold, new], and unchecking it
        // gives [sold] again.
        cbNew.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView != null && !buttonView.isPressed) return@setOnCheckedChangeListener
            if (isChecked) {
                if (!watchTypes.contains("new")) {
                    watchTypes.add("new")
                }
            } else {
                if (watchTypes.contains("new")) {
                    watchTypes.remove("new")
                }
            }
        }


        cbSold.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView != null && !buttonView.isPressed) return@setOnCheckedChangeListener
            if (isChecked) {
                if (!watchTypes.contains("sold")) {
                    watchTypes.add("sold")
                }
            } else {
                if (watchTypes.contains("sold")) {
                    watchTypes.remove("sold")
                }
            }
        }

        cbDelisted.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView != null && !buttonView.isPressed) return@setOnCheckedChangeListener
            if (isChecked) {
                if (!watchTypes.contains("delisted")) {
                    watchTypes.add("delisted")
                }
            } else {
                if (watchTypes.contains("delisted")) {
                    watchTypes.remove("delisted")
                }
            }
        }

        cbPriceChange.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView != null && !buttonView.isPressed) return@setOnCheckedChangeListener
            if (isChecked) {
                if (!watchTypes.contains("price_change")) {
                    watchTypes.add("price_change")
                }
            } else {
                if (watchTypes.contains("price_change")) {
                    watchTypes.remove("price_change")
                }
            }
        }

    }
}
