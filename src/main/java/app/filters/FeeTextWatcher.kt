/*
 * Copies the fee field's text into the shared FilterState on every edit and passes it to
 * EstCompletionYearLabelConverter.saveString under a key built from "fee" and isSale. The before-
 * and after-change callbacks do nothing.
 */
package app.filters

import android.text.Editable
import android.text.TextWatcher
import logging.Logger2
import com.garterel.android.ui.account.EstCompletionYearLabelConverter

class FeeTextWatcher(private val state: FilterState, private val isSale: Boolean): TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        Logger2.debug("fee onTextChanged:$s")
        // A null s becomes the text "null" through Kotlin's Any?.toString().
        state.fee = s.toString()
        val key = androidx.concurrent.futures.a_2.e("fee", isSale)
        EstCompletionYearLabelConverter.saveString(key, "key", key, state.fee)
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
