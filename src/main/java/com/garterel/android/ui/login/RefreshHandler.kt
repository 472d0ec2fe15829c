/*
 * Reloads the fragment's data whenever a Boolean arrives, ignoring its value.
 */
package com.garterel.android.ui.login

class RefreshHandler(private val fragment: LoginFragment) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        with(fragment) {
            reloadData()
        }
    }
}
