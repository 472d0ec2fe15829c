/*
 * Copies the description field into the view's selectedDescription on every text change and saves
 * it through EstCompletionYearLabelConverter.saveString, so the typed text is kept; the before and
 * after hooks do nothing.
 */
package com.garterel.android.ui.map.precon

import android.text.Editable
import android.text.TextWatcher
import com.garterel.android.ui.account.EstCompletionYearLabelConverter
import logging.Logger2

class DescriptionTextWatcher(val view: PreconMapMoreFiltersView) : TextWatcher {
    override fun beforeTextChanged(
        charSequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {
    }

    override fun onTextChanged(charSequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
       Logger2.b("description onTextChanged:$charSequence")
       // A null charSequence becomes the string "null" through toString().
       view.selectedDescription = charSequence.toString()
        // 将文本保存到MMKV中
        EstCompletionYearLabelConverter.saveString("PreconMapFilterLayout_V2description", "key", "PreconMapFilterLayout_V2description", view.selectedDescription)
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
