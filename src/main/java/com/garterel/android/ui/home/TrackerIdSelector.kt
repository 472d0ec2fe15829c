/*
 * Maps each HouseDetail to its id_listing, usable wherever a (HouseDetail) -> String function is
 * expected.
 */
package com.garterel.android.ui.home

import com.garterel.android.model.HouseDetail

object TrackerIdSelector : (HouseDetail) -> String {
    override fun invoke(item: HouseDetail): String {
        return item.id_listing
    }
}
