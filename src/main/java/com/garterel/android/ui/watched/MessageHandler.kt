/*
 * Handler on the given Looper; posted Runnables still run, as they bypass handleMessage.
 */
package com.garterel.android.ui.watched

import android.os.Handler
import android.os.Looper
import android.os.Message

class MessageHandler(looper: Looper) : Handler(looper) {
    // Messages are ignored.
    override fun handleMessage(msg: Message) {
    }
}
