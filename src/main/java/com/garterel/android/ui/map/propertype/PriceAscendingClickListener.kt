/*
 * Selects price-ascending sorting in the sort popup. Only the ascending icon is marked selected,
 * the sort view stores value "2" with label "Price Ascending", and its optional callback receives
 * "2".
 */
package com.garterel.android.ui.map.propertype

import android.view.View
import android.widget.ImageView
import com.garterel.android.R

/**
 * 价格升序点击监听器
 *
 * @property dateIcon 日期图标
 * @property priceAscendingIcon 价格升序图标
 * @property priceDescendingIcon 价格降序图标
 * @property sortView 排序类型视图
 */
class PriceAscendingClickListener(
    private val dateIcon: ImageView,
    private val priceAscendingIcon: ImageView,
    private val priceDescendingIcon: ImageView,
    private val sortView: MapListViewSortTypeView
) : View.OnClickListener {
    override fun onClick(view: View) {
        dateIcon.setBackgroundResource(R.drawable.ic_filter_point_select)
        priceAscendingIcon.setBackgroundResource(R.drawable.ic_filter_point_selected)
        priceDescendingIcon.setBackgroundResource(R.drawable.ic_filter_point_select)
        sortView.sortValue = "2" // 设置选定值为 "2"
        sortView.sortStr = "Price Ascending" // 设置排序文字
        // Keep this argument equal to the sortValue set above, so the callback and the stored
        // state agree.
        sortView.cb?.onResult("2")
    }
}
