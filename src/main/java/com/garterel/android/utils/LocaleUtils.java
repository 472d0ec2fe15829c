/*
 * Returns the first, highest-priority locale of a LocaleList.
 */
package com.garterel.android.utils;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleUtils {

    public static Locale getFirstLocale(LocaleList list) {
        return list.get(0);
    }
}
