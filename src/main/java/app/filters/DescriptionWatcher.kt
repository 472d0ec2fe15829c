/*
 * Copies every edit of the description field into FilterState.description and saves it under
 * "${isSale}description", the same key restoreState reads, so the sale and rental panels keep
 * separate text.
 */
package app.filters

import android.text.Editable
import android.text.TextWatcher
import com.garterel.android.ui.account.EstCompletionYearLabelConverter
import logging.Logger2

class DescriptionWatcher(val state: FilterState, val isSale: Boolean) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        Logger2.log("description onTextChanged:$s")
        val description = s.toString()
        state.description = description
        val key = "${isSale}description"
        EstCompletionYearLabelConverter.saveString(key, "key", key, state.description)
    }

    override fun afterTextChanged(s: Editable?) {}
}
