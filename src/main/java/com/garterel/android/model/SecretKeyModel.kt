/*
 * Holds one boolean flag, which is false unless set at construction.
 */
package com.garterel.android.model

data class SecretKeyModel(
    /** 是否直接刷新请求 */
    var refreshDirectly : Boolean = false
)
