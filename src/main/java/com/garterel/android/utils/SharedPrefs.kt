package com.garterel.android.utils

import com.garterel.android.ui.account.EstCompletionYearLabelConverter
import com.garterel.android.ui.home.storeValue
import com.tencent.mmkv.MMKV

object SharedPrefs {

    fun getBoolean(key: String, defVal: Boolean): Boolean {
        return if (MMKV.h().a(key)) {
            MMKV.h().b(key)
        } else {
            defVal
        }
    }
    
    fun getInt(key: String, defVal: Int): Int {
        return MMKV.h().e(defVal,key)
    }
    
    fun getString(key: String): String? {
        return MMKV.h().g(key)
    }
    
    fun remove2(key: String) {
        MMKV.h().remove(key)
    }
    
    /**
     * Argument order is value then key, the reverse of forwardToAccount; key is passed twice.
     */
    fun forwardToHome(value: Int, key: String) {
        storeValue(key, value, "key", key)
    }
    
    fun forwardToAccount(key: String, value: String) {
        EstCompletionYearLabelConverter.saveString(key, "key", key, value)
    }
}
