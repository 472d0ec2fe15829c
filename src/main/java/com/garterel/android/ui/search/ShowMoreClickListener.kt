/*
 * Toggles the pre-construction list between all items and only the first, using the button's own
 * text as the state. "Show More" expands the list and switches the button to "Show Less" with an
 * up arrow. Any other text collapses the list and restores "Show More" with a down arrow.
 */
package com.garterel.android.ui.search

import android.view.View
import com.garterel.android.R
import com.garterel.android.model.Precon

class ShowMoreClickListener(
    private val activity: SearchActivity,
    private val searchPreconAdapter: PreconListAdapter,
    private val allPreconList: MutableList<Precon>
) : View.OnClickListener {
    override fun onClick(v: View) {
        val binding = activity.searchBinding
        if ("Show More" == binding.showMore.text) {
            searchPreconAdapter.data = allPreconList
            binding.showMore.text = "Show Less"
            binding.showMore.setCompoundDrawablesWithIntrinsicBounds(
                activity.resources.getDrawable(R.drawable.ic_map_list_view_show_more_arrow_up),
                null,
                null,
                null
            )
        } else {
            // subList(0, 1) is a view of the first item, so allPreconList must not be empty when
            // the list collapses.
            searchPreconAdapter.data = allPreconList.subList(0, 1)
            binding.showMore.text = "Show More"
            binding.showMore.setCompoundDrawablesWithIntrinsicBounds(
                activity.resources.getDrawable(R.drawable.ic_map_list_view_show_more_arrow_down),
                null,
                null,
                null
            )
        }
        // Redraws the rows after either branch swaps the list.
        searchPreconAdapter.notifyDataSetChanged()
    }

}
