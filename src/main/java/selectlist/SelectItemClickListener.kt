/*
 * Reacts to taps on a row's R.id.ll child inside a select-list dialog: it makes the tapped entry
 * the only selected one, redraws the list, passes the entry to the dialog's selectListener and
 * closes the dialog.
 */
package selectlist

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.R
import com.garterel.android.views.selectlistdialog.SelectListDialog
import com.chad.library.adapter.base.listener.OnItemChildClickListener

class SelectItemClickListener(val dialog: SelectListDialog) : OnItemChildClickListener{
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position:Int) {
        dialog.apply {
            val data = itemList
            when(view.id){
                R.id.ll -> {
                    val selectBean = data[position] as SimpleSelectListItem
                    selectBean.isSelect = true
                    // Every entry is rewritten, so any earlier selection is cleared and only the
                    // tapped index stays true.
                    data.forEachIndexed { index, any ->
                        (any as SimpleSelectListItem).isSelect = index == position//更新选择
                    }
                    adapter.notifyDataSetChanged()
                    selectListener.onItemSelected(selectBean)
                    dismiss()
                }
            }
        }
    }
}
