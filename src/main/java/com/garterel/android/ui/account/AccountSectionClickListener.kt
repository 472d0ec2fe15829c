/*
 * Serves several unrelated screens with one View click listener, picking the behaviour by an
 * integer action code. The target must be the type that the chosen branch casts to, or the click
 * throws ClassCastException. Code 0 opens the profile screen and code 1 closes it. Code 2 wires up
 * and shows the property-type filter popup on the map, code 3 reports a result to a
 * PreconTaskCallback, and code 4 closes the terms-of-use screen. Any other value submits an
 * HsAlertDialog.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.view.View
import com.google.android.gms.measurement.internal.l9_2
import com.google.android.gms.measurement.internal.n9
import com.donkingliang.labels.LabelsView
import com.garterel.android.ui.home.HomeButtonClickListener
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.ui.map.MapClickListener
import com.garterel.android.ui.map.StringCallback
import com.garterel.android.ui.map.precon.PreconTaskCallback
import com.garterel.android.ui.map.propertype.PropertyLabelSelectListener
import com.garterel.android.ui.signup.SignUpTermsOfUseActivity
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.DropdownPopup
import com.garterel.android.views.HsAlertDialog
import kotlin.jvm.internal.Ref

class AccountSectionClickListener(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val frag = target as AccountFragment
                frag.startActivity(Intent(frag.activity, MyProfileActivity::class.java))
            }
            1 -> {
                val activity = target as MyProfileActivity
                activity.finish()
            }
            2 -> {
                val activity = target as MapActivity
                // The `!!` throws NullPointerException if the property-type controller is not
                // created before this click.
                val controller = activity.propertyTypeController!!
                // Holder for the labels view shared with the label click listener
                val labelsRef = Ref.ObjectRef<LabelsView>()
                val labels = controller.binding.labels
                labelsRef.element = labels
                // The label, reset and confirm listeners are attached again each time the popup
                // opens, so each opening replaces the handlers set on earlier openings.
                labels.setOnLabelClickListener(PropertyLabelSelectListener(labels, controller, l9_2(activity, 1)))
                controller.binding.reset.setOnClickListener(MapClickListener(1, controller, StringCallback(activity)))
                controller.binding.confirm.setOnClickListener(HomeButtonClickListener(n9(activity), 3))
                AnalyticsTracker.trackEvent("filter_select", "property_type")
                val builder = DropdownPopup.DropdownPopupBuilder(activity)
                val popup = builder.popup
                popup.contentView = controller.binding.root
                builder.setSize(-1, -2)
                popup.dimBackground = false
                popup.dimAmount = 0.5f
                // The shown popup is stored on the activity so that other code there can reach it
                // after this click returns.
                activity.propertyTypePopup = builder.build().showAsDropDown(activity.binding.filterBar)
            }
            3 -> {
                val listener = target as PreconTaskCallback
                listener.onResult("")
            }
            4 -> {
                val activity = target as SignUpTermsOfUseActivity
                activity.finish()
            }
            else -> {
                val dialog = target as HsAlertDialog
                // The analytics event is sent only when the dialog has a map controller, and the
                // success callback runs in either case.
                if (dialog.mapController != null) {
                    AnalyticsTracker.trackEvent("popup_submit", "rae_unavailable_tip_open_browser")
                }
                // The callback runs before dismissal. A dialog that is not cancelable stays open
                // after its callback.
                dialog.cb.onSuccess()
                if (dialog.cancelable) {
                    dialog.dismiss()
                }
            }
        }
    }
}
