/*
 * Reads an EditText's current text with leading and trailing whitespace trimmed off.
 */
package com.garterel.android.ui.account;

import android.widget.EditText;

import kotlin.text.StringsKt;

public final class EditTextUtils {
    public static String getTrimmedText(EditText editText) {
        return StringsKt.trim(editText.getText().toString()).toString();
    }
}
