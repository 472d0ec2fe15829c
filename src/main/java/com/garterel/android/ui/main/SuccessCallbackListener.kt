/*
 * Adapts a Kotlin function to a task success listener by passing the result, which may be null,
 * straight to it.
 */
package com.garterel.android.ui.main

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallbackListener(val callback: (Any?) -> Unit) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        callback(result)
    }
}
