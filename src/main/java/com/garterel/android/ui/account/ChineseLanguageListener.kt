/*
 * When chosen in a dialog, stores "zh_CN" under "lang" and sets "multilingual" to 1 in MMKV,
 * relabels the account language text, and then passes the same locale to the view model.
 */
package com.garterel.android.ui.account

import android.content.DialogInterface
import com.tencent.mmkv.MMKV

class ChineseLanguageListener(private val fragment: AccountFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        MMKV.defaultMMKV().encode("lang", "zh_CN")
        fragment.accountBinding.languageText.text = "中文"
        MMKV.defaultMMKV().encode("multilingual", 1)
        fragment.accountViewModel.setLang("zh_CN")
    }
}
