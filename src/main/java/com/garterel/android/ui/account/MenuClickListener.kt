/*
 * Runs one of five click actions chosen by the integer given at construction, casting the
 * lifecycle owner to the screen or dialog that action expects. Action 2 wires the label, cancel
 * and confirm handlers of PreconMapActivity's property type filter view, then shows that view as a
 * dropdown under the property type tab. Any action other than 0 to 3 is treated as the watched
 * area menu dialog.
 */
package com.garterel.android.ui.account

import android.view.View
import androidx.lifecycle.b0_2
import androidx.lifecycle.LifecycleOwner
import com.donkingliang.labels.LabelsView
import com.google.android.gms.measurement.internal.e5
import com.garterel.android.ui.home.HomeFragment
import com.garterel.android.ui.map.housephoto.HousePhotoActionListener
import com.garterel.android.ui.map.precon.PopupCancelCallback
import com.garterel.android.ui.map.precon.PreconMapActivity
import com.garterel.android.ui.map.precon.PropertyLabelsClickListener
import com.garterel.android.ui.map.propertype.MapSettingsDialog
import com.garterel.android.ui.webview.WebViewLauncher
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.DropdownPopup
import com.garterel.android.views.WatchedAreaMenuDialog
import kotlin.jvm.internal.Ref

/**
 * The target serves only as the owner for the cast in each branch, and no lifecycle method is
 * called on it.
 */
class MenuClickListener(private val target: LifecycleOwner, private val action: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                val activity = target as ChangePasswordActivity
                activity.changePasswordBinding.input.setText("")
            }
            1 -> {
                val self = target as HomeFragment
                AnalyticsTracker.logEvent("menu_click", "blog")
                // When the fragment is not attached, this returns without opening the blog, though
                // the event has still been logged.
                val context = self.activity ?: return
                WebViewLauncher.openBlog(context, null)
            }
            2 -> {
                val self = target as PreconMapActivity
                // propertyTypeFilterView must be non-null before this action runs, or the first of
                // these forced reads throws.
                val labelsView = self.propertyTypeFilterView!!
                val labelsCallback = b0_2(self)
                val labelsRef = Ref.ObjectRef<LabelsView>()
                val labels = labelsView.binding.labels
                labelsRef.element = labels
                labels.setOnLabelClickListener(PropertyLabelsClickListener(labelsRef, labelsView, labelsCallback))
                val cancelView = self.propertyTypeFilterView!!
                val cancelCallback = PopupCancelCallback(self)
                // The cancel button reuses HousePhotoActionListener with action 1, and the confirm
                // button gets a PopupClickListener with action 3, each bound to a callback built
                // from this activity.
                cancelView.binding.cancelButton.setOnClickListener(HousePhotoActionListener(1, cancelView, cancelCallback))
                val confirmView = self.propertyTypeFilterView!!
                val confirmCallback = e5(self)
                confirmView.binding.confirmButton.setOnClickListener(PopupClickListener(confirmCallback, 3))
                AnalyticsTracker.logEvent("filter_select", "property_type")
                // Full-width, wrap-content dropdown holding the property type filter
                val builder = DropdownPopup.DropdownPopupBuilder(self)
                val content = self.propertyTypeFilterView!!.binding.root
                val popup = builder.popup
                popup.contentView = content
                builder.setSize(-1, -2)
                popup.dimBackground = false
                popup.dimAmount = 0.5f
                self.dropDownPopup = builder.build().showAsDropDown(self.binding.propertyTypeTab)
            }
            3 -> {
                val self = target as MapSettingsDialog
                self.dismissSafely()
            }
            else -> {
                val self = target as WatchedAreaMenuDialog
                // The edit callback runs before the dialog is dismissed.
                self.callback.onEdit()
                self.dismissDialog()
            }
        }
    }
}
