/*
 * Decides whether a listing row shows square footage inline after the bedroom, washroom and garage
 * texts, or on a row of its own. It is a Runnable so it can run once the views have widths. When
 * the parent has a width, it compares measured text widths; otherwise it counts the filled fields.
 * Each branch sets all three views, so a reused holder never keeps the other layout.
 */
package com.garterel.android.ui.map

import android.content.res.Resources
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.House

/**************自适应 房源详情 start******************/
class SquareFootageUpdater(
    private val holder: BaseViewHolder,
    private val squareFootageText: String,
    private val house: House
) : Runnable {

    override fun run() {
        // 确保TextView已经完成布局
        val squareFootageView = holder.getView<TextView>(R.id.tv_square_footage)
        val parent = squareFootageView.parent
        // A parent width of 0 means layout has not happened yet, so measuring is pointless and the
        // count-based fallback below is used.
        if (parent is View && parent.width > 0) {
            val squareFootageTextWidth = squareFootageView.paint.measureText(squareFootageText)

            val tvBedroomString = holder.getView<TextView>(R.id.tv_bedroom_string)
            val tvWashroom = holder.getView<TextView>(R.id.tv_washroom)
            val tvGarage = holder.getView<TextView>(R.id.tv_garage)

            // Only texts whose field has data and whose view is VISIBLE are added to the total.
            var totalTextWidth = 0f

            // 计算卧室、卫浴和车位文本宽度
            if (house.bedroom_string != null) {
                if (tvBedroomString.visibility == View.VISIBLE) {
                    totalTextWidth += tvBedroomString.paint.measureText(tvBedroomString.text.toString())
                }
            }
            if (house.washroom != null) {
                if (tvWashroom.visibility == View.VISIBLE) {
                    totalTextWidth += tvWashroom.paint.measureText(tvWashroom.text.toString())
                }
            }
            if (house.parking.total != null) {
                if (tvGarage.visibility == View.VISIBLE) {
                    totalTextWidth += tvGarage.paint.measureText(tvGarage.text.toString())
                }
            }

            // The 32 dp reserve is converted to px with +0.5 rounding. At density 3 it is 96.5 px,
            // so with a 1000 px parent the texts must total more than 903.5 px before square
            // footage moves to its own row.
            val availableWidth = parent.width
            // 32dp转换为px作为padding
            if (squareFootageTextWidth + totalTextWidth > availableWidth - (32 * Resources.getSystem().displayMetrics.density + 0.5f)) {
                // 显示在单独的一行
                holder.setGone(R.id.tv_square_footage, true)
                holder.setVisible(R.id.tv_square_footage_overflow, true)
                holder.setVisible(R.id.ll_square_footage_row, true)
                holder.setText(R.id.tv_square_footage_overflow, squareFootageText)
            } else {
                // 显示在原位置（卧室、卫浴和车位之后）
                holder.setVisible(R.id.tv_square_footage, true)
                holder.setGone(R.id.tv_square_footage_overflow, true)
                holder.setGone(R.id.ll_square_footage_row, true)
                holder.setText(R.id.tv_square_footage, squareFootageText)
            }
        } else {
            // 如果无法获得父容器宽度，使用保守方案：根据数据项数量决定显示位置
            // 计算实际有数据的项目数量（卧室、卫浴、车位）
            var visibleItemCount = 0
            // Counts the fields that have data, whatever their view visibility is. With all three
            // present, the value goes on its own row; with two or fewer, it stays inline.
            if (house.bedroom_string != null) {
                visibleItemCount++
            }
            if (house.washroom != null) {
                visibleItemCount++
            }
            if (house.parking.total != null) {
                visibleItemCount++
            }
            // 如果实际有数据的项目超过2个，则将square_footage放在单独一行
            if (visibleItemCount >= 3) {
                holder.setGone(R.id.tv_square_footage, true)
                holder.setVisible(R.id.tv_square_footage_overflow, true)
                holder.setVisible(R.id.ll_square_footage_row, true)
                holder.setText(R.id.tv_square_footage_overflow, squareFootageText)
            } else {
                holder.setVisible(R.id.tv_square_footage, true)
                holder.setGone(R.id.tv_square_footage_overflow, true)
                holder.setGone(R.id.ll_square_footage_row, true)
                holder.setText(R.id.tv_square_footage, squareFootageText)
            }
        }
    }
}
/**************自适应 房源详情 end******************/
