/*
 * Bottom dialog holding a single switch that shows whether one listing is marked not interested
 * and reports changes to it. onCreateView reads the listing id from the arguments and sets the
 * switch from NotInterestedStore. It then attaches a NotInterestedSwitchListener, which passes
 * each toggle to notInterestedListener. The dialog never writes to the store itself, so whoever
 * sets notInterestedListener decides what a toggle does.
 */
package com.garterel.android.ui.listing

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.binding.SwitchRowBinding
import com.garterel.android.R
import com.garterel.android.base.BaseDialogFragment
import com.garterel.android.ui.notinterested.NotInterestedStore
import helper.DialogHelper

class ListingDotMenuDialog : BaseDialogFragment() {

    lateinit var binding: SwitchRowBinding

    /**
     * Set by the caller; while it is null, switch changes are dropped.
     */
    var notInterestedListener: NotInterestedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_listing_dot_menu, container, false)
        binding = SwitchRowBinding.bind(view)
        // A missing listingId argument falls back to an empty id, which is looked up in the store
        // like any other id.
        val listingId = arguments?.getString("listingId") ?: ""
        val mapNotIn = NotInterestedStore.notInterestedList
        // The starting state is set before the listener is attached, so this initial value is not
        // reported as a change.
        binding.switchButton.isChecked =
            NotInterestedStore.NotInterestedChecker.isNotInterested(listingId)
        binding.switchButton.setOnCheckedChangeListener(NotInterestedSwitchListener(this))
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // After the base dismissal, DialogHelper.detach receives this fragment and its dialog, but
        // only if the dialog still exists.
        this.dialog?.let { DialogHelper.detach(this, it) }
    }

    interface NotInterestedListener {
        fun onNotInterestedChanged(isChecked: Boolean)
    }

    /**
     * Same window setup as NoAgentJoinUsDialog: full width, bottom gravity, 70% dim.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window: Window? = dialog?.window
        // attributes stays null when there is no window, and every later step then goes through
        // safe calls and does nothing.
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
        // Writing the attributes back applies the dim and gravity; changing the object returned by
        // window.attributes alone does not update the window.
        window?.attributes = attributes
    }
}
