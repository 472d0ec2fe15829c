/*
 * Routes a button click to one of four screen actions, chosen by the integer action code given at
 * construction. Each branch casts the held activity to a specific screen type, so the activity
 * passed in must match the code or onClick throws ClassCastException. Code 0 submits a password
 * reset through the screen's view model. Code 1 opens the watched-area screen, or shows a login
 * prompt when no one is logged in. Code 2 closes the recommended-community screen, and any other
 * code shows the watched-area naming dialog.
 */
package com.garterel.android.ui.forgot

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garterel.android.base.BaseDialogFragment
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.ui.recommended.RecommendedCommunityActivity
import com.garterel.android.ui.watcharea.WatchedAreaActivity
import com.garterel.android.ui.watcharea.WatchedAreaInputDialog
import com.garterel.android.utils.AnalyticsTracker
import com.tencent.mmkv.MMKV

class ClickDispatcher(private val activity: AppCompatActivity, private val action: Int): View.OnClickListener{
    override fun onClick(v: View) {
        when(action){
            0 ->{
                with(activity as ForgotPasswordVerifyCodeActivity){
                    AnalyticsTracker.logger.logEvent("forgot_password_submit")
                    // The verification code sent is statusText, which ForgotPasswordCodeCallback
                    // fills once the code view reports completion; until then it holds whatever
                    // the activity last set.
                    val pass = binding.input.text.trim().toString()
                    // ForgotPasswordModel posts false to loadingLiveData when the request ends, so
                    // the loading dialog is shown before the request starts.
                    showLoadingDialog()
                    // An empty or null email means the phone route, so phone and countryCode must
                    // both be non-null there or the !! throws.
                    if(TextUtils.isEmpty(email)){
                        forgotPasswordModel.resetPassword(pass = pass,code = statusText,phoneNumber = phone!!,countryCode = countryCode!!)
                    }
                    else{
                        forgotPasswordModel.resetPassword(pass = pass,code = statusText,email = email!!)
                    }
                }
            }
            2 ->{
                with(activity as RecommendedCommunityActivity){
                    finish()
                }
            }
            1 ->{
                with(activity as MapActivity){
                    AnalyticsTracker.logger.logEvent("watch_area_start")
                    // A non-empty "login_name" in the default MMKV store counts as logged in.
                    if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("login_name"))) {
                        // Request code 1001 tags the result that MapActivity receives when the
                        // watched-area screen returns.
                        startActivityForResult(Intent(this, WatchedAreaActivity::class.java), 1001)
                    } else {
                        showLoginPrompt("")
                    }
                }
            }
            else ->{
                with(activity as WatchedAreaActivity){
                    AnalyticsTracker.logger.logEvent("drawing_done")
                    // The bottom bar is hidden before the naming dialog opens, and the dialog gets
                    // the drawn polygon layers and watchPolygon together with a save listener
                    // bound to this activity.
                    binding.llBottom.visibility = View.GONE
                    val dialog: BaseDialogFragment = WatchedAreaInputDialog(WatchedAreaActivity.SaveListener(this),polygonLayers,watchPolygon)
                    dialog.show(supportFragmentManager,"")
                }
            }
        }
    }
}
