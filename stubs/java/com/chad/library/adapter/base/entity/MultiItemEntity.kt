// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.github.CymChad:BaseRecyclerViewAdapterHelper): an item that names its own view type; the library is not served here.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
