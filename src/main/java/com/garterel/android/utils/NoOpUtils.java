/*
 * Holds one static method whose body is empty, so calling it has no effect.
 */
package com.garterel.android.utils;

public final class NoOpUtils {

    public static void doNothing() {
    }

}
