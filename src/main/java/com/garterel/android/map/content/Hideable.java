/*
 * Lets a map element be shown or hidden as a whole.
 */
package com.garterel.android.map.content;

public interface Hideable {
    void setVisible(boolean visible);
}
