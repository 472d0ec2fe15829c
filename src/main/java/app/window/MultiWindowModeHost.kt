package app.window

import androidx.core.util.Consumer

/**
 * Registers and removes multi-window mode callbacks; removal takes the listener instance that was
 * added.
 */
interface MultiWindowModeHost {
    /**
     * 添加一个在多窗口模式变化时触发的回调。
     * @param listener 回调，接收一个 [MultiWindowModeInfo] 参数。
     */
    fun addOnMultiWindowModeChangedListener(listener: Consumer<MultiWindowModeInfo>)

    /**
     * 移除之前使用 [addOnMultiWindowModeChangedListener] 添加的回调。
     * @param listener 要被移除的回调。
     */
    fun removeOnMultiWindowModeChangedListener(listener: Consumer<MultiWindowModeInfo>)
}
