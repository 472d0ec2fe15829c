/*
 * Supplies the pages of a home banner carousel from a list of NativeRouter items. Each page shows
 * the item's text and an icon picked by isBlogItem. Only items whose url action is non-empty get a
 * visible click indicator and an ActionClickListener of kind 0, which receives this adapter so it
 * can reach the activity for navigation.
 */
package com.garterel.android.ui.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garterel.android.R
import com.garterel.android.model.NativeRouter
import com.garterel.android.model.isBlogItem
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class HomeBannerAdapter(
    mData: List<NativeRouter>,
    val activity: FragmentActivity
) : BannerAdapter<NativeRouter, HomeBannerAdapter.BannerViewHolder>(mData) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = BannerUtils.getView(parent, R.layout.banner_home)
        return BannerViewHolder(view)
    }

    /**
     * Holders are reused across pages, so the empty-action case must hide the indicator and clear
     * the listener, or a page would keep the previous banner's click action. A null holder or null
     * data returns early and leaves the view untouched.
     */
    override fun onBindView(holder: BannerViewHolder?, data: NativeRouter?, position: Int, size: Int) {
        val clickableIcon = holder?.clickableIcon ?: return
        if (data == null) return

        holder.message.text = data.text
        holder.icon.setImageResource(if (data.isBlogItem()) R.drawable.ic_banner_blog else R.drawable.ic_banner_notification)

        val action = data.url.action
        if (action.isEmpty()) {
            // INVISIBLE rather than GONE keeps the indicator's space in the layout.
            clickableIcon.visibility = View.INVISIBLE
            holder.itemView.setOnClickListener(null)
            return
        }

        clickableIcon.visibility = View.VISIBLE
        holder.itemView.setOnClickListener(ActionClickListener(data, this, action, 0))
    }

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = itemView.findViewById(R.id.iv_banner_icon)
        val message: TextView = itemView.findViewById(R.id.tv_msg)
        val clickableIcon: ImageView = itemView.findViewById(R.id.iv_can_click)
    }
}
