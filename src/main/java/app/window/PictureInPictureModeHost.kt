/*
 * Contract for objects that report picture-in-picture mode changes to registered Consumer
 * listeners, each receiving a PictureInPictureModeInfo.
 */
package app.window

import androidx.core.util.Consumer

interface PictureInPictureModeHost {
    /**
     * 添加一个画中画模式变化的监听器。
     *
     * @param listener 要添加的监听器
     */
    fun addOnPictureInPictureModeChangedListener(
        listener: Consumer<PictureInPictureModeInfo>
    )

    /**
     * 移除一个之前添加的画中画模式变化的监听器。
     *
     * @param listener 要移除的监听器
     */
    fun removeOnPictureInPictureModeChangedListener(
        listener: Consumer<PictureInPictureModeInfo>
    )
}
