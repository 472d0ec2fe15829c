/*
 * Handles a tap on a province row in the location chooser. It saves the chosen province, clears
 * the saved map position and filter, passes the province to the account view model, and closes the
 * dialog.
 */
package com.garterel.android.ui.home

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.R
import com.garterel.android.model.InitApp
import com.tencent.mmkv.MMKV
import com.chad.library.adapter.base.listener.OnItemChildClickListener

class ProvinceClickListener(private val initApp: InitApp,private val clickDispatcher: LocationChooseDialog) : OnItemChildClickListener{

    override fun onItemChildClick(holder: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position indexes initApp.provinces directly, so the adapter's list must be in the
        // same order.
        if(view.id == R.id.ll){
            val province = initApp.provinces[position]
            MMKV.defaultMMKV().encode("province", province.id)
            // a new province resets the saved map position and filter
            MMKV.defaultMMKV().remove("last_lat")
            MMKV.defaultMMKV().remove("last_lon")
            // The zoom is set to 7.0 and not removed, so the map opens at that level for the new
            // province.
            MMKV.defaultMMKV().encode("last_zoom", 7.0)
            MMKV.defaultMMKV().remove("mapFilterJsonV4")
            // The call chain is null-safe: if any link is null, the province is still saved in
            // MMKV, but the view model is not told.
            clickDispatcher.listener?.fragment?.accountViewModel?.setProvince(province.id)
            clickDispatcher.dismiss()
        }
    }


}
