/*
 * Routes row taps for two screens chosen by type. A type of 0 means a SearchActivity list of City
 * results, and any other value means a WatchedTrendListingActivity list of HouseDetail rows. A
 * City tap saves history, may close a MapActivity at position 1 of the activity stack, and
 * launches the map on the city. A HouseDetail tap either opens the listing or shows a terms dialog
 * for the tapped child. The activity passed in must match type, or the cast throws.
 */
package com.garterel.android.ui.search

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.AbsSuperApplication
import com.garterel.android.HSApp
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.City
import com.garterel.android.model.HouseDetail
import com.garterel.android.ui.tos.TosDialog
import com.garterel.android.ui.tos.VowTosDialog
import com.garterel.android.ui.watched.TosAcceptedCallback
import com.garterel.android.ui.watched.WatchedTrendListingActivity
import com.garterel.android.ui.webview.WebViewLauncher
import com.garterel.android.utils.AnalyticsTracker
import app.binding.MapLauncher
import com.chad.library.adapter.base.listener.OnItemChildClickListener

class SearchItemClickListener(private val activity: BaseActivity, private val type: Int) :
    OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (type) {
            0 -> {
                val searchActivity = activity as SearchActivity
                if (view.id == R.id.ll) {
                    AnalyticsTracker.logEvent("address_result_click", "search")
                    searchActivity.saveSearchHistory()
                    val city = adapter.data[position] as City
                    // Zoom defaults to 14. Only location_type 0 lowers it to 12, so types 1, 2 and
                    // unknown values all end at 14.
                    var zoom = 14.0
                    if (city.location_type == 0) {
                        zoom = 12.0
                    } else if (city.location_type == 1) {
                        zoom = 14.0
                    } else if (city.location_type == 2) {
                        zoom = 14.0
                    }
                    // Any failure looking up or finishing the activity at position 1 is printed
                    // and ignored, so the map still launches.
                    try {
                        //退回到Map页面
                        if ((searchActivity.application as HSApp).getActivityNameByPosition(1) == "com.garterel.android.ui.map.MapActivity") {
                            AbsSuperApplication.finishActivityByPosition(1)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Exactly one status is sent: "for-sale" when isSale is true, otherwise
                    // "for-lease".
                    val listingStatus: ArrayList<String> =
                        if (searchActivity.isSale) arrayListOf("for-sale") else arrayListOf(
                            "for-lease"
                        )

                    // Passes the city's coordinates, the chosen zoom and the status. A null
                    // municipality id is sent as an empty string, and the community id is sent as
                    // is.
                    MapLauncher.launchMap(searchActivity,
                        city.location.lat,
                        city.location.lon,
                        zoom,
                        listingStatus,
                        city.id_municipality?:"",
                        city.id_community
                    )
                }
            }
            else -> {
                val activity = activity as WatchedTrendListingActivity
                val house = adapter.data[position] as HouseDetail
                when  {
                    view.id == R.id.rl -> {
                        // The listing opens only when all five blocking flags are false. Otherwise
                        // a tap on rl does nothing.
                        if (!house.isNotAvailable && !house.isAgreementRequired && !house.isNeedReLogin
                            && !house.isLoginRequired && !house.isPasswordExpired
                        ) {
                            WebViewLauncher.openListing(
                                activity, house.id_listing,
                                house.seo_suffix
                            )
                        }
                    }
                    view.id == R.id.tv_agreement_required -> {
                        TosDialog(
                            activity, activity, activity,
                            house.tos_source, TosAcceptedCallback(activity)
                        ).show()
                    }
                    view.id == R.id.tv_not_available -> {
                        VowTosDialog(
                            house.id_listing, activity, activity,
                            activity
                        ).show()
                    }
                }
            }
        }
    }
}
