/*
 * Binds each City row: the address goes into tv_address, and location_type picks the label and
 * icon shown in tv_type and iv_type.
 */
package com.garterel.android.ui.search

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.City

class CityAdapter(layoutResId: Int) : BaseQuickAdapter<City, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: City) {
        val address =item.address
        holder.setText(R.id.tv_address, address)

        // Only types 0, 1 and 2 are mapped. Any other value sets neither the label nor the icon,
        // so a reused row keeps the previous item's.
        if (item.location_type == 0) {
            holder.setText(R.id.tv_type, "City")
            holder.setBackgroundResource(
                R.id.iv_type,
                R.drawable.ic_city
            )
        } else if (item.location_type == 1) {
            holder.setText(R.id.tv_type, "Community")
            holder.setBackgroundResource(
                R.id.iv_type,
                R.drawable.ic_community
            )
        } else if (item.location_type == 2) {
            holder.setText(R.id.tv_type, "Address")
            holder.setBackgroundResource(
                R.id.iv_type,
                R.drawable.ic_address
            )
        }
    }

}
