package com.google.android.material.search

import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import androidx.core.view.b1_2
import androidx.core.view.j2_2
import com.garterel.android.ui.map.precon.PreconMapActivity
import w.a_2

/**
 * b must be a SearchView when a is 0, and a PreconMapActivity otherwise. That second branch does
 * nothing but the cast.
 */
class m_2(@JvmField val b: KeyEvent.Callback, @JvmField val a: Int) : Runnable {

    override fun run() {
        when (this.a) {
            0 -> {
                val searchView = this.b as SearchView
                searchView.m.clearFocus()
                searchView.u?.requestFocus()
                // The InputMethodManager fallback runs only when z is false or no controller is
                // returned.
                if (searchView.z) {
                    val controller: j2_2? = b1_2.h(searchView.m)
                    if (controller != null) {
                        controller.a.a()
                        return
                    }
                }
                a_2.getSystemService(searchView.m.context, InputMethodManager::class.java)?.let {
                    it.hideSoftInputFromWindow(searchView.m.windowToken, 0)
                }
            }
            else -> {
                this.b as PreconMapActivity
            }
        }
    }
}
