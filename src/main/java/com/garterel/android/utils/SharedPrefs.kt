/*
 * Thin accessors over the default MMKV instance, plus two methods that pass a key on to home and
 * account helpers.
 */
package com.garterel.android.utils

import com.garterel.android.ui.account.EstCompletionYearLabelConverter
import com.garterel.android.ui.home.storeValue
import com.tencent.mmkv.MMKV

object SharedPrefs {

    /**
     * Presence is checked first, so defVal is returned only for missing keys and a stored false
     * stays false.
     */
    fun getBoolean(key: String, defVal: Boolean): Boolean {
        return if (MMKV.defaultMMKV().containsKey(key)) {
            MMKV.defaultMMKV().decodeBool(key)
        } else {
            defVal
        }
    }
    
    fun getInt(key: String, defVal: Int): Int {
        return MMKV.defaultMMKV().decodeInt(key, defVal)
    }
    
    fun getString(key: String): String? {
        return MMKV.defaultMMKV().decodeString(key)
    }
    
    fun remove2(key: String) {
        MMKV.defaultMMKV().remove(key)
    }
    
    /**
     * Passes the key twice, with the literal "key" between, to storeValue.
     */
    fun forwardToHome(value: Int, key: String) {
        storeValue(key, value, "key", key)
    }
    
    fun forwardToAccount(key: String, value: String?) {
        EstCompletionYearLabelConverter.saveString(key, "key", key, value)
    }
}
