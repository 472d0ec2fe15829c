/*
 * Holds one watch list entry with its owner, counts and privacy, plus mutable display state such
 * as the watched flag and photo; it implements WatchItem through the overridden itemType.
 */
package com.garterel.android.model

import multitype.WatchItem

/**
 * Equality and hashCode cover every constructor field, including the mutable ones, so changing
 * is_watched or photo_url changes both.
 */
data class MultipleWatchItem(val id: String,

                             val is_default: Int,
                             val name: String? = null,
                             val watched_count: Int,
                             var is_watched: Int = 0,
                             val privacy: Int? = 0,
                             val meta: WatchListMeta? = null,
                             val owner_name: String? = null,
                             val status_chg_date_text: String? = null,
                             var is_load_photo: Boolean = false,
                             var photo_url: String? = null,
                             var is_head: Boolean? = false,
                             override var itemType: Int
) :
    WatchItem {

    // privacy 0 marks a private watch list
    fun isPrivate(): Boolean{
        // A null privacy returns false, and so does any value other than 0 or 1 in both checks, so
        // an item can be neither private nor public.
        return if(privacy != null){
            privacy == 0
        }else{
            false
        }
    }

    // privacy 1 marks a public watch list
    fun isPublic(): Boolean{
        return if(privacy != null){
            privacy == 1
        }else{
            false
        }
    }
}
