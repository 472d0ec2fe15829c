/*
 * An attached popup that offers three sort orders. onCreate finds the three indicator icons and
 * gives each row a listener holding all three icons and this view. One click marks its own icon,
 * resets the other two, writes sortValue and sortStr here, and calls cb with "1", "2" or "3".
 */
package com.garterel.android.ui.map.propertype

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import com.garterel.android.R
import com.garterel.android.utils.ResultCallback
import com.lxj.xpopup.core.AttachPopupView

/**
 * 地图列表视图排序类型视图
 *
 * @param context 上下文
 */
open class MapListViewSortTypeView(context: Context): AttachPopupView(context) {
    
    /**
     * Set either directly or through setSelectClickListener; both write this same field.
     */
    var cb: ResultCallback? = null
    /**
     * Starts at "1", the value the date row writes, while sortStr stays empty until a row is
     * clicked.
     */
    var sortValue: String = "1"
    var sortStr: String = ""
    
    /**
     * 获取实现布局 ID
     *
     * @return 弹窗布局资源ID
     */
    override fun getImplLayoutId(): Int = R.layout.popwindow_map_list_view_sort_type
    
    /**
     * 初始化排序项点击监听
     */
    final override fun onCreate() {
        // Marked final, so subclasses keep this wiring. The row and icon ids must exist in
        // popwindow_map_list_view_sort_type, or these lookups fail with an exception.
        val dateIcon = findViewById<ImageView>(R.id.iv_date)
        val priceAscendingIcon = findViewById<ImageView>(R.id.iv_price_ascending)
        val priceDescendingIcon = findViewById<ImageView>(R.id.iv_price_descending)
        
        val rlDate = findViewById<LinearLayout>(R.id.rl_date)
        rlDate.setOnClickListener(DateSortClickListener(dateIcon, priceAscendingIcon, priceDescendingIcon, this))

        val rlPriceAscending = findViewById<LinearLayout>(R.id.rl_price_ascending)
        rlPriceAscending.setOnClickListener(PriceAscendingClickListener(dateIcon, priceAscendingIcon, priceDescendingIcon, this))

        val rlPriceDescending = findViewById<LinearLayout>(R.id.rl_price_descending)
        rlPriceDescending.setOnClickListener(PriceDescendingClickListener(dateIcon, priceAscendingIcon, priceDescendingIcon, this))
    }

    /**
     * 设置选择点击回调
     *
     * @param cb 结果回调
     */
    fun setSelectClickListener(cb: ResultCallback) {
        this.cb = cb
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
