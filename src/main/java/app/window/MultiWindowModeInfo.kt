package app.window

/**
 * What a [MultiWindowModeHost] listener is told: whether the activity is now in multi-window mode.
 */
class MultiWindowModeInfo(val isInMultiWindowMode: Boolean)
