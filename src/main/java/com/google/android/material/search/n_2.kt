/*
 * Restyles the submit button of a delete-account form as the text in its input changes: empty text
 * gives a gray fill with gray text, and any other text a red fill with white text. Only
 * onTextChanged acts; the other two callbacks and the private helpers do nothing.
 */
package com.google.android.material.search

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.garterel.android.R
import com.garterel.android.ui.account.DeleteAccountFragment

class n_2(@JvmField val b: Any, @JvmField val a: Int) : TextWatcher {

    private fun a(s: Editable) {
    }

    private fun b(s: Editable) {
    }

    private fun c(start: Int, count: Int, after: Int, s: CharSequence) {
    }

    private fun d(start: Int, before: Int, count: Int, s: CharSequence) {
    }

    override fun afterTextChanged(s: Editable?) {
        when (this.a) {
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (this.a) {
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (this.a) {
            0 -> {
                // Material's own SearchView code, merged in by R8: no caller uses this branch (Material 1.6.0 has
                // no SearchView and the app never builds one), so its body is left out.
            }
            else -> {
                // The style is recomputed on every change, so clearing the field turns the button
                // back to gray.
                val deleteAccountFragment = this.b as DeleteAccountFragment
                // For a null s, Kotlin's toString on a nullable value gives "null", which is not
                // empty, so the button takes the red style.
                if (TextUtils.isEmpty(s.toString())) {
                    deleteAccountFragment.binding.tvSubmit.setBackgroundResource(R.drawable.shape_10radius_gray_fill)
                    deleteAccountFragment.binding.tvSubmit.setTextColor(deleteAccountFragment.resources.getColor(R.color.color_gray))
                } else {
                    deleteAccountFragment.binding.tvSubmit.setBackgroundResource(R.drawable.shape_10radius_red_fill)
                    deleteAccountFragment.binding.tvSubmit.setTextColor(deleteAccountFragment.resources.getColor(R.color.color_white))
                }
            }
        }
    }
}
