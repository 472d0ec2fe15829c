/*
 * Draws one row of the select list: the item's toString() becomes the label, and its isSelect flag
 * chooses between the selected and plain dot icons and between the main and dark text colours.
 */
package selectlist

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R

class SelectListAdapter<T>(layoutResId: Int) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId){

    override fun convert(holder: BaseViewHolder, item: T) {
        holder.setText(R.id.tv_select_name, item.toString())
        // T is not bounded, so any item that is not a SimpleSelectListItem makes this cast throw
        // when the row is bound.
        when((item as SimpleSelectListItem).isSelect){
            true -> {
                holder.setBackgroundResource(R.id.iv_select, R.drawable.ic_filter_point_selected)
                holder.setTextColor(R.id.tv_select_name, context.resources.getColor(R.color.app_main_color))

            }
            false -> {
                holder.setTextColor(R.id.tv_select_name, context.resources.getColor(R.color.color_dark))
                holder.setBackgroundResource(R.id.iv_select, R.drawable.ic_filter_point_select)
            }
        }
    }



}
