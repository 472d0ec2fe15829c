/*
 * Holds the state of the recommendation screens. Each public method runs one apiService call
 * through launchRequest and posts the payload into its own MutableLiveData for views to observe.
 * The methods do not depend on one another, so they can be called in any order. The start and
 * community requests and their result handlers are extension functions in this package that use
 * the fields declared here. Both customization calls post to msgResult, so an observer cannot tell
 * which call produced a given message.
 */
package com.garterel.android.ui.recommended

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garterel.android.model.CustomizedFilter
import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.model.MsgRes
import com.garterel.android.model.RecommedCommunityFilter
import com.garterel.android.model.RecommendStart
import com.garterel.android.model.Recommendv2Community
import com.garterel.android.network.NetClient
import com.garterel.android.network.launchRequest
import com.garterel.android.utils.HSLog

class RecommendModel : ViewModel() {

    val recommendCommunityFilter = MutableLiveData<RecommedCommunityFilter>()
    /**
     * Shared by updateArea and searchHomePageCustomize.
     */
    val msgResult = MutableLiveData<MsgRes>()
    val customizedFilter = MutableLiveData<CustomizedFilter>()

    fun loadCustomizedFilter() {
        // launchRequest calls back on the IO thread, so the result is posted.
        launchRequest({
            NetClient.apiService.getCustomizedFilter(EmptyRequestBody())
        }, {
            customizedFilter.postValue(it)
        })
    }

    /**
     * 二版recommend tab的获取筛选条件的接口
     */
    fun loadRecommendv2Filter() {
        launchRequest({
            NetClient.apiService.getRecommendFilter(EmptyRequestBody())
        }, {
            recommendCommunityFilter.postValue(it)
        })
    }

    /**
     * startCompleted is set to true only by the third block of getRecommendv2Start and is never
     * reset here.
     */
    val recommendStart = MutableLiveData<RecommendStart>()
    val startCompleted = MutableLiveData<Boolean>()

    val recommendv2Community = MutableLiveData<Recommendv2Community>()

    fun getRecommendv2Start(
        page: Int,
        price_max: String?,
        price_min: String?,
        municipality_id: List<String>?,
        investment: List<String>?,
        house_type: List<String>?
    ) {
        // The third block posts true to startCompleted, apart from recommendStart;
        // getRecommendv2Community passes no such block.
        launchRequest(
            { recommendv2StartRequest(page, price_max, price_min, municipality_id, investment, house_type) },
            { onRecommendv2Start(it) },
            { markStartCompleted() }
        )
    }

    fun getRecommendv2Community(
        page: Int,
        price_max: String?,
        price_min: String?,
        id_community: String?,
        community_house_type: String?,
        house_type: List<String>?,
        municipality_id: List<String>?,
        investment: List<String>?
    ) {
        launchRequest(
            { recommendv2CommunityRequest(page, price_max, price_min, id_community, community_house_type, house_type, municipality_id, investment) },
            { onRecommendv2Community(it) }
        )
    }

    /**
     * Onboarding's areas: the chosen municipalities become the home page's personalized cities;
     * the answer arrives through msgResult.
     */
    fun updateArea(municipality_id: ArrayList<Int>) {
        launchRequest({
            // Uses the same endpoint as searchHomePageCustomize, but with an empty house-type list
            // and 0 for both prices.
            NetClient.apiService.customizeHomepage(municipality_id, ArrayList(), 0, 0)
        }, {
            msgResult.postValue(it)
        })
    }




    fun searchHomePageCustomize(
        municipality_id: ArrayList<Int>,
        house_type: ArrayList<String>,
        price_max: Int,
        price_min: Int
    ) {
        launchRequest({
            NetClient.apiService.customizeHomepage(
                municipality_id, house_type, price_max, price_min
            )
        }, {
            msgResult.postValue(it)
            // Logged from the same callback as msgResult, with the raw arguments; e.g. price_min
            // 100000 and price_max 300000 are stored unchanged under the two price keys.
            val property = HashMap<String, Any>()
            property["price_range_min"] = price_min
            property["price_range_max"] = price_max
            property["property_types"] = house_type
            property["municipalitie_ids"] = municipality_id
            HSLog.logUiEvent("user_input_personalize_listings", property)
        })
    }

}
