package app.window

/**
 * What a [PictureInPictureModeHost] listener is told: whether the activity is now in
 * picture-in-picture mode.
 */
class PictureInPictureModeInfo(val isInPictureInPictureMode: Boolean)
