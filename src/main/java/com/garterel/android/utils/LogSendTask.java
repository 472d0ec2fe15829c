package com.garterel.android.utils;

import kotlinx.coroutines.i0_2;
import kotlinx.coroutines.u0_2;

public final class LogSendTask implements Runnable {

    @Override
    public final void run() {
        // Starts the send as a coroutine and returns without waiting for it.
        kotlinx.coroutines.g_2.b(i0_2.a(u0_2.b), null, null, new HSLog$Companion$sendToHS$3$1(2, null), 3);
    }

}
