/*
 * Checks under Robolectric that app start-up leaves the expected state behind: the key-value store
 * folder, the wrapped toast style, a restored secret, and a session end time set when an activity
 * pauses.
 */
package com.garterel.android

import android.app.Activity
import android.content.res.Resources
import com.garterel.android.model.Secret
import com.garterel.android.utils.HSLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import toast.Toaster
import toaststyle.OffsetToastStyle
import toaststyle.ToastStyle
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HSAppStartTest {

    @Test
    fun startsAsTheManifestApplicationWithStoreAndToastStyle() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is HSApp)
        assertTrue(File(app.filesDir, "mmkv").isDirectory)

        val style = Toaster.style as OffsetToastStyle
        val inner = style.style as ToastStyle
        assertEquals(R.layout.toast_custom_view, inner.layoutId)
        // Converts 20 dp to pixels, rounded by adding 0.5 before truncating: density 1.5 gives
        // 30.5, so 30.
        val offset = (Resources.getSystem().displayMetrics.density * 20.0f + 0.5f).toInt()
        assertEquals(inner.yOffset + offset, style.yOffset)
    }

    @Test
    fun savedSecretIsRestoredOnStart() {
        val saved = Secret(isEncrypted = 0, secretKey = "k1", expiredAt = 1900000000L)
        HSApp.persistSecret(saved)
        // The in-memory copy is cleared so the second onCreate can only get the secret back from
        // storage.
        HSApp.secret = null

        (RuntimeEnvironment.getApplication() as HSApp).onCreate()

        assertEquals(saved, HSApp.secret)
    }

    @Test
    fun pausingAnActivityStampsTheEngagementEnd() {
        // Reset to zero so any positive value proves the pause wrote it.
        HSLog.sessionEndTime = 0
        Robolectric.buildActivity(Activity::class.java).setup().pause()
        assertTrue(HSLog.sessionEndTime > 0)
    }
}
