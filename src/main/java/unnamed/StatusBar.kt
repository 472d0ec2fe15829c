package unnamed

import androidx.annotation.ColorRes
import com.gyf.immersionbar.ImmersionBar

/**
 * Finishes a screen's ImmersionBar set-up: the status bar gets [colorRes], dark or light icons
 * ([darkFont]), and the bar is applied.
 */
fun ImmersionBar.applyStatusBar(@ColorRes colorRes: Int, darkFont: Boolean) {
    statusBarColor(colorRes)
    statusBarDarkFont(darkFont)
    init()
}

/** The same, with the bar passed as the first argument. */
@JvmName("applyStatusBarOf")
fun applyStatusBar(bar: ImmersionBar, @ColorRes colorRes: Int, darkFont: Boolean) = bar.applyStatusBar(colorRes, darkFont)
