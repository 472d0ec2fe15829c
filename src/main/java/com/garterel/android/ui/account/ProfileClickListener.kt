/*
 * Dispatches clicks by action code to four screens. Code 0 shares the app link from the account
 * fragment, 1 opens agent info from the profile, 2 hides the map type layer, and any other code
 * switches sign-up to phone entry. target must be the type its code casts to.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.garterel.android.R
import com.garterel.android.model.InitApp
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.ui.signup.SignUpActivity
import com.garterel.android.utils.AnalyticsTracker
import com.tencent.mmkv.MMKV

class ProfileClickListener(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {
    private val `this` get() = target

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val fragment = `this` as AccountFragment
                try {
                    AnalyticsTracker.logger.logEvent("page_share_click","account")
                    // Reads the cached init_app JSON. Gson returns null for a null string, so when
                    // nothing is cached the let below is skipped and nothing is shared.
                    val json = MMKV.defaultMMKV().decodeString("init_app")
                    val appInfo = Gson().fromJson(json,InitApp::class.java)
                    appInfo?.let {
                        // The share text joins title and Android URL with one space; for example,
                        // title A and URL B give "A B".
                        val msg = it.meta.title+ " "+it.meta.url_android
                        val textIntent = Intent()
                        textIntent.action = Intent.ACTION_SEND
                        textIntent.putExtra(Intent.EXTRA_TEXT, msg)
                        textIntent.type = "text/plain"
                        fragment.startActivity(Intent.createChooser(textIntent, "choose to share"))
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            1 -> {
                val activity = `this` as MyProfileActivity
                activity.startActivity(
                    Intent(
                        activity,
                        AgentInfoActivity::class.java
                    )
                )
            }
            2 -> {
                val activity = `this` as MapActivity
                activity.binding.mapTypeLayer.visibility = View.GONE
            }

            else -> {
                val activity = `this` as SignUpActivity
                val binding = activity.binding
                // The phone tab takes the main color on its underline and label while the email
                // tab turns grey and black, and the phone input replaces the email field.
                binding.vLinePhone.setBackgroundResource(R.color.app_main_color)
                binding.vLineEmail.setBackgroundResource(R.color.color_cccccc)
                binding.tvEmailTab.setTextColor(activity.resources.getColor(R.color.color_black))
                binding.tvPhoneTab.setTextColor(activity.resources.getColor(R.color.app_main_color))
                binding.etEmail.visibility = View.GONE
                binding.llInputPhone.visibility = View.VISIBLE
            }
        }
    }
}
