/*
 * Finishes the host activity when the drag helper signals exit, and does nothing if the fragment
 * has no activity.
 */
package com.garterel.android.ui.map.housephoto

import com.garterel.android.views.FingerDragHelper

class FragmentExitListener(
    private val fragment: HousePhotoDetailFragment
) : FingerDragHelper.OnExitListener {

    override fun onExit() {
        fragment.activity?.finish()
    }
}
