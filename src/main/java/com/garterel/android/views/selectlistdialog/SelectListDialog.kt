package com.garterel.android.views.selectlistdialog

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garterel.android.R
import com.lxj.xpopup.core.BottomPopupView
import selectlist.SelectItemClickListener
import selectlist.SelectListAdapter

/**
 * Bottom sheet listing items under a title. Tapping a row marks it, hands it to selectListener and
 * closes the sheet. The items must extend selectlist.SimpleSelectListItem, and the listener must
 * take the items' type.
 */
class SelectListDialog(
    val title: String,
    list: List<*>,
    context: Context,
    listener: OnSelectListener<*>
) : BottomPopupView(context) {

    /** The rows, in the order given. */
    val itemList: MutableList<Any?> = ArrayList(list)

    @Suppress("UNCHECKED_CAST")
    val selectListener: OnSelectListener<Any?> = listener as OnSelectListener<Any?>

    interface OnSelectListener<T> {
        fun onItemSelected(selectItem: T)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_select_list

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = title
        val rv: RecyclerView = findViewById(R.id.rv)
        val adapter = SelectListAdapter<Any?>(R.layout.item_select_list)
        rv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rv.adapter = adapter
        adapter.addChildClickViewIds(R.id.ll)
        adapter.setOnItemChildClickListener(SelectItemClickListener(this))
        adapter.setList(itemList)
    }
}
