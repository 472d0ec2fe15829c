/*
 * Fills the search results screen from one SearchAddress. It reveals the result section and shows
 * or hides the pre-construction section depending on whether any entries exist. It then loads the
 * pre-construction, house, community and location adapters, calling notifyDataSetChanged after
 * each. With more than one pre-construction entry only the first is listed, and
 * ShowMoreClickListener receives the full list so it can expand it. The location list merges every
 * city, then at most one community suggestion and at most one place, and because views are changed
 * directly this must run on the UI thread.
 */
package com.garterel.android.ui.search

import android.view.View
import com.garterel.android.R
import com.garterel.android.model.City
import com.garterel.android.model.Community
import com.garterel.android.model.House
import com.garterel.android.model.Location
import com.garterel.android.model.Precon
import com.garterel.android.model.SearchAddress

internal class InitViewsSearchAddressCallback(
    private val activity: SearchActivity,
    private val houseAdapter: HouseAdapter,
    private val communityAdapter: CommunityAdapter,
    private val locationsAdapter: CityAdapter,
    private val preconAdapter: PreconListAdapter
) : (SearchAddress) -> Unit {
    override fun invoke(address: SearchAddress) {
        activity.searchBinding.resultHeader.visibility = View.VISIBLE
        activity.searchBinding.resultRecycler.visibility = View.VISIBLE
        activity.searchBinding.resultDivider.visibility = View.VISIBLE
        // This copy is what the Show More listener holds, kept apart from the one-item slice
        // handed to the adapter.
        val preconList = address.precon_list.toMutableList()
        if (preconList.size == 0) {
            activity.searchBinding.preconHeader.visibility = View.GONE
            activity.searchBinding.preconRecycler.visibility = View.GONE
            activity.searchBinding.preconDivider.visibility = View.GONE
        } else {
            activity.searchBinding.preconHeader.visibility = View.VISIBLE
            activity.searchBinding.preconRecycler.visibility = View.VISIBLE
            activity.searchBinding.preconDivider.visibility = View.VISIBLE
        }
        // With three entries, for example, the adapter shows only the first and the button starts
        // in its collapsed "Show More" state.
        if (preconList.size > 1) {
            // Only the first pre-construction result is shown until "Show More" is tapped
            preconAdapter.data = (address.precon_list as MutableList<Precon>).subList(0, 1)
            activity.searchBinding.showMoreButton.visibility = View.VISIBLE
            activity.searchBinding.showMoreText.text = "Show More"
            activity.searchBinding.showMoreText.setCompoundDrawablesWithIntrinsicBounds(
                activity.resources.getDrawable(R.drawable.ic_map_list_view_show_more_arrow_down),
                null,
                null,
                null
            )
            activity.searchBinding.showMoreButton.setOnClickListener(
                ShowMoreClickListener(
                    activity,
                    preconAdapter,
                    preconList
                )
            )
        } else {
            // With zero or one entry the whole list is shown and no Show More button is needed.
            preconAdapter.data = preconList
            activity.searchBinding.showMoreButton.visibility = View.GONE
        }
        preconAdapter.notifyDataSetChanged()
        houseAdapter.data = address.house_list as MutableList<House>
        houseAdapter.notifyDataSetChanged()
        communityAdapter.data = address.community_list as MutableList<Community>
        communityAdapter.notifyDataSetChanged()
        // Entries are appended in a fixed order: cities as type 0, then the community suggestion
        // as type 1, then the place as type 2.
        val locationList = mutableListOf<City>()
        locationList.clear()
        if (address.city_list.isNotEmpty()) {
            address.city_list.forEach {
                locationList.add(City(location_type = 0, address = it.address, location = it.location, id_municipality = it.id_municipality))
            }
        }
        if (address.community_suggest.isNotEmpty()) {
            address.community_suggest.first().let{
                // Missing names become "-", so community "Elm", no municipality and province "ON"
                // gives "Elm, -, ON"; missing ids become empty strings.
                val c = it.community_name?:"-"
                val m = it.municipality_name?:"-"
                val p = it.province_abbr?:"-"
                val location: Location? = it.coordinate
                val cid: String = it.id_municipality?:""
                val id: String = it.id_community?:""
                // A suggestion without a coordinate adds nothing to the list.
                if (location != null) {
                    locationList.add(City(location_type = 1,id_community = id,"$c, $m, $p",Location(location.lat,location.lon),id_municipality = cid))
                }
            }
        }
        if (address.place_list.isNotEmpty()) {
            address.place_list.first().let {
                val lat = it.lat
                val lon = it.lng
                // A place with latitude exactly 0.0 is skipped; longitude is not checked.
                if (lat != 0.0) {
                    locationList.add(
                        City(
                            location_type = 2,
                            address = it.text,
                            location = Location(lat, lon),
                            id_municipality = (it.id_municipality ?: "")
                        )
                    )
                }
            }
        }
        // A new list is built on every call, so earlier results never carry over.
        locationsAdapter.data = locationList
        locationsAdapter.notifyDataSetChanged()
    }

}
