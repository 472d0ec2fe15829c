/*
 * Ties a school's id, position and score to an optional map marker; equality and hashing use only
 * id, so a set keeps one entry per id.
 */
package com.garterel.android.model

import org.maplibre.android.annotations.Marker

data class SchoolInfo(
    var localMarker: Marker?=null,
    val id : Int=0,
    val lat : Double=0.0,
    val lng : Double=0.0,
    val score : Double=0.0
)
{
    //只根据id来判断一样的marker
    override fun equals(other: Any?): Boolean {
        return other is SchoolInfo && id == other.id
    }

    //Set里面是根据这个方法的返回值来决定添加是否成功的，所以需要id相同就返回值要一样
    override fun hashCode(): Int {
        return id
    }
}
