package androidx.core.view

import com.tencent.mmkv.MMKV

/**
 * Loads MMKV's native library on Android versions before P, where HSApp hands it to MMKV.initialize.
 */
class m_2 : MMKV.LibLoader {
    override fun loadLibrary(libName: String) {
        System.loadLibrary(libName)
    }
}
