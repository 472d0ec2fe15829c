/*
 * Chooses the app locale from an integer language setting stored in MMKV and applies it to a
 * context's resources. The setting is read once when a LanguageManager is built, and getLocale
 * builds a new instance on each call, so it sees the latest stored value. MMKV must be initialized
 * first.
 */
package com.garterel.android.utils

import android.content.Context
import android.os.Build
import android.os.LocaleList
import com.tencent.mmkv.MMKV
import java.util.Locale

class LanguageManager() {
    val languageSetting = MMKV.defaultMMKV().decodeInt("multilingual")
    companion object {
        fun getLocale(): Locale {
            return LanguageManager().getApplicationLocal()
        }
        fun getLocaleTag(): String {
            try {
                val currentLocale = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    LocaleUtils.getFirstLocale(android.os.LocaleList.getDefault())
                } else {
                    Locale.getDefault()
                }
                // Joins language and country with a hyphen, as in en-US. A locale without a
                // country yields en-, and any exception yields an empty string.
                return "${currentLocale.language}-${currentLocale.country}"
            } catch (error: Exception){
                error.printStackTrace()
            }
            return ""
        }
        fun applyLocale(context: Context) {
            val resources = context.resources
            val dm = resources.displayMetrics
            val config = resources.configuration
            // Changes the context's configuration in place, so resources resolved through this
            // context afterwards use the chosen locale.
            config.setLocale(getLocale())
            resources.updateConfiguration(config, dm)
        }
    }
    fun getApplicationLocal(): Locale {
        // 0 follows the system locale, 1 forces Locale.CHINA, and 2 or any other value gives
        // English.
        when (languageSetting) {
            0 -> {
                val locale = if (Build.VERSION.SDK_INT >= 24) {
                    LocaleUtils.getFirstLocale(LocaleList.getDefault())
                } else {
                    Locale.getDefault()
                };
                // Only the language is compared, so a zh-TW system locale also maps to
                // Locale.CHINA, and every non-Chinese language falls back to English.
                if (locale.language == Locale.CHINA.language) {
                    return Locale.CHINA
                } else if (locale.language == Locale.ENGLISH.language) {
                    return Locale.ENGLISH
                } else {
                    return Locale.ENGLISH
                }
            }
            1 -> {
                return Locale.CHINA
            }
            2 -> {
                return Locale.ENGLISH
            }
            else -> {
                return Locale.ENGLISH
            }
        }
    }
}
