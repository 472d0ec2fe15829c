package com.google.android.material.search

import android.view.KeyEvent
import com.garterel.android.ui.map.precon.PreconMapActivity

/**
 * b must be a SearchView when a is 0, and a PreconMapActivity otherwise. That second branch does
 * nothing but the cast.
 */
class m_2(@JvmField val b: KeyEvent.Callback, @JvmField val a: Int) : Runnable {

    override fun run() {
        when (this.a) {
            0 -> {
                // Material's own SearchView code, merged in by R8: no caller uses this branch (Material 1.6.0 has
                // no SearchView and the app never builds one), so its body is left out.
            }
            else -> {
                this.b as PreconMapActivity
            }
        }
    }
}
