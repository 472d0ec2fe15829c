/*
 * A click listener routes by action code: 1 opens the map from the home fragment for rentals, 0
 * opens the help page in a web view from the feedback screen, and any other value closes the
 * add-community screen.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.view.View
import com.garterel.android.ui.home.HomeFragment
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.ui.watched.AddWatchCommunityActivity
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.utils.AnalyticsTracker
import com.tencent.mmkv.MMKV

class NavigationClickListener constructor(
    private val target: Any,
    private val action:Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(action){
            1->{
                val fragment = (target as HomeFragment)
                AnalyticsTracker.logger.logEvent("menu_click","rental")

                // With no attached activity nothing happens; inside apply the activity is the
                // receiver used for the intent and the launch.
                fragment.activity?.apply {
                    val lat: Double? = 0.0
                    val lon: Double? = 0.0
                    val intent = Intent(this, MapActivity::class.java)
                    // is_sale is false, matching the rental event logged above.
                    intent.putExtra("is_sale", false)
                    ArrayList<String>()
                    if (lat != 0.0) {
                        MMKV.defaultMMKV().encode("last_lat", 0.0)
                    }
                    if (lon != 0.0) {
                        MMKV.defaultMMKV().encode("last_lon", 0.0)
                    }
                    startActivity(intent)
                }
            }
            0->{
                val activity = target as FeedbackActivity
                val showTool: Boolean? = false
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("web_view_url", "https://realty.example/blog-en/faq/")
                // The toolbar flag is sent as false.
                intent.putExtra("web_view_tool", showTool)
                activity.startActivity(intent)//helpCenter
            }
            else->{
                (target as AddWatchCommunityActivity).finish()
            }
        }
    }
}
