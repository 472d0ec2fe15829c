package multitype

/**
 * A row of the multi-type watch list; itemType (0 or 1) picks the row layout.
 */
interface WatchItem {
    val itemType: Int
}
