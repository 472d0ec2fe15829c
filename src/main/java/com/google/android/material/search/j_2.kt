/*
 * Dispatches a click by clickType to one of several screens, casting target to the type each
 * branch needs. The largest branch prepares the map activity's construction-status filter. It
 * attaches click handlers for the labels, apply and reset controls of the activity's filter
 * controller, then shows that controller's root layout in a dropdown popup anchored under the
 * filter bar. The other branches close a screen, show an info dialog, share a watchlist or pick a
 * sort option.
 */
package com.google.android.material.search

import android.animation.AnimatorSet
import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.donkingliang.labels.LabelsView
import com.garterel.android.model.WatchlistSortOption
import com.garterel.android.ui.account.AccountSectionClickListener
import com.garterel.android.ui.account.DelAccountActivity
import com.garterel.android.ui.map.housephoto.DispatchClickListener
import com.garterel.android.ui.map.precon.ConstructionStatusCallback
import com.garterel.android.ui.map.precon.LabelSelectionListener
import com.garterel.android.ui.map.precon.PreconFilterController
import com.garterel.android.ui.map.precon.PreconMapActivity
import com.garterel.android.ui.map.precon.PreconTaskCallback
import com.garterel.android.ui.map.propertype.MapSettingsDialog
import com.garterel.android.ui.map.propertype.NoOpSuccessCallback
import com.garterel.android.ui.watched.WatchedListingActivity
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.DropdownPopup
import com.garterel.android.views.HsAlertDialog
import com.garterel.android.views.WatchlistSortPopupView
import kotlin.jvm.internal.Ref
import app.resource.ResourceTransformer

class j_2(val target: Any, val clickType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Values other than 0 to 4 fall through to the sort popup branch.
        when (clickType) {
            0 -> {
                // Material's own SearchView code, merged in by R8: no caller uses this branch (Material 1.6.0 has
                // no SearchView and the app never builds one), so its body is left out.
            }
            1 -> {
                // DelAccountActivity
                val t = target as DelAccountActivity
                t.finish()
            }
            2 -> {
                // PreconMapActivity
                val t = target as PreconMapActivity
                // The activity's filterController must be set before this click, or the non-null
                // assertion throws. Each click installs fresh listeners on the labels, apply and
                // reset views, replacing any earlier ones.
                val preconFilterController: PreconFilterController = t.filterController!!
                val statusCallback = ConstructionStatusCallback(t)
                // the label listener gets a shared reference to the labels view
                val labelsRef = Ref.ObjectRef<LabelsView>()
                val labels: LabelsView = preconFilterController.binding.labels
                labelsRef.element = labels
                // The label listener receives the labels view through a Ref holder rather than
                // directly, together with the controller and a status callback bound to the
                // activity.
                labels.setOnLabelClickListener(LabelSelectionListener(labelsRef, preconFilterController, statusCallback))

                val applyController: PreconFilterController = t.filterController!!
                val resourceTransformer = ResourceTransformer(t)
                val dispatchClickListener: DispatchClickListener = DispatchClickListener(1, applyController, resourceTransformer)
                // The apply button is routed through DispatchClickListener with selector 1 and a
                // transformer bound to the activity.
                applyController.binding.applyButton.setOnClickListener(dispatchClickListener)

                val resetController: PreconFilterController = t.filterController!!
                val taskCallback = PreconTaskCallback(t)
                val accountSectionClickListener: AccountSectionClickListener = AccountSectionClickListener(taskCallback, 3)
                // The reset button is routed through AccountSectionClickListener with selector 3
                // and a task callback bound to the activity.
                resetController.binding.resetButton.setOnClickListener(accountSectionClickListener)

                AnalyticsTracker.onEvent("filter_select", "construction_status")
                val builder = DropdownPopup.DropdownPopupBuilder(t)
                val oParamAttachView: LinearLayout = t.filterController!!.binding.rootLayout
                val popup = builder.popup
                popup.contentView = oParamAttachView
                // The values -1 and -2 match Android's MATCH_PARENT and WRAP_CONTENT layout
                // constants.
                builder.setSize(-1, -2)
                popup.dimBackground = false
                popup.dimAmount = 0.5f
                val dropdownPopup: DropdownPopup = builder.build()
                dropdownPopup.showAsDropDown(t.binding.filterBar)
                // A new popup is built on each click, and the activity's locationDialogHelper is
                // overwritten with the latest one.
                t.locationDialogHelper = dropdownPopup
            }
            3 -> {
                // MapSettingsDialog
                val t: Fragment = target as MapSettingsDialog
                // Builds an explanatory alert for the sold-listings option with an empty first
                // button label, "Ok" as the second, and a callback that does nothing.
                val dialog: Dialog = HsAlertDialog(
                    t.requireActivity(),
                    "Previously Sold Listings",
                    "Enabling this feature allows you to reveal purple listings when you zoom in all the way.\n\nHint: Use this to easily find all sold listings nearby, regardless of timeframe.",
                    "",
                    "Ok",
                    NoOpSuccessCallback(),
                    true
                )
                dialog.setCancelable(true)
                dialog.show()
            }
            4 -> {
                // WatchedListingActivity
                val t = target as WatchedListingActivity
                // Delegates to the activity's static share helper, passing the activity itself.
                WatchedListingActivity.shareWatchList(t)
            }
            else -> {
                // WatchlistSortPopupView
                val t = target as WatchlistSortPopupView
                // Selects newest-date-added ordering in the sort popup.
                t.selectOption(WatchlistSortOption.DATE_ADDED_NEWEST)
            }
        }
    }
}
