/*
 * Wraps an array of locales in an Android LocaleList, keeping their order.
 */
package com.garterel.android.utils;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListUtils {
    public static LocaleList toLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }
}
