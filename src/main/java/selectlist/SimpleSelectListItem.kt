package selectlist

/**
 * Base of the items SelectListDialog lists: isSelect marks the chosen row, toString() is its label.
 */
open class SimpleSelectListItem {
    var isSelect: Boolean = false
}
