package multitype

/**
 * A row of the multi-type watch list; itemType (0 or 1) picks the row layout.
 */
interface WatchItem : com.chad.library.adapter.base.entity.MultiItemEntity {
    override val itemType: Int
}
