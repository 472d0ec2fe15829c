package com.garterel.android.ui.map.housephoto

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.garterel.android.R
import me.jessyan.autosize.AutoSizeConfig

/**
 * A tap on a listing photo opens the full-screen pager at that photo. The province goes along so
 * the pager can offer its redesign badge. (The code reached it as textfield.o_2, an R8 merge with
 * the home page's refresh listener.)
 */
class HousePhotoItemClickListener(
    private val activity: HousePhotoListActivity
) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.rl) {
            AutoSizeConfig.getInstance().stop(activity)
            val intent = Intent(activity, HousePhotoListDetailActivity::class.java)
            intent.putExtra("photoList", activity.photoModels)
            intent.putExtra("position", position)
            intent.putExtra("province", activity.province)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }
}
