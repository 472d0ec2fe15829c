package com.garterel.android.ui.map.precon

/** Observer 4 of PreconMapInitializer: the list request ended. */
class PreconLoadingEndObserver(private val activity: PreconMapActivity) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        value?.let { LoadingHideCallback(activity).invoke(it) }
    }
}
