package app.tagmanager.preview

import android.os.Bundle
import android.os.RemoteException

/**
 * The app's copy of the tag-manager event sink: receives logged events with their origin, name,
 * parameters and time.
 */
interface n_2 {
    @Throws(RemoteException::class)
    fun zze(origin: String, name: String, params: Bundle, timestamp: Long)
}
