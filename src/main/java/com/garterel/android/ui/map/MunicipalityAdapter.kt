/*
 * Lists municipality names, each followed by a suffix chosen by the forSale flag: " homes for
 * sale" or " homes for lease".
 */
package com.garterel.android.ui.map

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.CitySummaryMunicipality

class MunicipalityAdapter : BaseQuickAdapter<CitySummaryMunicipality, BaseViewHolder>(R.layout.item_municipalities_listing) {

    /**
     * Read on every bind, so rows already on screen keep their old suffix until they are bound
     * again.
     */
    var forSale = false

    override fun convert(helper: BaseViewHolder, item: CitySummaryMunicipality) {

        helper
                .setText(R.id.tv_municipalities_name, "" + item.municipalityName)


        if (forSale) {
            helper
                    .setText(R.id.tv_type, " homes for sale")
        } else {
            helper
                    .setText(R.id.tv_type, " homes for lease")
        }

    }
}
