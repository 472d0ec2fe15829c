package com.garterel.android.utils

import com.garterel.android.ui.map.BaseMapActivity

class LocationClient(private val context: BaseMapActivity) {

    /**
     * Starts null, and nothing in this class assigns it.
     */
    var locationCallback: LocationUpdateCallback? = null
    val fusedClient = p4.b_2(
        context,
        p4.f_2.a,
        com.google.android.gms.common.api.a_2.d_2.h,
        com.google.android.gms.common.api.c_2.a_2.c
    )
}
