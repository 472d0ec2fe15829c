package com.garterel.android.ui.map.precon

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.garterel.android.utils.ResultCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.Result

/**
 * Serves two unrelated callback roles, and target is cast differently for each. As a
 * ResultCallback, target must be a PreconMapActivity. As an OnCompleteListener, target must be a
 * CancellableContinuation, and the listener bridges a Play services Task into that coroutine.
 */
class PreconTaskCallback(val target: Any) : ResultCallback, OnCompleteListener<Any?> {
    override fun onResult(name: Any?) {
        val activity = target as PreconMapActivity
        // Closes the filter popup before reloading, so the reload runs with the popup gone.
        activity.popWindowFilter.dismiss()
        activity.reloadMapData()
    }

    override fun onComplete(task: Task<Any?>) {
        val cont = target as CancellableContinuation<Any?>
        val error = task.exception
        // An exception takes priority. Only when there is none are cancellation and then success
        // checked, with success resuming the continuation with task.result.
        if (error == null) {
            if (task.isCanceled) {
                cont.cancel(null)
            } else {
                cont.resumeWith(Result.success(task.result))
            }
        } else {
            cont.resumeWith(Result.failure(error))
        }
    }

}
