/*
 * Handles a dialog button click, with the behaviour chosen by the integer action code given at
 * construction. Code 0 switches the account screen to English: it saves the locale and a
 * multilingual flag in MMKV's default store, updates the visible label and passes the locale to
 * the view model. Any other code forwards the click to WebViewActivity's feedback handler.
 */
package com.garterel.android.ui.account

import android.content.DialogInterface
import com.garterel.android.ui.webview.WebViewActivity
import com.tencent.mmkv.MMKV

class AccountDialogClickListener(
    private val target: Any,
    private val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, position: Int) {
        when (action) {
            0 -> {
                // Code 0 needs an AccountFragment target; any other type makes this cast throw
                // ClassCastException.
                val frag = target as AccountFragment
                MMKV.defaultMMKV().encode("lang", "en_US")
                frag.accountBinding.languageText.text = "English"
                MMKV.defaultMMKV().encode("multilingual", 2)
                // The view model receives the same locale string that was saved above.
                frag.accountViewModel.setLang("en_US")
            }
            else -> {
                // Every code other than 0 needs a WebViewActivity target, or the cast throws.
                val activity = target as WebViewActivity
                WebViewActivity.onFeedbackYesClick(activity, di, position)
            }
        }
    }
}
