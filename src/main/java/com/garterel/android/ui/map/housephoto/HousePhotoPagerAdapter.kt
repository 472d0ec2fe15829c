/*
 * Supplies a ViewPager with one HousePhotoDetailFragment per OrderPhotoModel, passing its photoUrl
 * under "photo_url". BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page.
 */
package com.garterel.android.ui.map.housephoto

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.garterel.android.model.OrderPhotoModel

/**
 * note fragmentManager is used to remove fragment after destroy
 */
class HousePhotoPagerAdapter(
    fragmentManager: FragmentManager,
    val photoList: ArrayList<OrderPhotoModel>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * photos starts as the same list instance as photoList, and getCount reads photos.
     */
    var photos:ArrayList<OrderPhotoModel> = photoList
    var fragmentManager: FragmentManager = fragmentManager
    override fun getCount(): Int = photos.size

    override fun getItem(position: Int): Fragment {
        val url = photos[position].photoUrl
        val f = HousePhotoDetailFragment()
        f.arguments = Bundle().apply {
            putString("photo_url", url)
        }
        return f
    }

    /**
     * An added fragment is removed through a separate transaction before super detaches it;
     * commit() runs asynchronously.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val f= `object` as Fragment
        if (f.isAdded){
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(f)
            transaction.commit()
        }
        super.destroyItem(container, position, `object`)
    }
}
