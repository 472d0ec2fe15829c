/*
 * Runs one of two deferred actions chosen by kind. Kind 0 logs the fragment strict-mode violation
 * held in payload under the tag in target, then rethrows it. Any other kind hands payload's
 * typeface to the font callback in target, and a null typeface throws first.
 */
package app.strict

import android.graphics.Typeface
import android.util.Log
import androidx.fragment.app.strictmode.Violation
import androidx.core.content.res.ResourcesCompat

class StrictModeRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val tag = target as String?
                val violation = payload as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $tag", violation)
                throw violation
            }
            else -> {
                val callback = target as ResourcesCompat.FontCallback
                val typeface = payload as Typeface?
                callback.onFontRetrieved(typeface!!)
            }
        }
    }
}
