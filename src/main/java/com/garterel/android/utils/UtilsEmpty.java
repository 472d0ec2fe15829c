/*
 * Declares a final class whose body is empty, adding no fields or methods.
 */
package com.garterel.android.utils;

public final class UtilsEmpty {
}
