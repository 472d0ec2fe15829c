/*
 * Shows each Province's name in item_choose_province. The ll view is registered so that taps on it
 * reach the adapter's child-click listener.
 */
package com.garterel.android.ui.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.Province

class ProvinceAdapter : BaseQuickAdapter<Province, BaseViewHolder>(R.layout.item_choose_province) {


    init {
        addChildClickViewIds(R.id.ll)
    }

    override fun convert(helper: BaseViewHolder, item: Province) {
        helper.setText(R.id.tv_province_name, item.name)
    }
}
