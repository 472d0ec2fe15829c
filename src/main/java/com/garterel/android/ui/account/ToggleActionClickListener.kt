/*
 * Handles toggle-style clicks by actionType, casting the LifecycleOwner target to the type each
 * branch expects. The branches show or hide the password on the delete-account screen, open the
 * sale/sold map with a first-time hint flag read from MMKV and then cleared, close the map
 * settings dialog, or select the descending price sort.
 */
package com.garterel.android.ui.account

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.binding.MapLauncher
import com.garterel.android.R
import com.garterel.android.model.WatchlistSortOption
import com.garterel.android.ui.home.HomeFragment
import com.garterel.android.ui.map.propertype.PreconMapSettingsDialog
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.WatchlistSortPopupView
import com.tencent.mmkv.MMKV

class ToggleActionClickListener constructor(val target: LifecycleOwner, val actionType: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (actionType) {
            // Show or hide the password
            0 -> {
                target as DeleteAccountFragment
                // Here submitEnabled acts as the password-visible flag: when it is true, the text
                // is masked again with the open eye shown, and the flag is flipped at the end.
                if (target.submitEnabled) {
                    target.binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                    target.binding.ivShowEye.setImageResource(R.drawable.ic_eye)
                } else {
                    target.binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    target.binding.ivShowEye.setImageResource(R.drawable.ic_eye_close)
                }
                val password = target.binding.etPassword.text.toString()
                // Puts the cursor after the last character once the text is redrawn with the new
                // transformation.
                target.binding.etPassword.setSelection(password.length)
                target.submitEnabled = !target.submitEnabled
            }
            // Sale / sold menu
            1 -> {
                target as HomeFragment
                AnalyticsTracker.logger.logEvent2("menu_click", "sale_sold")
                target.activity?.let {
                    // If the key is absent, this gives true; once it is stored as false below,
                    // every later launch gets false, so the hint is flagged only on the first
                    // launch.
                    val first = if (MMKV.defaultMMKV().containsKey("first_show_watch_hint")) {
                        MMKV.defaultMMKV().decodeBool("first_show_watch_hint")
                    } else true
                    MMKV.defaultMMKV().encode("first_show_watch_hint", false)
                    MapLauncher.launchWatchHintMap(it, first)
                }
            }
            2 -> {
                target as PreconMapSettingsDialog
                target.dismissSafely()
            }
            // Sort by price, descending
            else -> {
                // Every actionType other than 0 to 2 lands here, so it expects a
                // WatchlistSortPopupView.
                target as WatchlistSortPopupView
                target.selectOption(WatchlistSortOption.PRICE_DESCENDING)
            }
        }
    }
}
