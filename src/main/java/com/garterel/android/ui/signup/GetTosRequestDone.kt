/*
 * Suspend callback that posts true to a SignUpModel's requestDone holder each time it is invoked.
 */
package com.garterel.android.ui.signup

class GetTosRequestDone(private val model: SignUpModel) : suspend () -> Unit {
    override suspend fun invoke() {
        model.requestDone.postValue(true)
    }
}
