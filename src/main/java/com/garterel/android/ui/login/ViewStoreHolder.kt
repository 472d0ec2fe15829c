/*
 * Holds a single lifecycle owner as store and adds no behaviour.
 */
package com.garterel.android.ui.login

class ViewStoreHolder(val store: androidx.lifecycle.LifecycleOwner)
