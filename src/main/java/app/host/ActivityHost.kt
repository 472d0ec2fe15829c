/*
 * Gives callers a Context together with a way to start activities.
 */
package app.host

import android.content.Context
import android.content.Intent

interface ActivityHost {
    val context: Context

    fun startActivity(intent: Intent)
}
