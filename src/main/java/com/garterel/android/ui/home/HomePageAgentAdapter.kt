/*
 * Binds each HomePageAgentModel row into the caller's item layout, showing the name, the
 * designation and a circle-cropped avatar. Null fields are shown as empty strings.
 */
package com.garterel.android.ui.home

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.HomePageAgentModel

class HomePageAgentAdapter(layoutResId: Int) :
    BaseQuickAdapter<HomePageAgentModel, BaseViewHolder>(layoutResId) {


    override fun convert(helper: BaseViewHolder, item: HomePageAgentModel) {
        helper.setText(R.id.tv_agent_name, item.name ?: "")
        helper.setText(R.id.tv_designation, item.designation ?: "")
        val imageView = helper.getView<ImageView>(R.id.iv_avatar)
        // A null avatar is still passed to Glide as an empty string, so this recycled view always
        // gets a new request for the current row.
        Glide.with(context).load(item.avatar ?: "").circleCrop().into(imageView)
    }
}
