/*
 * Launches sendUserData as a coroutine on the IO dispatcher in a new scope each time run is
 * called, so run returns at once without waiting for the send.
 */
package com.garterel.android.utils;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class LogSendTask implements Runnable {

    @Override
    public final void run() {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> SendUserDataKt.sendUserData(continuation));
    }

}
