/*
 * Handles child-view clicks in the precon photo list. A tap on the rl view opens
 * HousePhotoListDetailActivity with the activity's photoModels and the tapped position, so the
 * detail screen can start at that photo.
 */
package com.garterel.android.ui.map.housephoto

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.R
import me.jessyan.autosize.AutoSizeConfig
import com.chad.library.adapter.base.listener.OnItemChildClickListener

class PreconPhotoItemClickListener(
    private val activity: PreconHousePhotoListActivity
): OnItemChildClickListener  {

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Clicks on any other child id are ignored.
        when (view.id) {
            R.id.rl -> {
                // AutoSize adaptation is stopped for this activity before the detail screen
                // starts.
                AutoSizeConfig.getInstance().stop(activity)
                val intent = Intent(activity, HousePhotoListDetailActivity::class.java)
                intent.putExtra("photoList",activity.photoModels)
                intent.putExtra("position",position)
                activity.startActivity(intent)
                // This must follow startActivity so the fade applies to that launch.
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }

        }
    }
}
