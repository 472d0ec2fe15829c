package app.tip

data class TipGAEvent(val hsLabel: String) {
    // The event name is fixed; only the label varies.
    val eventName: String
        get() = "hint_displayed"

    /**
     * Only hsLabel varies, so tips with equal labels hash alike, consistent with the data-class
     * equality on hsLabel.
     */
    override fun hashCode(): Int = eventName.hashCode() * 31 + hsLabel.hashCode()

    override fun toString(): String = "TipGAEvent(eventName=$eventName, hsLabel=$hsLabel)"
}
