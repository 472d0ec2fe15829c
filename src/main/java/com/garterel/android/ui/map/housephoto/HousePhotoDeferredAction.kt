/*
 * Runs one of two deferred jobs chosen by kind. Kind 0 sets a view's top margin from the measured
 * size of photoContainer in HousePhotoListDetailActivity. Any other kind opens PreconMapActivity
 * from a WebViewActivity, showing selling-now projects for the listing id in payload. activity and
 * payload are cast to fit the kind, so a wrong pairing throws.
 */
package com.garterel.android.ui.map.housephoto

import android.content.Intent
import android.view.View
import com.garterel.android.base.BaseActivity
import com.garterel.android.ui.map.precon.PreconMapActivity
import com.garterel.android.ui.map.precon.PreconProjectStatus
import com.garterel.android.ui.webview.WebViewActivity

class HousePhotoDeferredAction(
    private val activity: BaseActivity,
    private val payload: Any,
    private val kind: Int
) : Runnable{
    override fun run() {
        when (kind){
            0 ->{
                activity as HousePhotoListDetailActivity
                payload as View
                val w = activity.binding.photoContainer.width
                val h = activity.binding.photoContainer.height
                // Before layout both sizes are 0, so the margin is only computed once the
                // container has been measured.
                if (w > 0 && h > 0) {
                    val topMargin = activity.computeTopMargin(w, h)
                    HousePhotoListDetailActivity.setViewTopMargin(topMargin, payload)
                }
            }
            else ->{
                // This local shadows the property with the WebViewActivity type.
                val activity = this.activity as WebViewActivity
                payload as String
                val intent = Intent(activity.getActivity(), PreconMapActivity::class.java)
                intent.putExtra("is_sale", true)
                intent.putExtra("map_type", arrayListOf(PreconProjectStatus.SELLING_NOW))
                intent.putExtra("id_listing", payload)
                activity.startActivity(intent)
            }
        }
    }
}
