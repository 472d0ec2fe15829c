/*
 * On click, opens WebViewActivity with a market page URL built from the community's municipality
 * and community ids and the activity's house type.
 */
package com.garterel.android.ui.recommended

import android.content.Intent
import android.view.View
import com.garterel.android.model.Community
import com.garterel.android.ui.webview.WebViewActivity

class OpenMarketClickListener(private val community: Community, private val activity: RecommendedCommunityActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {

        val municipalityId = community.id_municipality
        val communityId = community.id_community
        // Read at click time, so the URL uses whichever house type the activity holds when tapped.
        val houseType = activity.communityHouseType
        //去H5页面
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra(
            "web_view_url",
            "https://realestate.example/h5/en/market?municipality=" + municipalityId + "&community=" + communityId + "&house_type=" + houseType + "&ign="
        )
        activity.startActivity(intent)
    }

}
