/*
 * Closes the fragment's loading dialog, if one exists and is showing, whenever a Boolean arrives;
 * the value is ignored.
 */
package com.garterel.android.ui.login

class DismissLoadingDialogHandler(private val fragment: LoginFragment) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        with(fragment) {
            // 关闭进度条
            loadingDialog2?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }
    }
}
