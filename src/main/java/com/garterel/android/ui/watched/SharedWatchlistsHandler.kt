/*
 * Merges shared watchlists into the fragment's items. Entries of type 1 from an earlier load are
 * dropped, and each new entry is tagged type 1 with the first marked as head. They are appended
 * after the remaining items, and the adapter is then reset with the whole list.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.MultipleWatchList

class SharedWatchlistsHandler(private val watchedFragment: MultipleWatchListFragment) : Function1<MultipleWatchList?, Unit> 
{

    override fun invoke(list: MultipleWatchList?) {
        val adapter = watchedFragment.adapter
        list!!
        val currentItems = watchedFragment.items

        // Remove the items of type 1 before adding the new ones
        val iterator = currentItems.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().itemType == 1) {
                iterator.remove()
            }
        }

        var index = 0
        // For three entries only the first gets is_head set; the other two keep whatever value
        // they already carried.
        list.forEach { it ->
            if(index == 0){
                it.is_head = true
            }
            it.itemType = 1
            index ++
        }

        currentItems.addAll(currentItems.size, list)
        adapter.setList(currentItems)
    
    }
}
