package selectlist

/**
 * A row of a select-list dialog: SelectListAdapter shows its toString() and marks it while
 * isSelect is true. Items handed to SelectListDialog extend this class.
 */
open class SimpleSelectListItem {
    var isSelect: Boolean = false
}
